/*
 * Binds an address search layout (search box, sort type list and tag flow) to the view fields of
 * TagFlowBinding, without any bound data variables. The public constructor maps the inflated tree
 * into seven slots, and the private one casts them to the types the superclass expects.
 * markAllDirty sets one dirty bit and requests a rebind. executeBindings only resets the bits, and
 * hasPendingBindings stays true until that reset.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.weldaza.winemarket.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class AddressSearchBinding extends TagFlowBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six view ids take slots 1 to 6; slot 0 holds the root LinearLayout, which is why mapBindings
     * is asked for seven slots.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_address, 1);
        sViewsWithIds.put(R.id.iv_search, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.lv_sort_type, 4);
        sViewsWithIds.put(R.id.tv_sort_type, 5);
        sViewsWithIds.put(R.id.fl_sort_info, 6);
    }

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public AddressSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AddressSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[3]
                , (TagFlowLayout) bindings[6]
                , (ImageView) bindings[2]
                , (ListView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
        );
        // The root has no entry in the id table, so it is reached only through slot 0.
        this.rootLayout = (LinearLayout) bindings[0];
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
