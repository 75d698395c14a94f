/*
 * Wraps a refresh-list layout. The refresh container, list and empty-state text go to the
 * RefreshListBinding superclass, while the root ConstraintLayout is kept here. No data is bound,
 * so the dirty flags only move from pending after invalidateAll to clear after executeBindings.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class GoodsEvaluateBindingImpl extends RefreshListBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids fill slots 1 to 3 and slot 0 is the root, so mapBindings is sized 4.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.refreshLayout, 1);
        viewsWithIds.put(R.id.rlv_goodsevaluate, 2);
        viewsWithIds.put(R.id.tv_empty, 3);
    }
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public GoodsEvaluateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    private GoodsEvaluateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[1], (com.weldaza.winemarket.widget.IRecyclerView) bindings[2], (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves 0x2 pending, so hasPendingBindings reports true until the first executeBindings
        // pass.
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
            // Clearing the flags is the only effect, since there are no bound values to apply.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void setPageIndex(Integer pageIndex) {
    }
}
