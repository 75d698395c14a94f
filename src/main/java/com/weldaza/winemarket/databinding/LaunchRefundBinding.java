/*
 * Base binding for a refund request screen. It exposes the reason text, money text and image
 * selector views, and holds four bindable values (the LaunchRefundForm, a reason id, a remark and
 * a refund amount), each with a getter here and an abstract setter for subclasses.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.LaunchRefundForm;
import com.weldaza.winemarket.widget.ImageSelectorView;

public abstract class LaunchRefundBinding extends ViewDataBinding {
  public final TextView reasonView;

  public final TextView moneyView;

  public final ImageSelectorView imageSelector;

  protected LaunchRefundForm mRefundForm;

  /**
   * As a primitive int, the reason id reads 0 until a setter runs.
   */
  protected int mReasonId;

  protected String mRemark;

  /**
   * Boxed Float, so unlike the reason id the refund amount can be null.
   */
  protected Float mRefundMoney;

  protected LaunchRefundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView reasonView, TextView moneyView, ImageSelectorView imageSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reasonView = reasonView;
    this.moneyView = moneyView;
    this.imageSelector = imageSelector;
  }

  public LaunchRefundForm getRefundForm() {
    return mRefundForm;
  }

  public abstract void setRefundForm(LaunchRefundForm refundForm);

  public int getReasonId() {
    return mReasonId;
  }

  public abstract void setReasonId(int reasonId);

  public String getRemark() {
    return mRemark;
  }

  public abstract void setRemark(String remark);

  public Float getRefundMoney() {
    return mRefundMoney;
  }

  public abstract void setRefundMoney(Float refundMoney);
}
