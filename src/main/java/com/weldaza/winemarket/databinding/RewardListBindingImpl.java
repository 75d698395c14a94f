/*
 * Holds a TwinklingRefreshLayout and a RecyclerView, both found by id under a RelativeLayout root;
 * its only state is the two stored variables and the dirty flags.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.MessageUnReadBean;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean;

/**
 * This layout binds nothing: both variable setters only store their argument, and a rebind only
 * clears the flags.
 */
public class RewardListBindingImpl extends MessageRefreshBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The refresh layout takes slot 1 and the recycler view slot 2; slot 0 is the root, which
        // gives the 3 slots mapped below.
        viewsWithIds.put(R.id.refreshLayout, 1);
        viewsWithIds.put(R.id.rlv_reward, 2);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    // Combined Long value
    private long dirtyFlags = -1L;
    public RewardListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private RewardListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a pass has to do, after which hasPendingBindings reports
        // false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * The value is only kept for its getter: no view depends on it, so setting it neither
     * changes a view nor requests a rebind.
     */
    @Override
    public void setUnReadMessage(MessageUnReadBean UnReadMessage) {
        this.mUnReadMessage = UnReadMessage;
    }
    /**
     * Stores the prize logs only; like the unread message, it triggers no rebind.
     */
    @Override
    public void setPrizeLogs(PrizeLogsDefaultBean PrizeLogs) {
        this.mPrizeLogs = PrizeLogs;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the 0x4 set by invalidateAll can be pending here, since neither setter touches
            // the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a pass requested by invalidateAll, and executeBindings clears it.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
