/*
 * Writes the name and coins strings into two TextViews of a ConstraintLayout row. Each setter
 * stores its value, sets its own dirty bit (0x1 for name, 0x2 for coins) and requests a rebind;
 * executeBindings updates only the views whose bit, or the full-rebind bit 0x4, is set. For
 * example, after setName("A") alone the flags are 0x1: 0x1 & 0x5 is nonzero and 0x1 & 0x6 is zero,
 * so only nameView changes.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;

public class RankCoinBindingImpl extends RankCoinBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 come from these ids; slots 1 and 2 are the bound name and coins views, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.lb_rank, 3);
        sViewsWithIds.put(R.id.ln_win_coin, 4);
        sViewsWithIds.put(R.id.tag1, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RankCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 6 slots: the root, two bound texts and three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RankCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // By RankCoinBinding's parameter order, bindings[1] becomes nameView and bindings[2]
        // becomes coinsView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        this.coinsView.setTag(null);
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
            // The first pass writes both views, with null if neither setter has run yet.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public void setName(String name) {
        this.mName = name;
        synchronized (this) {
            // The bit is ORed in, so a pending coins or full-rebind bit survives.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setCoins(String coins) {
        this.mCoins = coins;
        synchronized (this) {
            // Bit 0x2 is the coins bit, so a later pass refreshes only coinsView unless 0x4 is
            // also set.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String name = null;
        java.lang.String coins = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The copy and the reset share one lock, so a setter that runs afterwards causes
            // another pass.
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        name = this.mName;
        coins = this.mCoins;
        // 0x5 combines the name bit with the full-rebind bit.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, name);
        }
        // 0x6 combines the coins bit with the full-rebind bit.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.coinsView, coins);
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
