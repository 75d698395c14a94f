/*
 * Abstract data-binding base that exposes two TextViews and declares setters that a subclass must
 * implement to store and rebind the two string values.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FieldPairBinding extends ViewDataBinding {
  public final TextView firstText;

  public final TextView secondText;

  protected String mFirstValue;

  protected String mSecondValue;

  /**
   * Of the five views passed in, only firstText and secondText are kept; tvFreight, tvFreightValue
   * and view are accepted but not stored.
   */
  protected FieldPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFreight, TextView tvFreightValue, TextView firstText, View view,
      TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public abstract void setFirstValue(String firstValue);

  public abstract void setSecondValue(String secondValue);
}
