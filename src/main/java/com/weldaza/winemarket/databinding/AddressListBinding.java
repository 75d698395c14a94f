/*
 * Binds a refreshable address list layout to the view fields of RefreshRecyclerBinding and pushes
 * no data variables into the views. The public constructor maps the inflated tree into a five-slot
 * array. The private constructor casts the slots to the view types the superclass expects, then
 * marks the binding dirty so a rebind is requested. executeBindings only clears the dirty state,
 * and hasPendingBindings reports true until that happens.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AddressListBinding extends RefreshRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the array that mapBindings returns; slot 0 is kept for the
     * root view, so the four ids fill slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tips, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.rlv_address, 3);
        sViewsWithIds.put(R.id.tv_add_address, 4);
    }

    private final RelativeLayout rootLayout;
    /**
     * -1 marks every bit dirty before the constructor body runs; markAllDirty then sets it to 1,
     * and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public AddressListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AddressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TwinklingRefreshLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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

    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
