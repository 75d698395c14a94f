/*
 * Abstract data-binding base for one prize-log row with nickname, reward and days text views;
 * PrizeLogItemBinding implements setPrizeLog to store the row and schedule a rebind.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.reward.model.PrizeLogList;

public abstract class PrizeLogBinding extends ViewDataBinding {
  public final TextView nicknameText;

  public final TextView rewardText;

  public final TextView daysText;

  protected PrizeLogList prizeLog;

  protected PrizeLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nicknameText, TextView rewardText, TextView daysText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nicknameText = nicknameText;
    this.rewardText = rewardText;
    this.daysText = daysText;
  }

  /**
   * Returns the row currently stored by the setter, which is null until one is set.
   */
  public PrizeLogList getPrizeLog() {
    return prizeLog;
  }

  public abstract void setPrizeLog(PrizeLogList prizeLog);
}
