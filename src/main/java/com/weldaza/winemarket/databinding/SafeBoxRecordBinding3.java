/*
 * Binds one SafeBoxRecord to a record row. setSafeBoxRecord stores the record and marks bit 0, and
 * executeBindings reads its change amount, creation time, password and status to fill four text
 * views. The status picks between two labels for the copy-password view, and the creation time is
 * rendered with a fixed date-time pattern. invalidateAll uses bit 1, which the same mask treats
 * like a new record.
 */
package com.weldaza.winemarket.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord;
import com.weldaza.winemarket.util.AppUtils;

import java.util.Date;

public class SafeBoxRecordBinding3 extends SafeBoxRecordBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // bit 0: record, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;
    private final TextView createTimeView;
    static {
        // Slot 5 is found by id and passed to the parent only; it receives no binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tag, 5);
    }
    public SafeBoxRecordBinding3(final DataBindingComponent bindingComponent, final View root) {
        // Collects 6 views; slots 2, 4, 3 and 5 go to the parent constructor and slots 0 and 1
        // stay here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SafeBoxRecordBinding3(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.createTimeView = (TextView) bindings[1];
        this.createTimeView.setTag(null);
        this.changesView.setTag(null);
        this.copyPasswordView.setTag(null);
        this.passwordView.setTag(null);
        setRootTag(root);
        // Sets bit 1 alone so the first pass fills the row even with no record set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock, so a record set mid-pass schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final SafeBoxRecord safeBoxRecord = mSafeBoxRecord;
        Date safeBoxRecordCreateTime = null;
        String cofferPassword = null;
        String changes;
        String copyPasswordText;
        String passwordText;
        if ((dirtyFlags & 3) != 0) {
            long changesValue;
            boolean status;
            if (safeBoxRecord != null) {
                changesValue = safeBoxRecord.getChanges();
                safeBoxRecordCreateTime = safeBoxRecord.getCreateTime();
                cofferPassword = safeBoxRecord.getCofferPassword();
                status = safeBoxRecord.getStatus();
            } else {
                // With no record, the amount is 0, the time and password are null and status is
                // false, so the copy_password label is chosen.
                changesValue = 0L;
                safeBoxRecordCreateTime = null;
                status = false;
            }
                        // Bits 0x4 and 0x8 note the status branch; only bits 0 and 1 gate the view
                        // writes.
                        dirtyFlags |= status ? 0x8 : 0x4;
            // The amount text comes from AppUtils.formatWan applied to the raw long.
            changes = AppUtils.formatWan(changesValue);
            // The password is substituted into the safe_box_password format string.
            passwordText = this.passwordView.getResources().getString(R.string.safe_box_password, cofferPassword);
            Resources resources;
            int textRes;
            // A true status shows disable_password on the copy-password view and false shows
            // copy_password; both are read from that view's resources.
            if (status) {
                resources = this.copyPasswordView.getResources();
                textRes = R.string.disable_password;
            } else {
                resources = this.copyPasswordView.getResources();
                textRes = R.string.copy_password;
            }
            copyPasswordText = resources.getString(textRes);
        } else {
            copyPasswordText = null;
            changes = null;
            passwordText = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // The date goes through the setDate adapter with the pattern yyyy-MM-dd HH:mm:ss and a
            // false flag.
            ViewBindingAdapters.setDate(this.createTimeView, safeBoxRecordCreateTime, false, "yyyy-MM-dd HH:mm:ss");
            TextViewBindingAdapter.setText(this.changesView, changes);
            TextViewBindingAdapter.setText(this.copyPasswordView, copyPasswordText);
            TextViewBindingAdapter.setText(this.passwordView, passwordText);
        }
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
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with bit 1, which mask 3 in executeBindings accepts.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;
        }
    }
    @Override
    public void setSafeBoxRecord(SafeBoxRecord SafeBoxRecord) {
        this.mSafeBoxRecord = SafeBoxRecord;
        synchronized(this) {
            // Bit 0 triggers the full row refresh; property id 16 is announced to listeners before
            // the rebind request.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
}
