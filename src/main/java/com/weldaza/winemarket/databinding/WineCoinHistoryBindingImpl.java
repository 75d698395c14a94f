/*
 * Fills one history row from a WineCoinHistory. The setter stores the entry, marks bit 0x1 and
 * requests a rebind; executeBindings then reads the remarks, creation time and change text and
 * writes all three views together. The constructor takes four slots from mapBindings, passes slots
 * 3, 1 and 2 to the superclass as the change, remarks and time texts, and marks everything dirty
 * so the first pass runs even if no setter is called.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.ui.mine.model.WineCoinHistory;

import java.util.Date;

/**
 * Binds a WineCoinHistory row: remarks, creation time and the signed change. Bit 0x1 marks the
 * entry and 0x2 a full rebind.
 */
public class WineCoinHistoryBindingImpl extends WineCoinHistoryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All three views and the root carry binding tags, so no id map is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    // Dirty Marks
    private long mDirtyFlags = -1L;

    public WineCoinHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots, the root and three texts, matching the views that carry binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private WineCoinHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These fields were set by the super call above, so they already hold the views from slots
        // 1, 2 and 3.
        this.remarksText.setTag(null);
        this.timeText.setTag(null);
        this.changeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. The 0x3 mask in executeBindings includes it, so both
            // bits lead to the same full refresh.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 61 is the only variable id this binding accepts; every other id returns false.
        if (61 == variableId) {
            setWineCoinHistory((WineCoinHistory) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setWineCoinHistory(WineCoinHistory WineCoinHistory) {
        // Keeps a reference to the entry itself, not a copy. Because onFieldChange never reports a
        // change, later edits to the entry show only after another set or invalidateAll.
        this.mWineCoinHistory = WineCoinHistory;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WineCoinHistory wineCoinHistory = mWineCoinHistory;
        String remarks = null;
        Date createTime = null;
        String changeString = null;

        // A null entry clears all three texts.
        if ((dirtyFlags & 0x3L) != 0) {
            if (wineCoinHistory != null) {
                // read wineCoinHistory.remarks
                remarks = wineCoinHistory.getRemarks();
                // read wineCoinHistory.createTime
                createTime = wineCoinHistory.getCreateTime();
                // read wineCoinHistory.changeText
                changeString = wineCoinHistory.getChangeText();
            }
        }
        // Any dirty bit rewrites all three views, because the row has a single variable. The
        // earlier check and this one therefore always agree.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.remarksText, remarks);
            // Unlike the two texts, the date is written by ViewBindingAdapters.setDate with false
            // and null as its further arguments. A null createTime is passed on as is.
            ViewBindingAdapters.setDate(this.timeText, createTime, false, null);
            TextViewBindingAdapter.setText(this.changeText, changeString);
        }
    }
}
