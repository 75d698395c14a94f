/*
 * Abstract binding base whose constructor takes a progress bar, an error image and a progress text
 * but forwards only the component, root and field count to ViewDataBinding.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBarBinding extends ViewDataBinding {
  protected ProgressBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pb, ImageView uploadErrorView, TextView uploadProgress) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
