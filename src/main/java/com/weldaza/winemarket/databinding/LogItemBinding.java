/*
 * Holds the title and value TextViews of a log row and the LogItem that a subclass's setLogItem
 * stores and binds into them. getLogItem returns whatever mLogItem holds, which is null until it
 * is set.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.LogItem;

public abstract class LogItemBinding extends ViewDataBinding {
  public final TextView title;

  public final TextView value;

  protected LogItem mLogItem;

  protected LogItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView lbRank, TextView nameView, TextView coinsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = lbRank;
    this.value = coinsView;
  }

  public LogItem getLogItem() {
    return mLogItem;
  }

  public abstract void setLogItem(LogItem logItem);
}
