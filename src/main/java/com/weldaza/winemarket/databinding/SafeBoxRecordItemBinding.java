/*
 * Binds a GameSafeBoxRecord to a record row: tvTag shows the create time, primaryText the change
 * amount passed through AppUtils.formatWan, and secondaryText the coffer password placed into the
 * safe_box_password string. setRecord sets dirty bit 0x1 and invalidateAll sets 0x2, each
 * requesting a rebind. executeBindings takes and clears the flags under the lock and updates all
 * three views when either bit is set.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord;
import com.weldaza.winemarket.util.AppUtils;

import java.util.Date;

public class SafeBoxRecordItemBinding extends SafeBoxRecordBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds;
  
  private final LinearLayout rootLayout;
  
  private long mDirtyFlags = -1L;
  
  private final TextView tvTag;
  
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 4 and 5 are found by id; slots 1 to 3 are tagged bound views and slot 0 the root.
    sViewsWithIds.put(R.id.tv_tag, 4);
    sViewsWithIds.put(R.id.tv_copy, 5);
  }
  
  public SafeBoxRecordItemBinding(DataBindingComponent paramBindingComponent, View paramView) {
    this(paramBindingComponent, paramView, ViewDataBinding.mapBindings(paramBindingComponent, paramView, 6, sIncludes, sViewsWithIds));
  }
  
  private SafeBoxRecordItemBinding(DataBindingComponent paramBindingComponent, View paramView, Object[] paramArrayOfObject) {
    // The superclass gets slots 2, 5, 3 and 4 in that order.
    super(paramBindingComponent, paramView, 0, (TextView)paramArrayOfObject[2], (TextView)paramArrayOfObject[5], (TextView)paramArrayOfObject[3], (TextView)paramArrayOfObject[4]);
    this.rootLayout = (LinearLayout)paramArrayOfObject[0];
    this.rootLayout.setTag(null);
    // Slot 1 is the date view, kept here because the superclass constructor does not take it.
    this.tvTag = (TextView)paramArrayOfObject[1];
    this.tvTag.setTag(null);
    this.primaryText.setTag(null);
    this.secondaryText.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  @Override
  protected void executeBindings() {
    long l1;
    long l6;
    synchronized (this) {
      l1 = this.mDirtyFlags;
      // Starting at 0 means a null record formats a change of 0.
      l6 = 0L;
      this.mDirtyFlags = 0L;
    } 
    GameSafeBoxRecord gameSafeBoxRecord = this.record;
    String str2 = null;
    long l3 = l1 & 0x3L;
    Date date;
    String str3;
    if (l3 != 0L) {
      if (gameSafeBoxRecord != null) {
        l6 = gameSafeBoxRecord.getChanges();
        date = gameSafeBoxRecord.getCreateTime();
        str2 = gameSafeBoxRecord.getCofferPassword();
      } else {
        date = null;
      } 
      // formatWan runs even for a null record, on the default 0.
      str3 = AppUtils.formatWan(l6);
      // The password is substituted into the safe_box_password resource, looked up through
      // secondaryText's resources.
      str2 = this.secondaryText.getResources().getString(R.string.safe_box_password, str2);
    } else {
      date = null;
      str3 = null;
    } 
    if (l3 != 0L) {
      // The date is passed with false and this pattern, for example 2000-01-31 08:05:09.
      ViewBindingAdapters.setDate(this.tvTag, date, false, "yyyy-MM-dd HH:mm:ss");
      TextViewBindingAdapter.setText(this.primaryText, str3);
      TextViewBindingAdapter.setText(this.secondaryText, str2);
    } 
  }
  
  @Override
  public void setRecord(GameSafeBoxRecord paramGameSafeBoxRecord) {
    this.record = paramGameSafeBoxRecord;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    // Notifies listeners of property id 16 before scheduling the rebind.
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    // No observable fields are bound, so field changes are ignored.
    return false;
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 alone passes the 0x3 test, so all three views are rebound.
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
}
