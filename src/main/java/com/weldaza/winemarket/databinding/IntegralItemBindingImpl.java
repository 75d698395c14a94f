/*
 * Binds one list row from a MyIntergralListItem: prize text, change text, creation time and
 * balance. setItem or setVariable stores the item and raises dirty bit 0x1. executeBindings then
 * reads the item and colours the change text by its sign. It formats the balance through
 * AppUtils.formatWan before writing all four views. The dirty flags, guarded by the object's lock,
 * are the state the setters and the rebind share.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class IntegralItemBindingImpl extends IntegralItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * With no id map, every view is found by its binding tag. That gives slot 0 for the root and
     * slots 1 to 4 for the four text views.
     */
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.LinearLayout containerLayout;
    private final android.widget.TextView changeTextView;
    private final android.widget.TextView prizeView;
    private final android.widget.TextView timeView;
    private final android.widget.TextView balanceView;
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation. The value -1 keeps all bits set until
     * the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;
    public IntegralItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private IntegralItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.containerLayout = (android.widget.LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.prizeView = (android.widget.TextView) bindings[1];
        this.prizeView.setTag(null);
        this.changeTextView = (android.widget.TextView) bindings[2];
        this.changeTextView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.balanceView = (android.widget.TextView) bindings[4];
        this.balanceView.setTag(null);
        setRootTag(root);
        // Ensures the first rebind fills every view even before any item is set.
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
            this.dirtyFlags = 0;
        }
        com.weldaza.winemarket.bean.MyIntergralListItem item = this.mItem;
        java.lang.String itemChangeText = null;
        int androidRBaseColorVipPriceAndroidRBaseColorBlack = 0;
        java.lang.String itemPrize = null;
        java.lang.String balance = null;
        // True only for a strictly positive change. For example, change 5 gives true, while 0 or
        // -3 gives false.
        boolean javaLangObjectNullItemGetChangeLong0L = false;
        java.util.Date itemCreateTime = null;
        // These primitive defaults mean a null item counts as change 0 and balance 0. The row then
        // shows black change text, null texts, and whatever formatWan returns for 0.
        long itemChange = 0;
        long itemAfter = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.changeText
                    itemChangeText = item.getChangeText();
                    // read item.prize
                    itemPrize = item.getPrize();
                    // read item.createTime
                    itemCreateTime = item.getCreateTime();
                    // read item.change
                    itemChange = item.getChange();
                    // read item.after
                    itemAfter = item.getAfter();
                }

                // read (item.change) > (0)
                javaLangObjectNullItemGetChangeLong0L = (itemChange) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(javaLangObjectNullItemGetChangeLong0L) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read com.weldaza.winemarket.util.AppUtils.formatWan(item.after)
                balance = com.weldaza.winemarket.util.AppUtils.formatWan(itemAfter);

                // positive changes use the VIP price color, others black
                androidRBaseColorVipPriceAndroidRBaseColorBlack = javaLangObjectNullItemGetChangeLong0L ? androidx.databinding.ViewDataBinding.getColorFromResource(changeTextView, R.color.vip_price) : androidx.databinding.ViewDataBinding.getColorFromResource(changeTextView, R.color.black);
        }
        // The colour is set on every pass along with the texts, so a row rebound to another item
        // never keeps the previous item's colour.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.prizeView, itemPrize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.changeTextView, itemChangeText);
            this.changeTextView.setTextColor(androidRBaseColorVipPriceAndroidRBaseColorBlack);
            // The creation Date goes through ViewBindingAdapters.setDate. A null item passes a
            // null date.
            com.weldaza.winemarket.databinding.ViewBindingAdapters.setDate(this.timeView, itemCreateTime, false, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceView, balance);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 16 is accepted; any other id returns false so the caller knows the
        // variable was not taken. A value of another type under id 16 fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (16 == variableId) {
            setItem((com.weldaza.winemarket.bean.MyIntergralListItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(com.weldaza.winemarket.bean.MyIntergralListItem item) {
        // The item is stored outside the lock. The flag is what makes the next executeBindings
        // read it.
        this.mItem = item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses id 16, the same id setVariable accepts for the item.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
}
