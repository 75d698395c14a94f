package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding with two labels whose text comes from mFirstText and mSecondText.
 */
public abstract class TwoTextBinding extends ViewDataBinding {
  public final TextView firstTextView;
  
  protected String mFirstText;
  
  public final TextView secondTextView;
  
  protected String mSecondText;
  
  protected TwoTextBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, View paramView1, TextView paramTextView4) {
    super(paramObject, paramView, paramInt);
    // The labels are the third and fourth text views, not the first two.
    this.firstTextView = paramTextView3;
    this.secondTextView = paramTextView4;
  }
  
  /**
   * Returns the value last given to setFirstText, which the implementation keeps in mFirstText.
   */
  public String getFirstText() {
    return mFirstText;
  }

  public abstract void setFirstText(String paramString);
  
  /**
   * Returns the value last given to setSecondText, which the implementation keeps in mSecondText.
   */
  public String getSecondText() {
    return mSecondText;
  }

  public abstract void setSecondText(String paramString);
}
