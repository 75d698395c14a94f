/*
 * Base binding for a label and value text pair. It keeps the two views plus their two bound
 * strings, each string with a getter and an abstract setter. The constructor receives six views
 * but stores only labelView and valueView.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RankTextBinding extends ViewDataBinding {
  public final TextView labelView;

  public final TextView valueView;

  protected String mLabelText;

  protected String mValueText;

  protected RankTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lbRank, TextView lnWinCoin, TextView labelView, TextView rankTips, View tag1,
      TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.valueView = valueView;
  }

  public String getValueText() {
    return mValueText;
  }

  public abstract void setValueText(String valueText);

  public String getLabelText() {
    return mLabelText;
  }

  public abstract void setLabelText(String labelText);
}
