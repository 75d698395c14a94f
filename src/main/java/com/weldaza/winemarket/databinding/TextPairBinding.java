/*
 * Abstract binding for a pair of labels with two bindable strings that subclasses set through
 * their setters. The constructor also receives two icons and a divider but keeps only firstLabel
 * and secondLabel.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * Null is allowed for both strings, per the setter annotations.
   */
  @Bindable
  protected String mFirstText;

  @Bindable
  protected String mSecondText;

  protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstIcon, TextView secondIcon, TextView firstLabel, View divider, TextView secondLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }

  public abstract void setFirstText(@Nullable String firstText);

  public abstract void setSecondText(@Nullable String secondText);
}
