/*
 * Maps an order confirmation layout into views by id, passes eight of them to OrderConfirmBinding
 * and keeps the root RelativeLayout. It binds no data, so the dirty flags only go from pending
 * after invalidateAll to clear after executeBindings.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class OrderConfirmBindingImpl extends OrderConfirmBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 8 hold the id-matched views and slot 0 the root, hence the size 9 given to
     * mapBindings.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.tv_tips, 2);
        viewsWithIds.put(R.id.rlv_one_to_four, 3);
        viewsWithIds.put(R.id.tv_bottom_address, 4);
        viewsWithIds.put(R.id.ll_bottom, 5);
        viewsWithIds.put(R.id.tv_largeactualprice, 6);
        viewsWithIds.put(R.id.tv_winecoin, 7);
        viewsWithIds.put(R.id.tv_pay, 8);
    }
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;
    public OrderConfirmBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewsWithIds));
    }
    private OrderConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, slot 5,
        // the bottom bar, comes first and slot 1, the title, comes third. Most are TextViews, so a
        // wrong slot would still compile.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.view.View) bindings[1], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[7]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves bit 0x2 pending so that the first rebind pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags is the only effect, and it turns hasPendingBindings false.
            this.dirtyFlags = 0;
        }
    }
}
