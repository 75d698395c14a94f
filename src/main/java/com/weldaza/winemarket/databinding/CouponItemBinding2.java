/*
 * Binds one CouponBean to a coupon list item. The constructor maps the inflated views into fields.
 * setCoupon stores the bean and marks it dirty, and executeBindings later reads the bean and
 * pushes its texts, backgrounds and icon visibilities onto the views. A long of dirty bits,
 * guarded by synchronized(this), is shared by the setter, invalidateAll, hasPendingBindings and
 * executeBindings, and only bits 0 and 1 decide whether the views are rewritten. The coupon's use
 * type picks colored or gray drawables and which status icon shows, and its coupon type shows or
 * hides the type tag.
 */
package com.weldaza.winemarket.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.CouponBean;

public class CouponItemBinding2 extends CouponItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Left null, so mapBindings finds this layout's views by their binding tags alone.
     */
    private static final SparseIntArray sViewsWithIds;
    // bit 0: coupon, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    private final LinearLayout rootLayout;
    private final TextView moneyView;
    private final TextView descView;
    private final ConstraintLayout couponBackground;
    private final TextView titleView;
    private final TextView timeView;
    private final ImageView expiredIcon;
    private final ImageView usedIcon;
    static {
        sViewsWithIds = null;
    }
    public CouponItemBinding2(final DataBindingComponent bindingComponent, final View root) {
        // Walks the inflated tree and collects 10 views into an array indexed by binding slot; the
        // private constructor below casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CouponItemBinding2(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots 1 and 5 go to the parent constructor and are held in inherited fields; the other
        // slots are kept here as private finals.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each setTag(null) removes the binding marker the layout placed on the view for mapping.
        this.rootLayout.setTag(null);
        this.moneyView = (TextView) bindings[2];
        this.moneyView.setTag(null);
        this.descView = (TextView) bindings[3];
        this.descView.setTag(null);
        this.couponBackground = (ConstraintLayout) bindings[4];
        this.couponBackground.setTag(null);
        this.titleView = (TextView) bindings[6];
        this.titleView.setTag(null);
        this.timeView = (TextView) bindings[7];
        this.timeView.setTag(null);
        this.expiredIcon = (ImageView) bindings[8];
        this.expiredIcon.setTag(null);
        this.usedIcon = (ImageView) bindings[9];
        this.usedIcon.setTag(null);
        this.couponBgView.setTag(null);
        this.typeTagView.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with bit 1 alone and schedules the first executeBindings pass,
        // so the views are filled even before setCoupon is called.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setCoupon that runs during this
        // pass sets its bit on the cleared field and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final CouponBean coupon = mCoupon;
        String money = null;
        String desc;
        Drawable typeTagBackground;
        int usedVisibility;
        int typeTagVisibility;
        String useTime;
        Drawable couponBgBackground;
        int expiredVisibility;
        String title;
        Drawable couponBackgroundDrawable;
        // Bit 0 (coupon set) or bit 1 (invalidate all) triggers the recomputation; a pass with
        // neither leaves the views untouched.
        if ((dirtyFlags & 3) != 0) {
            int couponUseType;
            int couponType;
            String useStartTime = null;
            String useEndTime;
            String couponMoney;
            if (coupon != null) {
                couponUseType = coupon.getCoupon_use_type();
                couponType = coupon.getCoupon_type();
                useStartTime = coupon.getUse_start_time();
                useEndTime = coupon.getUse_end_time();
                couponMoney = coupon.getMoney();
                desc = coupon.getDesc();
                title = coupon.getTitle();
            } else {
                // A null coupon yields null texts, use type 0 and coupon type 0, so the item
                // renders with the usable drawables, no status icon and no type tag.
                title = null;
                useEndTime = null;
                couponMoney = null;
                desc = null;
                couponUseType = 0;
                couponType = 0;
            }
            // use type 0: usable, 1: used, -1: expired
            final boolean usable = couponUseType == 0;
            final boolean used = couponUseType == 1;
            final boolean expired = couponUseType == -1;
            final boolean typeTagShown = couponType == 1;
            // Bits from 0x4 upward record which branch of each condition was taken; the view
            // writes below are gated only by bits 0 and 1.
            if (usable) {
                        dirtyFlags |= 0x8 | 0x20 | 0x800;
            } else {
                        dirtyFlags |= 0x4 | 0x10 | 0x400;
            }
                        dirtyFlags |= used ? 0x200 : 0x100;
                        dirtyFlags |= expired ? 0x80 : 0x40;
                        dirtyFlags |= typeTagShown ? 0x2000 : 0x1000;
            // Example: use type 1 is not usable, so the gray stroke, gray tag and gray card
            // backgrounds are picked, usedIcon becomes VISIBLE and expiredIcon stays GONE.
            couponBackgroundDrawable = ViewDataBinding.getDrawableFromResource(this.couponBackground,
                    usable ? R.drawable.bg_r5_stroke_coupon : R.drawable.bg_r5_stroke_coupon_gray);
            typeTagBackground = ViewDataBinding.getDrawableFromResource(this.typeTagView,
                    usable ? R.drawable.bg_r3_soild_brown : R.drawable.bg_r3_soild_a0a0a0);
            couponBgBackground = usable ? ViewDataBinding.getDrawableFromResource(this.couponBgView, R.drawable.bg_coupon_canuse)
                    : ViewDataBinding.getDrawableFromResource(this.couponBgView, R.drawable.bg_coupon_gray);
            usedVisibility = used ? View.VISIBLE : View.GONE;
            expiredVisibility = expired ? View.VISIBLE : View.GONE;
            typeTagVisibility = typeTagShown ? View.VISIBLE : View.GONE;
            // Joins the start and end times with " - ", so start A and end B give "A - B".
            useTime = useStartTime + " " + "-" + " " + useEndTime;
            money = couponMoney;
        } else {
            // Defaults for a pass where mask 3 fails; the same mask guards the view writes, so
            // these values are never applied.
            couponBackgroundDrawable = null;
            title = null;
            useTime = null;
            couponBgBackground = null;
            typeTagBackground = null;
            desc = null;
            expiredVisibility = 0;
            typeTagVisibility = 0;
            usedVisibility = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.moneyView, money);
            TextViewBindingAdapter.setText(this.descView, desc);
            ViewBindingAdapter.setBackground(this.couponBackground, couponBackgroundDrawable);
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.timeView, useTime);
            this.expiredIcon.setVisibility(expiredVisibility);
            this.usedIcon.setVisibility(usedVisibility);
            ViewBindingAdapter.setBackground(this.couponBgView, couponBgBackground);
            ViewBindingAdapter.setBackground(this.typeTagView, typeTagBackground);
            this.typeTagView.setVisibility(typeTagVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;

    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags; bit 1 alone is enough because executeBindings
            // treats bits 0 and 1 alike.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field of this binding is observed, so every change callback is reported as unhandled.
        switch (localFieldId) {
            default :
                return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 28 is the same id setCoupon reports through notifyPropertyChanged; any other id
        // returns false, and a value that is not a CouponBean makes the cast throw
        // ClassCastException.
        if (28 == variableId) {
            setCoupon((CouponBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setCoupon(CouponBean Coupon) {
        // The field is written outside the lock; only the dirty bit update is synchronized.
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        // Notifies property listeners of id 28, then asks for a rebind so executeBindings applies
        // the new bean.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
}
