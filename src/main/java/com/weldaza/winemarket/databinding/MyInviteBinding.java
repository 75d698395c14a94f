/*
 * Binds the invite list layout, which has no data variables. The constructor finds its eleven
 * views, passes ten of them to InviteBaseBinding and keeps the root. The dirty flag only records
 * that the first pass is still pending, so hasPendingBindings turns false after the first
 * executeBindings and onFieldChange never requests work.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.widget.IRecyclerView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyInviteBinding extends InviteBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view other than the root is found by id, in slots 1 to 10.
     */
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set and is replaced by 1 in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_title, 1);
        sViewsWithIds.put(R.id.toolbar_home, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_item_invite, 4);
        sViewsWithIds.put(R.id.rl_count, 5);
        sViewsWithIds.put(R.id.tv_myinvite_people, 6);
        sViewsWithIds.put(R.id.tv_effective_people, 7);
        sViewsWithIds.put(R.id.refreshLayout, 8);
        sViewsWithIds.put(R.id.rlv_my_invited, 9);
        sViewsWithIds.put(R.id.empty_view, 10);
    }

    public MyInviteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MyInviteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[10]
                , (FrameLayout) bindings[1]
                , (ImageView) bindings[3]
                , (TwinklingRefreshLayout) bindings[8]
                , (RelativeLayout) bindings[5]
                , (IRecyclerView) bindings[9]
                , (Toolbar) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single flag so the binding reports pending work until its first pass.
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
            // Bit 1 is the only flag this binding uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound; only the dirty flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
