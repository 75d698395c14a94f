/*
 * Base binding for a prize log row. It keeps the scoreText view and the PrizeLogsBean last passed
 * to a subclass's setPrizeLog, which turns the bean into text; the tvWaitopenRewardTitle argument
 * is not stored.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.reward.model.PrizeLogsBean;

public abstract class PrizeLogBinding2 extends ViewDataBinding {
  public final TextView scoreText;

  protected PrizeLogsBean mPrizeLog;

  protected PrizeLogBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, TextView scoreText, TextView tvWaitopenRewardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scoreText = scoreText;
  }

  public PrizeLogsBean getPrizeLog() {
    return mPrizeLog;
  }

  public abstract void setPrizeLog(PrizeLogsBean prizeLog);
}
