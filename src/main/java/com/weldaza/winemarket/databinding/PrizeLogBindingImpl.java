/*
 * Shows a PrizeLogsBean's sum score in scoreText. setPrizeLog stores the bean, sets dirty bit 0x1,
 * notifies property listeners and requests a rebind; the text changes only in the later
 * executeBindings pass. That pass writes the score when bit 0x1 or the full-rebind bit 0x2 is set,
 * and a null bean writes null text.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsBean;

public class PrizeLogBindingImpl extends PrizeLogBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title view is found by id; slot 1 is the bound scoreText and slot 0 is the
        // root.
        sViewsWithIds.put(R.id.tv_waitopen_reward_title, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PrizeLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 3 slots: the root, scoreText and the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PrizeLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scoreText.setTag(null);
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
            // Replaces the all-ones start value; the first pass then sets the score text from
            // whatever bean is held, null if setPrizeLog has not yet been called.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public void setPrizeLog(PrizeLogsBean prizeLog) {
        this.mPrizeLog = prizeLog;
        synchronized (this) {
            // The bit is ORed in, so a pending full rebind (0x2) is not lost.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        // The view is not touched here; scoreText changes only when the scheduled executeBindings
        // pass runs.
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        com.weldaza.winemarket.ui.reward.model.PrizeLogsBean prizeLog = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        prizeLog = this.mPrizeLog;
        java.lang.String prizeLogSumScore = null;

        // 0x3 covers the setter bit 0x1 and the full-rebind bit 0x2; with neither set, the bean is
        // not read at all.
        if ((dirtyFlags & 0x3L) != 0) {
            if (prizeLog != null) {
                // read prizeLog.sumScore
                prizeLogSumScore = prizeLog.getSumScore();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With prizeLog null, or a bean whose getSumScore returns null, the score text is set
            // to null.
            TextViewBindingAdapter.setText(this.scoreText, prizeLogSumScore);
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
