/*
 * Binds two plain strings to the two text views of a rank row, giving each its own dirty bit so
 * that setting one text rewrites only its view. The setters store the value, set bit 0 or 1 under
 * the lock and request a rebind. invalidateAll sets bit 2, which both view checks accept.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;

public class WinCoinRankBinding extends TwoTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // bit 0: first text, bit 1: second text, bit 2: invalidate all
    private long mDirtyFlags = -1L;

    private final ConstraintLayout rootLayout;
    static {
        // Slots 3, 4 and 5 are id-only views passed to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tag1, 3);
        sViewsWithIds.put(R.id.lb_rank, 4);
        sViewsWithIds.put(R.id.ln_win_coin, 5);
    }
    public WinCoinRankBinding(final DataBindingComponent bindingComponent, final View root) {
        // Collects 6 views; five go to the parent and slot 0, the root, stays here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WinCoinRankBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (View) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        setRootTag(root);
        // Bit 2 alone makes the first pass write both texts, which are null if no setter has run
        // yet.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final String firstText = mFirstText;
        final String secondText = mSecondText;
        // Mask 5 is bit 0 plus bit 2 and mask 6 is bit 1 plus bit 2. Example: setSecondText alone
        // leaves the flags at 2, so 2 & 5 is 0 and only the second view is written.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.firstTextView, firstText);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.secondTextView, secondText);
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
            // Overwrites the flags with bit 2 only.
            mDirtyFlags = 4L;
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
    public void setFirstText(String FirstText) {
        // This stores into mFirstText and sets bit 0, the one that gates the first text view.
        this.mFirstText = FirstText;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // Announces property id 9 before requesting the rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSecondText(String SecondText) {
        // This stores into mSecondText and sets bit 1, the one that gates the second text view.
        this.mSecondText = SecondText;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        // Announces property id 20 before requesting the rebind.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
}
