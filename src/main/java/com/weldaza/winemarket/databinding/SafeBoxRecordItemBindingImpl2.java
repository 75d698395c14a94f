/*
 * Fills a safe box record row from a GameSafeBoxRecord. The out time goes to a date text through
 * ViewBindingAdapters.setDate, the change amount through AppUtils.formatWan, and the coffer
 * password through a formatted string resource. setRecord stores the record, sets dirty bit 0,
 * notifies listeners and requests a rebind. executeBindings snapshots and clears the flags under a
 * lock, derives the three values and writes them to the views only when bit 0 or 1 is set.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class SafeBoxRecordItemBindingImpl2 extends SafeBoxRecordItemBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only tv_tag is found by id, in slot 4. Slot 0 is the root, slot 1 the date text, and slots 2
    // and 3 the changes and password views.
    sViewsWithIds.put(R.id.tv_tag, 4);
  }

  // views
  private final LinearLayout mboundView0;

  /**
   * Date text that has no public field; only executeBindings updates it.
   */
  private final TextView mboundView1;

  // dirty flag
  private long mDirtyFlags = -1L;

  public SafeBoxRecordItemBindingImpl2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private SafeBoxRecordItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.tvChanges.setTag(null);
    this.tvPassword.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 2L;
    }
    requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setRecord(com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord Record) {
    this.mRecord = Record;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The primitive default of 0 means a null record still goes through formatWan as zero rather
    // than being skipped.
    long recordChanges = 0L;
    com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord record = mRecord;
    java.util.Date recordOutTime = null;
    java.lang.String tvPasswordAndroidStringSafeBoxPasswordRecordCofferPassword = null;
    java.lang.String recordCofferPassword = null;
    java.lang.String recordChangesToString = null;
    android.content.res.Resources tvPasswordResources = null;

    // Resources come from tvPassword, so safe_box_password resolves against that view's context,
    // with the record's password as its only format argument.
    if ((dirtyFlags & 3L) != 0) {



        // With a null record, the date and the password argument stay null, while formatWan and
        // getString below still run.
        if (record != null) {
            // read record.changes
            recordChanges = record.getChanges();
            // read record.cofferPassword
            recordCofferPassword = record.getCofferPassword();
            // read record.outTime
            recordOutTime = record.getOutTime();
        }


        // read AppUtils.formatWan(recordChanges)
        recordChangesToString = com.weldaza.winemarket.util.AppUtils.formatWan(recordChanges);
        // read tvPassword.getResources()
        tvPasswordResources = tvPassword.getResources();


        // read tvPassword.getResources().getString(R.string.safe_box_password, record.cofferPassword)
        tvPasswordAndroidStringSafeBoxPasswordRecordCofferPassword = tvPasswordResources.getString(R.string.safe_box_password, recordCofferPassword);
    }
    if ((dirtyFlags & 3L) != 0) {

      // The false flag and the null last argument are passed as fixed values to setDate; their
      // effect lies inside that adapter.
      com.weldaza.winemarket.databinding.ViewBindingAdapters.setDate(this.mboundView1, recordOutTime, (boolean) false, null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChanges, recordChangesToString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPassword, tvPasswordAndroidStringSafeBoxPasswordRecordCofferPassword);
    }
  }
  /* flag mapping
      flag 0 (0x1L): record
      flag 1 (0x2L): null
    flag mapping end*/
}
