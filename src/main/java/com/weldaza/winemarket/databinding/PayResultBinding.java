/*
 * Binds the payment result screen to three inputs: a vip flag that picks success or failure, a
 * price and a description. Each setter stores its value, sets its own dirty bit, notifies a
 * property id and requests a rebind. executeBindings later copies and clears the bits under the
 * lock and rewrites only the views whose inputs changed. Bit 0x1 is description, 0x2 vip, 0x4
 * price and 0x8 full invalidation. The masks 0x9, 0xa and 0xe each join one or more inputs with
 * invalidation.
 */
package com.weldaza.winemarket.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;

import java.math.BigDecimal;

public class PayResultBinding extends PriceBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Only the title row is found by id; mapBindings finds the views for slots 1 to 5 through
        // their binding tags in the layout.
        viewIds.put(R.id.rl_title, 6);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public PayResultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private PayResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (RelativeLayout) bindings[6], (TextView) bindings[5],
                (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.ivIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
        this.tvPrice.setTag(null);
        this.tvTip.setTag(null);
        this.tvUnit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setVip(Boolean vip) {
        this.mVip = vip;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setPrice(BigDecimal price) {
        this.mPrice = price;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setDescription(String description) {
        this.mDescription = description;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing happen in one locked step, so a setter that runs during the
            // rebind sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String description = this.mDescription;
        Boolean vip = this.mVip;
        BigDecimal price = this.mPrice;
        // This is recomputed only when description (0x1) or invalidation (0x8) is dirty.
        String tvUnitNeedWineDescription = (dirtyFlags & 0x9L) != 0
                ? this.tvUnit.getResources().getString(R.string.need_wine, description) : null;
        boolean vipUnboxed;
        Drawable ivIconPaySuccessOrPayFail;
        String tvPriceCheckOrderOrReturnPay;
        int tvNameVisibility;
        if ((dirtyFlags & 0xeL) != 0) {
            // safeUnbox turns a null vip into false, so an unset flag shows the failure state.
            vipUnboxed = ViewDataBinding.safeUnbox(vip);
            if ((dirtyFlags & 0xaL) != 0) {
                // For example, after setVip(true) the copied flags are 0x2, and 0x2 & 0xa is
                // nonzero. That selects the success icon, the check_order text and a GONE name
                // view below.
                dirtyFlags = vipUnboxed ? dirtyFlags | 0x20L | 0x80L | 0x800L : dirtyFlags | 0x10L | 0x40L | 0x400L;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                // bit 0x200 marks that the price text is needed
                dirtyFlags = vipUnboxed ? dirtyFlags | 0x200L : dirtyFlags | 0x100L;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                ivIconPaySuccessOrPayFail = vipUnboxed
                        ? ViewDataBinding.getDrawableFromResource(this.ivIcon, R.drawable.icon_paysuccess)
                        : ViewDataBinding.getDrawableFromResource(this.ivIcon, R.drawable.icon_payfail);
                tvPriceCheckOrderOrReturnPay = vipUnboxed ? this.tvPrice.getResources().getString(R.string.check_order)
                        : this.tvPrice.getResources().getString(R.string.return_pay);
                tvNameVisibility = vipUnboxed ? View.GONE : View.VISIBLE;
            } else {
                tvPriceCheckOrderOrReturnPay = null;
                tvNameVisibility = 0;
                ivIconPaySuccessOrPayFail = null;
            }
        } else {
            vipUnboxed = false;
            tvPriceCheckOrderOrReturnPay = null;
            tvNameVisibility = 0;
            ivIconPaySuccessOrPayFail = null;
        }
        // With vip true this is the formatted price. With vip false it is replaced below by the
        // failure text, so the price is not shown.
        String tvTipPriceOrPayFail = (dirtyFlags & 0x200L) != 0
                ? this.tvTip.getResources().getString(R.string.price, price) : null;
        long tvTipDirtyFlags = dirtyFlags & 0xeL;
        if (tvTipDirtyFlags != 0) {
            if (!vipUnboxed) {
                tvTipPriceOrPayFail = this.tvTip.getResources().getString(R.string.pay_fail)
                        + this.tvTip.getResources().getString(R.string.ex_mark);
            }
        } else {
            tvTipPriceOrPayFail = null;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivIcon, ivIconPaySuccessOrPayFail);
            this.tvName.setVisibility(tvNameVisibility);
            TextViewBindingAdapter.setText(this.tvPrice, tvPriceCheckOrderOrReturnPay);
        }
        if (tvTipDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.tvTip, tvTipPriceOrPayFail);
        }
        // Set by setDescription alone: snapshot 0x1 skips every block above and writes only this
        // view.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.tvUnit, tvUnitNeedWineDescription);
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
            // Overwrites any pending bits with 0x8, which every mask in executeBindings includes,
            // so the next pass rewrites all views. This also replaces the initial -1.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
