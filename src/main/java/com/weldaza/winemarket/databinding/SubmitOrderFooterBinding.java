/*
 * Base binding for the submit-order footer that keeps only the total price view and a
 * SubmitOrderBean for subclasses to format. The constructor receives seven views but stores just
 * the total price view.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.SubmitOrderBean;

public abstract class SubmitOrderFooterBinding extends ViewDataBinding {
  public final TextView totalPriceView;

  protected SubmitOrderBean mSubmitOrder;

  protected SubmitOrderFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etRemark, View line, RelativeLayout rlOrderinvoice, TextView totalPriceView,
      TextView tvDeductionprice, TextView tvFreight, TextView tvGoodbottomprice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.totalPriceView = totalPriceView;
  }
}
