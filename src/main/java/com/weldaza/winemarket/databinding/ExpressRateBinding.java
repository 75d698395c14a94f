/*
 * Abstract base binding that holds an ExpressRate and has no view fields; a subclass implements
 * setExpressRate and getExpressRate returns the stored mExpressRate.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.comment.ExpressRate;

public abstract class ExpressRateBinding extends ViewDataBinding {
  protected ExpressRate mExpressRate;
  
  protected ExpressRateBinding(Object paramObject, View paramView, int paramInt) {
    super(paramObject, paramView, paramInt);
  }
  
  public ExpressRate getExpressRate() {
    return mExpressRate;
  }

  public abstract void setExpressRate(ExpressRate paramExpressRate);
}
