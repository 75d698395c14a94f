/*
 * Writes two strings into a label view and a value view. setLabelText and setValueText each store
 * their string, OR in their own dirty bit (0x1 label, 0x2 value) and request a rebind, while the
 * constructor sets the full-rebind bit 0x4. executeBindings then updates only the view whose own
 * bit, or the full bit, is set.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class RankTextBindingImpl extends RankTextBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids fill slots 3 to 6; slots 1 (label) and 2 (value) come from views that carry
        // binding tags.
        sViewsWithIds.put(R.id.lb_rank, 3);
        sViewsWithIds.put(R.id.ln_win_coin, 4);
        sViewsWithIds.put(R.id.rank_tips, 5);
        sViewsWithIds.put(R.id.tag1, 6);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public RankTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // There are seven slots: the root plus the six views passed to the base constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RankTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so the slots go 3, 4, 1, 5, 6, 2.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (View) bindings[6]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        scheduleRebind();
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

    // Marks every binding dirty and asks for a rebind.
    public void scheduleRebind() {
        synchronized (this) {
            // 0x4 is included in both masks in executeBindings, so a full rebind updates both
            // views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setValueText(String valueText) {
        this.mValueText = valueText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Listeners of this binding are notified under property id 9.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLabelText(String labelText) {
        this.mLabelText = labelText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding are notified under property id 20.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are cleared, so a setter that runs after the
        // snapshot sets a new bit and gets another pass.
        java.lang.String labelText = mLabelText;
        java.lang.String valueText = mValueText;

        // After only setLabelText the flags are 0x1; 0x1 & 0x5 is nonzero, so the label updates,
        // while 0x1 & 0x6 is zero, so the value is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, labelText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, valueText);
        }
    }
}
