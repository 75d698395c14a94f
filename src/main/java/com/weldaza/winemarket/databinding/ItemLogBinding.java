/*
 * Shows one log entry. setLogItem stores a LogItem and marks it dirty; executeBindings later
 * writes the entry's creation time to title, its remark to mboundView2 and its name to value. Slot
 * 4 is found by the icon id, slot 0 is the root, and the other slots come from tags. A null
 * LogItem passes null to all three setters.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.LogItem;

public class ItemLogBinding extends LogItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only the icon is located by id; it goes to the superclass as its second TextView argument.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.icon, 4);
  }

  private final ConstraintLayout mboundView0;

  private final TextView mboundView2;

  private long mDirtyFlags = -1L;

  public ItemLogBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemLogBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order of the three views passed here must match the LogItemBinding constructor's
    // parameters.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[1]);
    this.title.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[3];
    this.mboundView2.setTag(null);
    this.value.setTag(null);
    setRootTag(root);
    markDirty();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Stores the item before setting the dirty bit, so the pending rebind reads it; 16 is the
   * property id sent to listeners.
   */
  @Override
  public void setLogItem(@Nullable LogItem logItem) {
    this.mLogItem = logItem;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so changes that arrive mid-bind trigger another
    // pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String logItemName = null;
    java.lang.String logItemRemark = null;
    java.util.Date logItemCreateTime = null;
    com.weldaza.winemarket.ui.order.model.LogItem logItem = mLogItem;

    if ((dirtyFlags & 0x3L) != 0) {



        if (logItem != null) {
          // read logItem.name
          logItemName = logItem.getName();
          // read logItem.remark
          logItemRemark = logItem.getRemark();
          // read logItem.createTime
          logItemCreateTime = logItem.getCreateTime();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // The date goes through ViewBindingAdapters.setDate with false and null as the extra
      // arguments, so the text format is decided there, not here.
      ViewBindingAdapters.setDate(this.title, logItemCreateTime, false, null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, logItemRemark);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.value, logItemName);
    }
  }
}
