/*
 * Binds two strings to the firstText and secondText views of a rank row. Each setter stores its
 * value, sets its own dirty bit (1 or 2) and requests a rebind, while invalidateAll sets bit 4.
 * executeBindings then updates only the view whose own bit, or the invalidate bit, is set. The
 * constructor keeps the root and passes the other six views to DualTextBinding.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class RankItemBinding extends DualTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 4.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lb_rank, 3);
        sViewsWithIds.put(R.id.ln_win_coin, 4);
        sViewsWithIds.put(R.id.rank_tips, 5);
        sViewsWithIds.put(R.id.tag1, 6);
    }

    public RankItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, the two bound text views in slots 1 and 2, and four id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RankItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 means update everything; executeBindings tests it together with each setter's
            // bit.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFirstTextValue(String value) {
        // Stored in mFirstText and marked with bit 1, the one that gates the firstText view.
        this.mFirstText = value;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setSecondTextValue(String value) {
        // Stored in mSecondText and marked with bit 2, the one that gates the secondText view.
        this.mSecondText = value;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both values are read on every pass, but each view is written only when its mask matches.
        java.lang.String firstTextValue = this.mFirstText;
        java.lang.String secondTextValue = this.mSecondText;

        // Mask 5 is bit 1 or bit 4. After only setSecondTextValue the flags are 2, 2 & 5 is 0, and
        // firstText is left alone.
        if ((dirtyFlags & 5) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, firstTextValue);
        }
        // Mask 6 is bit 2 or bit 4. After invalidateAll the flags are 4, which passes both masks
        // and rewrites both views.
        if ((dirtyFlags & 6) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, secondTextValue);
        }
    }
}
