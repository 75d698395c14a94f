/*
 * Binds a price into a payment-method layout. setPrice stores the Float and raises dirty bit 0x1.
 * executeBindings then formats it through the price string resource and writes it into priceText,
 * the only view it updates. The remaining id-matched views are handed to the PriceItemBinding
 * superclass.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class PayMethodBindingImpl extends PriceItemBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids fill slots 2 to 12, slot 1 is the tagged price text and slot 0 the root, for 13 slots in
     * all.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ll_payway, 2);
        viewsWithIds.put(R.id.rl_wxpay, 3);
        viewsWithIds.put(R.id.tv_wxpay, 4);
        viewsWithIds.put(R.id.iv_wxselect, 5);
        viewsWithIds.put(R.id.rl_alipay, 6);
        viewsWithIds.put(R.id.tv_alipay, 7);
        viewsWithIds.put(R.id.iv_aliselect, 8);
        viewsWithIds.put(R.id.rl_vippay, 9);
        viewsWithIds.put(R.id.line_vip, 10);
        viewsWithIds.put(R.id.tv_vippay, 11);
        viewsWithIds.put(R.id.tv_pay, 12);
    }
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public PayMethodBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
    }
    private PayMethodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is passed in the price text position, which is why the constructor can clear that
        // view's tag through the inherited priceText field.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[5], (android.view.View) bindings[10], (android.widget.LinearLayout) bindings[2], (android.widget.RelativeLayout) bindings[6], (android.widget.RelativeLayout) bindings[9], (android.widget.RelativeLayout) bindings[3], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first rebind formats the price even if setPrice is never called.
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
        java.lang.Float price = this.mPrice;
        java.lang.String priceAndroidStringPricePrice = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // The Float is the format argument of the price string resource, so that resource
                // decides how it is rendered. The whole string is rebuilt whenever bit 0x1 or 0x2
                // is set.
                priceAndroidStringPricePrice = priceText.getResources().getString(R.string.price, price);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, priceAndroidStringPricePrice);
        }
    }

    @Override
    public void setPrice(Float price) {
        // The lock guards only the flags; the price field is written before it is taken.
        this.mPrice = price;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
