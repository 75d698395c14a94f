/*
 * Base binding for a refreshable message list that holds an unread-message bean and a prize-log
 * bean, each with a getter and an abstract setter. The constructor receives the refresh layout and
 * the RecyclerView but passes only the component, root and field count on to ViewDataBinding.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.bean.MessageUnReadBean;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class MessageRefreshBinding extends ViewDataBinding {
  protected MessageUnReadBean mUnReadMessage;
  protected PrizeLogsDefaultBean mPrizeLogs;

  protected MessageRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TwinklingRefreshLayout refreshLayout, RecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public MessageUnReadBean getUnReadMessage() {
    return mUnReadMessage;
  }

  public abstract void setUnReadMessage(MessageUnReadBean unReadMessage);

  public PrizeLogsDefaultBean getPrizeLogs() {
    return mPrizeLogs;
  }

  public abstract void setPrizeLogs(PrizeLogsDefaultBean prizeLogs);
}
