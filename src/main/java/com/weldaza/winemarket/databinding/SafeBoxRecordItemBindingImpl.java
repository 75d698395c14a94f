/*
 * Binds one SafeBoxRecord to a list row: its out time goes to tvOutTime as a date, its changes
 * value goes through AppUtils.formatWan to tvTitle, and its coffer password is placed into a
 * formatted resource string on tvValue. setRecord marks bit 0x1 and invalidateAll sets 0x2;
 * executeBindings clears both under the lock and, when either is set (mask 0x3), recomputes and
 * writes all three views together.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.util.AppUtils;

public class SafeBoxRecordItemBindingImpl extends SafeBoxRecordBinding4  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_tag has an id but no binding expression, so mapBindings places it by id in slot 4 and
        // it reaches the superclass unchanged.
        sViewsWithIds.put(R.id.tv_tag, 4);
    }
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView tvOutTime;

    // Dirty Marks
    private long mDirtyFlags = -1L;

    public SafeBoxRecordItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 2, 3 and 4 must match the superclass constructor's view parameters in order; slots 0
     * and 1 are kept in this class.
     */
    private SafeBoxRecordItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvOutTime = (android.widget.TextView) bindings[1];
        this.tvOutTime.setTag(null);
        this.tvTitle.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside mask 0x3, so the next pass rewrites every view even before any
                // record is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setRecord(@Nullable com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord Record) {
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Starts at 0 so that a null record still runs AppUtils.formatWan with 0.
        long recordChanges = 0L;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String AppUtilsFormatWanRecordChanges = null;
        com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord record = mRecord;
        java.util.Date recordOutTime = null;
        java.lang.String TvValueGetResourcesGetStringBalanceNameRecordCofferPassword2 = null;
        java.lang.String recordCofferPassword = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (record != null) {
                    // read record.changes
                    recordChanges = record.getChanges();
                    // read record.cofferPassword
                    recordCofferPassword = record.getCofferPassword();
                    // read record.outTime
                    recordOutTime = record.getOutTime();
                }

                // read AppUtils.formatWan(record.changes)
                AppUtilsFormatWanRecordChanges = AppUtils.formatWan(recordChanges);
                // The format string is read through tvValue's Resources, and the password,
                // possibly null, is its argument.
                TvValueGetResourcesGetStringBalanceNameRecordCofferPassword2 = tvValue.getResources().getString(R.string.safe_box_password, recordCofferPassword);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three writes share mask 0x3, so a record change or invalidateAll updates the
            // whole row in one pass.
            ViewBindingAdapters.setDate(this.tvOutTime, recordOutTime, false, null);
            TextViewBindingAdapter.setText(this.tvTitle, AppUtilsFormatWanRecordChanges);
            TextViewBindingAdapter.setText(this.tvValue, TvValueGetResourcesGetStringBalanceNameRecordCofferPassword2);
        }
    }
}
