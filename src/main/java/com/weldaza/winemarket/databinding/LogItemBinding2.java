/*
 * Binds one log entry to a row. The creation time goes through ViewBindingAdapters.setDate, the
 * name goes to a text view, and the hasImage flag decides whether the image selector is shown.
 * setLogItem sets dirty bit 0x1 and invalidateAll sets 0x2; either bit inside mask 0x3 makes
 * executeBindings reread the item and update all three views together. A null item yields a null
 * date, a null name and a GONE selector.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.order.model.LogItem;
import com.weldaza.winemarket.widget.ImageSelectorView;

import java.util.Date;

public class LogItemBinding2 extends LogDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views found by id fill slots 4 to 6; slots 1 to 3 (name, creation time, image selector) are
    // found through their binding tags, and slot 0 is the root.
    sViewsWithIds.put(R.id.icon, 4);
    sViewsWithIds.put(R.id.tv_reason, 5);
    sViewsWithIds.put(R.id.tv_remark, 6);
  }
  private final ConstraintLayout rootLayout;

  public LogItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private LogItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (ImageSelectorView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        );
    // These tags served only to find the views in mapBindings, so they are cleared.
    this.createTimeText.setTag(null);
    this.imageSelector.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LogItem logItem = mLogItem;
    Date logItemCreateTime = null;
    java.lang.String logItemName = null;
    int imageSelectorVisibility = 0;
    boolean logItemHasImage = false;

    // The setter bit and the invalidateAll bit both lead here, so any change rereads every field
    // of the item.
    if ((dirtyFlags & 0x3L) != 0) {
      if (logItem != null) {
        // read logItem.createTime
        logItemCreateTime = logItem.getCreateTime();
        // read logItem.name
        logItemName = logItem.getName();
        // read logItem.hasImage
        logItemHasImage = logItem.getHasImage();
      }
      // Bits 0x4 and 0x8 only record, in the local copy, which branch was taken.
      if((dirtyFlags & 0x3L) != 0) {
        if(logItemHasImage) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }

        // read logItem.hasImage ? View.VISIBLE : View.GONE
        imageSelectorVisibility = ((logItemHasImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ViewBindingAdapters.setDate(this.createTimeText, logItemCreateTime, false, null);
      this.imageSelector.setVisibility(imageSelectorVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, logItemName);
    }
  }

  @Override
  public void setLogItem(LogItem logItem) {
    // Only the dirty bit is written under the lock; the field is assigned before it.
    this.mLogItem = logItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Callbacks registered for property id 16 are notified before the rebind is scheduled.
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  /**
   * 0x2 lies inside the 0x3 mask, so the next pass rebinds all three views.
   */
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
