/*
 * Binds the home screen layout to its view fields and has no bound variables. The public
 * constructor maps the inflated tree into a 13-slot array, passes slots 1 to 12 to the parent
 * class, and keeps slot 0 as the root. Because nothing is bound, the dirty flags only record
 * whether a rebind is pending, and executeBindings just clears them.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldaza.winemarket.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class HomeBinding extends RefreshListBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root, so
     * these ids take slots 1 to 12.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar_home, 1);
        viewIds.put(R.id.iv_back, 2);
        viewIds.put(R.id.tv_address, 3);
        viewIds.put(R.id.rl_search, 4);
        viewIds.put(R.id.iv_search, 5);
        viewIds.put(R.id.tv_search, 6);
        viewIds.put(R.id.fl_info, 7);
        viewIds.put(R.id.rl_drag, 8);
        viewIds.put(R.id.refreshLayout, 9);
        viewIds.put(R.id.recycler_view, 10);
        viewIds.put(R.id.btn_to_vip, 11);
        viewIds.put(R.id.btn_to_exchage_house, 12);
    }

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewIds));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type declared for that id in the layout, or construction
        // fails with a ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[12], (ImageView) bindings[11], (FrameLayout) bindings[7],
                (ImageView) bindings[2], (ImageView) bindings[5], (RecyclerView) bindings[10],
                (TwinklingRefreshLayout) bindings[9], (RelativeLayout) bindings[8], (RelativeLayout) bindings[4],
                (Toolbar) bindings[1], (TextView) bindings[3], (TextView) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no field change can ever trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing the initial -1; 0x2 is the only flag this binding
            // uses.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
