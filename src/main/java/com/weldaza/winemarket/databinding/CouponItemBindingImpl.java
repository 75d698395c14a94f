/*
 * Renders a CouponBean into a coupon row: amount, description, title, a start-to-end validity
 * text, backgrounds that switch between active and gray drawables by can_use, and a type label
 * shown only when coupon_type is 1. setCoupon sets dirty bit 0x1, and invalidateAll, called at the
 * end of construction, sets 0x2. When either bit is set, executeBindings takes and clears the bits
 * under a lock, recomputes every value, and writes all eight view properties in one block.
 * Drawables are looked up from resources again on each such pass.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;

public class CouponItemBindingImpl extends CouponItemBinding3  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The check image has no expression and is placed in slot 8 by id.
        viewsWithIds.put(R.id.iv_coupon_select, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * These views have no ids and exist only to receive values: slot 2 shows money, 3 the
     * description, 4 gets a can_use background, 6 the title and 7 the validity text.
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    // Combined Long value
    private long dirtyFlags = -1L;
    public CouponItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 9 slots: 0 is the root, 1 to 7 are the views with expressions, and 8
        // is the check image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private CouponItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 becomes the check image, slot 1 couponLayout and slot 5 typeLabel.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.couponLayout.setTag(null);
        this.typeLabel.setTag(null);
        setRootTag(root);
        /* flag mapping
            flag 0 (0x1L): coupon
            flag 1 (0x2L): null
        flag mapping end*/
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock setCoupon uses, so a coupon set mid-pass
        // raises a bit for another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.weldaza.winemarket.bean.CouponBean coupon = mCoupon;
        java.lang.String mboundView7CouponUse_start_timeJavaLangStringDash445Dash445OpenparenCouponUse_end_timeClosep = null;
        android.graphics.drawable.Drawable couponCan_useMboundView1AndroidDrawableBgCoupon_canuseMboundView1AndroidDrawableBgCoupon_gray = null;
        android.graphics.drawable.Drawable couponCan_useMboundView4AndroidDrawableBgR5StrokeCouponMboundView4AndroidDrawableBgR5StrokeCouponGray = null;
        java.lang.String couponTitle = null;
        boolean couponCan_use = false;
        android.graphics.drawable.Drawable couponCoupon_typeCouponCan_useMboundView6AndroidDrawableBgR3SoildA0A0a0MboundView6AndroidDrawableBgR3SoildBrown = null;
        java.lang.String couponUse_end_time = null;
        java.lang.String couponUse_start_time = null;
        java.lang.String couponMoney = null;
        int couponCoupon_type1 = 0;
        java.lang.String couponDesc = null;
        int couponCoupon_typeViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null coupon leaves the texts null, coupon_type 0 and can_use false, so the row
            // shows gray drawables and hides the type label.
            if (coupon != null) {
                // read coupon.coupon_type
                couponCoupon_type1 = coupon.getCoupon_type();
                // read coupon.use_start_time
                couponUse_start_time = coupon.getUse_start_time();
                // read coupon.use_end_time
                couponUse_end_time = coupon.getUse_end_time();
                // read coupon.money
                couponMoney = coupon.getMoney();
                // read coupon.desc
                couponDesc = coupon.getDesc();
                // read coupon.title
                couponTitle = coupon.getTitle();
                // read coupon.can_use
                couponCan_use = coupon.getCan_use();
            }


            // Only a coupon_type of exactly 1 shows typeLabel; any other value sets it GONE.
            boolean couponCoupon_typeIs1 = (couponCoupon_type1) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(couponCoupon_typeIs1) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(couponCan_use) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(couponCan_use) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read coupon.coupon_type == 1 ? View.VISIBLE : View.GONE
            couponCoupon_typeViewVISIBLEViewGONE = ((couponCoupon_typeIs1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


            // read coupon.can_use ? @drawable/bg_coupon_canuse : @drawable/bg_coupon_gray
            couponCan_useMboundView1AndroidDrawableBgCoupon_canuseMboundView1AndroidDrawableBgCoupon_gray = ViewDataBinding.getDrawableFromResource(couponLayout, (couponCan_use) ? R.drawable.bg_coupon_canuse : R.drawable.bg_coupon_gray);
            // read coupon.can_use ? @drawable/bg_r3_soild_brown : @drawable/bg_r3_soild_a0a0a0
            couponCoupon_typeCouponCan_useMboundView6AndroidDrawableBgR3SoildA0A0a0MboundView6AndroidDrawableBgR3SoildBrown = ViewDataBinding.getDrawableFromResource(typeLabel, (couponCan_use) ? R.drawable.bg_r3_soild_brown : R.drawable.bg_r3_soild_a0a0a0);
            // read coupon.can_use ? @drawable/bg_r5_stroke_coupon : @drawable/bg_r5_stroke_coupon_gray
            couponCan_useMboundView4AndroidDrawableBgR5StrokeCouponMboundView4AndroidDrawableBgR5StrokeCouponGray = ((couponCan_use) ? ViewDataBinding.getDrawableFromResource(mboundView4, R.drawable.bg_r5_stroke_coupon) : ViewDataBinding.getDrawableFromResource(mboundView4, R.drawable.bg_r5_stroke_coupon_gray));

            // read coupon.use_start_time+" "+"-"+" "+coupon.use_end_time
            mboundView7CouponUse_start_timeJavaLangStringDash445Dash445OpenparenCouponUse_end_timeClosep = couponUse_start_time + " " + "-" + " " + couponUse_end_time;
        }
        // When can_use is true, couponLayout gets bg_coupon_canuse, typeLabel gets
        // bg_r3_soild_brown and the inner layout gets bg_r5_stroke_coupon; when false they get
        // bg_coupon_gray, bg_r3_soild_a0a0a0 and bg_r5_stroke_coupon_gray. The validity text joins
        // start and end with " - ", so start "S" and end "E" give "S - E".
        if ((dirtyFlags & 0x3L) != 0) {

            // money and desc are shown as the bean returns them, with no formatting.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, couponMoney);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, couponDesc);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, couponCan_useMboundView4AndroidDrawableBgR5StrokeCouponMboundView4AndroidDrawableBgR5StrokeCouponGray);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, couponTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, mboundView7CouponUse_start_timeJavaLangStringDash445Dash445OpenparenCouponUse_end_timeClosep);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.couponLayout, couponCan_useMboundView1AndroidDrawableBgCoupon_canuseMboundView1AndroidDrawableBgCoupon_gray);
            // typeLabel's background follows can_use while its visibility follows coupon_type, so
            // the label can be gray and still visible.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.typeLabel, couponCoupon_typeCouponCan_useMboundView6AndroidDrawableBgR3SoildA0A0a0MboundView6AndroidDrawableBgR3SoildBrown);
            this.typeLabel.setVisibility(couponCoupon_typeViewVISIBLEViewGONE);
        }
    }

    @Override
    public void setCoupon(com.weldaza.winemarket.bean.CouponBean Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Id 28 identifies the coupon variable to property-change listeners.
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never triggers a rebind.
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x2 from construction, means the views still need a pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 over a pending 0x1 loses nothing, since either bit passes the 0x3
                // tests.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
