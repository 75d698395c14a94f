/*
 * Base binding for an input form layout. It exposes the OK button, the ExNo edit field, the other
 * edit field and the select text view, and holds the InputExNoForm that a subclass binds to them,
 * readable through getForm.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.InputExNoForm;

public abstract class InputExNoFormBinding extends ViewDataBinding {
  public final TextView btnOk;

  public final EditText exNoInput;

  public final EditText otherExInput;

  public final TextView selectExText;

  protected InputExNoForm mForm;

  protected InputExNoFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnOk, EditText exNoInput, EditText otherExInput, TextView selectExText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.exNoInput = exNoInput;
    this.otherExInput = otherExInput;
    this.selectExText = selectExText;
  }

  public InputExNoForm getForm() {
    return mForm;
  }

  /**
   * Implementations register the form for change notifications and request a rebind.
   */
  public abstract void setForm(InputExNoForm form);
}
