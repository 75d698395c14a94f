/*
 * Abstract base binding for the order submission screen that holds a SubmitOrderBean in mBean and
 * declares no setter or getter for it. The constructor receives twenty-seven views after the
 * standard arguments and keeps eight of them as fields.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.SubmitOrderBean;

public abstract class SubmitOrderBinding extends ViewDataBinding {
  public final TextView tvVipMoney;
  
  public final TextView tvTotalMoney;
  
  public final TextView tvReturnTips;
  
  public final TextView tvNewUserDiscount;
  
  public final TextView tvFreight;
  
  public final TextView tvPackDiscountMoney;
  
  public final TextView tvGoodsMoney;
  
  public final RelativeLayout llReturnSelect;
  
  /**
   * Not assigned here, so it stays null until a subclass sets it.
   */
  protected SubmitOrderBean mBean;
  
  /**
   * Of the views only the third relative layout and text views 3, 5, 6, 7, 10, 11 and 12 are kept;
   * the edit text, image views, plain view, linear layouts and the rest are dropped.
   */
  protected SubmitOrderBinding(Object paramObject, View paramView, int paramInt, EditText paramEditText, TextView paramTextView1, TextView paramTextView2, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4, View paramView1, LinearLayout paramLinearLayout1, LinearLayout paramLinearLayout2, RelativeLayout paramRelativeLayout1, RelativeLayout paramRelativeLayout2, RelativeLayout paramRelativeLayout3, RelativeLayout paramRelativeLayout4, RelativeLayout paramRelativeLayout5, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6, TextView paramTextView7, TextView paramTextView8, TextView paramTextView9, TextView paramTextView10, TextView paramTextView11, TextView paramTextView12, TextView paramTextView13, TextView paramTextView14) {
    super(paramObject, paramView, paramInt);
    // The third relative layout is the return-select row, not the first.
    this.llReturnSelect = paramRelativeLayout3;
    // Text view 3 is the total, 5 the vip amount, 6 the freight and 7 the goods amount.
    this.tvTotalMoney = paramTextView3;
    this.tvVipMoney = paramTextView5;
    this.tvFreight = paramTextView6;
    this.tvGoodsMoney = paramTextView7;
    // Text views 10, 11 and 12 are the new-user discount, the return tips and the pack discount.
    this.tvNewUserDiscount = paramTextView10;
    this.tvReturnTips = paramTextView11;
    this.tvPackDiscountMoney = paramTextView12;
  }
}
