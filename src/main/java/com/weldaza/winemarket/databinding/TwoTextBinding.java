package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding with two labels whose text comes from firstText and secondText.
 */
public abstract class TwoTextBinding extends ViewDataBinding {
  public final TextView firstLabel;
  
  protected String firstText;
  
  public final TextView secondLabel;
  
  protected String secondText;
  
  protected TwoTextBinding(Object paramObject, View paramView, int paramInt, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, View paramView1, TextView paramTextView4) {
    super(paramObject, paramView, paramInt);
    // The labels are the third and fourth text views, not the first two.
    this.firstLabel = paramTextView3;
    this.secondLabel = paramTextView4;
  }
  
  public abstract void setFirstText(String paramString);
  
  public abstract void setSecondText(String paramString);
}
