/*
 * Base binding type for a layout with two text views; the constructor passes only the component,
 * root and field count on to ViewDataBinding.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExNoLabelBinding extends ViewDataBinding {
  protected ExNoLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView exName, TextView exNo) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
