/*
 * Binds a reward amount entry layout whose root is a ScrollView: mapBindings gathers 11 views, ten
 * go to the GridSearchBinding constructor, and the root is kept here. There are no variables, so
 * markDirtyAndRebind's bit 0x1 is the only flag used. executeBindings uses that bit to fill
 * tvPrice and tvValue from the price and reward_account resources formatted with an empty string,
 * so both texts are written at construction and again on each full rebind.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;

public class RewardNumInputBindingImpl extends GridSearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 10 come from these ids, slots 1 and 2 are the two bound texts, and slot 0 is
        // the root.
        sViewsWithIds.put(R.id.rl_input_num, 3);
        sViewsWithIds.put(R.id.tv_all, 4);
        sViewsWithIds.put(R.id.view_end, 5);
        sViewsWithIds.put(R.id.et_num, 6);
        sViewsWithIds.put(R.id.tv_num_tips, 7);
        sViewsWithIds.put(R.id.tv_cash_title, 8);
        sViewsWithIds.put(R.id.gv_reward_value, 9);
        sViewsWithIds.put(R.id.tv_confirm, 10);
    }
    // views
    private final ScrollView scrollRoot;

    public RewardNumInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 11 slots: the root, two bound texts and eight views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RewardNumInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.GridView) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            );
        this.scrollRoot = (android.widget.ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        // tvPrice and tvValue are GridSearchBinding fields written by executeBindings, so their
        // tags are cleared like the root's.
        this.tvPrice.setTag(null);
        this.tvValue.setTag(null);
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
            // 0x1 is the only bit this class sets or tests.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The reset happens before the texts are written, so a markDirtyAndRebind that arrives
            // during the writes schedules another pass.
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // "" is the format argument, so the resource's placeholder is filled with an empty
            // string rather than an amount.
            TextViewBindingAdapter.setText(this.tvPrice, this.tvPrice.getResources().getString(R.string.price,""));
            TextViewBindingAdapter.setText(this.tvValue, this.tvValue.getResources().getString(R.string.reward_account,""));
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
