/*
 * Abstract binding for a log detail view. It keeps six views passed in by a subclass (address,
 * creation time, an ImageSelectorView, name, reason and remark) plus a LogItem variable.
 * Subclasses implement setLogItem to store the item, and getLogItem returns whatever was last
 * stored, or null if nothing has been set.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.ui.order.model.LogItem;
import com.weldaza.winemarket.widget.ImageSelectorView;

public abstract class LogDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final ImageSelectorView imageSelector;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRemark;

  @Bindable
  protected LogItem mLogItem;

  protected LogDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressText, TextView createTimeText, ImageSelectorView imageSelector,
      TextView nameText, TextView tvReason, TextView tvRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.createTimeText = createTimeText;
    this.imageSelector = imageSelector;
    this.nameText = nameText;
    this.tvReason = tvReason;
    this.tvRemark = tvRemark;
  }

  public LogItem getLogItem() {
    return mLogItem;
  }

  public abstract void setLogItem(@Nullable LogItem logItem);
}
