/*
 * Writes two strings, mFirstValue and mSecondValue, into the firstText and secondText views of a
 * FieldPairBinding layout whose root is a ConstraintLayout. setFirstValue and setSecondValue each
 * store a value, set their own dirty bit (0x1 and 0x2), notify property listeners and request a
 * rebind; executeBindings updates each view only when its bit or the full-rebind bit 0x4 is set.
 * For example, setSecondValue("5") followed by a pass gives flags 0x2: 0x2 & 0x6 is nonzero so
 * secondText becomes "5", while 0x2 & 0x5 is zero so firstText is left as it was.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;

public class WinCoinBindingImpl extends FieldPairBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 come from these ids; slots 1 and 2 are the two bound texts, and slot 0 is
        // the root.
        sViewsWithIds.put(R.id.tag1, 3);
        sViewsWithIds.put(R.id.lb_rank, 4);
        sViewsWithIds.put(R.id.ln_win_coin, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public WinCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 6 slots: the root, two bound texts and three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WinCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow FieldPairBinding's parameter order, so reordering them would hand
        // the wrong views to firstText and secondText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        markDirtyAndRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // dirtyFlags starts with every bit set, so this is true from creation until a pass
            // clears it.
            return dirtyFlags != 0;
        }
    }
    public void markDirtyAndRebind() {
        synchronized (this) {
            // The first pass writes both texts, with null if neither setter has run.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public void setFirstValue(String firstValue) {
        this.mFirstValue = firstValue;
        synchronized (this) {
            // The bit is ORed in, so pending bits for the other value or a full rebind are kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setSecondValue(String secondValue) {
        this.mSecondValue = secondValue;
        synchronized (this) {
            // Bit 0x2 alone refreshes only secondText on the next pass.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String firstValue = null;
        String secondValue = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The copy and the reset share one lock, so a setter that runs afterwards leads to
            // another pass.
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        firstValue = this.mFirstValue;
        secondValue = this.mSecondValue;
        // 0x5 combines the first-value bit with the full-rebind bit.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.firstText, firstValue);
        }
        // 0x6 combines the second-value bit with the full-rebind bit.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.secondText, secondValue);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // The superclass is given 0 local fields, so no field change is ever observed.
        return false;
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
