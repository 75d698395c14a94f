/*
 * Binds a SubmitOrderBean to an order-submission summary: goods, total, freight, VIP, new-user and
 * pack discount amounts, the return and exchange tips, and whether the coupon row shows. setBean
 * stores the bean and sets dirty bit 1, and invalidateAll sets bit 2. When either bit is set,
 * executeBindings recomputes and writes every bound view. During a pass it ORs further bits into
 * its local copy of the flags to record which branch each condition took; of these, 32 (VIP) and
 * 512 (freight above zero) are read back later. The bean is the only variable, and setVariable
 * accepts it under id 3.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.Order_money_list;
import com.weldaza.winemarket.bean.SubmitOrderBean;

public class SubmitOrderBinding2 extends SubmitOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions go in slots 11 to 29. mapBindings fills
        // slots 0 to 10 with the bound views it finds by their binding tags, for 30 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_select_layout, 11);
        sViewsWithIds.put(R.id.ll_submitorder_return_select, 12);
        sViewsWithIds.put(R.id.iv_submitorder_return_select, 13);
        sViewsWithIds.put(R.id.tv_return_checkword, 14);
        sViewsWithIds.put(R.id.rl_choose_hidewine2, 15);
        sViewsWithIds.put(R.id.iv_submitorder_hidewine_select2, 16);
        sViewsWithIds.put(R.id.tv_hidewine_checkword2, 17);
        sViewsWithIds.put(R.id.iv_hidewine2_rule, 18);
        sViewsWithIds.put(R.id.rl_choose_hidewine, 19);
        sViewsWithIds.put(R.id.iv_submitorder_hidewine_select, 20);
        sViewsWithIds.put(R.id.tv_hidewine_checkword, 21);
        sViewsWithIds.put(R.id.iv_hidewine_rule, 22);
        sViewsWithIds.put(R.id.rl_submitorder_send_select, 23);
        sViewsWithIds.put(R.id.iv_submitorder_send_select, 24);
        sViewsWithIds.put(R.id.tv_send_checkword, 25);
        sViewsWithIds.put(R.id.et_remark, 26);
        sViewsWithIds.put(R.id.rl_orderinvoice, 27);
        sViewsWithIds.put(R.id.tv_coupon_money, 28);
        sViewsWithIds.put(R.id.line, 29);
    }

    private final LinearLayout mRoot;
    private final TextView tvVipDiscount;
    private final TextView tvPackDiscount;
    /**
     * Starts at -1 but is replaced by 2 through invalidateAll at the end of the constructor.
     */
    private long mDirtyFlags = -1L;

    public SubmitOrderBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private SubmitOrderBinding2(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Every slot except 0, 4 and 6 goes to the superclass in its parameter order. The root and
        // slots 4 and 6 are kept in private fields of this class.
        super(bindingComponent, root, 0
                , (EditText) bindings[26]
                , (TextView) bindings[18]
                , (TextView) bindings[22]
                , (ImageView) bindings[20]
                , (ImageView) bindings[16]
                , (ImageView) bindings[13]
                , (ImageView) bindings[24]
                , (View) bindings[29]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[12]
                , (RelativeLayout) bindings[19]
                , (RelativeLayout) bindings[15]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[27]
                , (RelativeLayout) bindings[23]
                , (TextView) bindings[10]
                , (TextView) bindings[28]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[21]
                , (TextView) bindings[17]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[14]
                , (TextView) bindings[25]
        );
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the layout's tags on the root, on slots 4 and 6, and on eight superclass views;
        // the id-only views are left untouched.
        this.mRoot.setTag(null);
        this.tvVipDiscount = (TextView) bindings[4];
        this.tvVipDiscount.setTag(null);
        this.tvPackDiscount = (TextView) bindings[6];
        this.tvPackDiscount.setTag(null);
        this.llReturnSelect.setTag(null);
        this.tvTotalMoney.setTag(null);
        this.tvVipMoney.setTag(null);
        this.tvFreight.setTag(null);
        this.tvGoodsMoney.setTag(null);
        this.tvNewUserDiscount.setTag(null);
        this.tvReturnTips.setTag(null);
        this.tvPackDiscountMoney.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Executes pending property bindings.
     *
     * @see #hasPendingBindings()
     */
    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a setBean during this pass sets bit 1
        // again and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vip = false;
        String stringValueGetStringGoodsPackDiscountPrice = null;
        String stringValueGetStringGoodsTotalPrice = null;
        String stringValueGetStringExpandGoodsNewUserDiscount = null;
        Order_money_list orderMoneyList = null;
        String stringValueGetStringExpandGoodsGoodsPrice = null;
        int vipMoneyColor = 0;
        String returnTips = null;
        boolean hasFreight = false;
        float freight = 0;
        int newUserDiscountVisibility = 0;
        int packDiscountVisibility = 0;
        int couponVisibility = 0;

        SubmitOrderBean bean = mBean;

        // bit 1: bean changed, bit 2: full rebind requested
        long beanDirtyFlags = dirtyFlags & 3;
        if (beanDirtyFlags != 0) {
            // With a null bean every value stays at its default: no money list, VIP false, zero
            // days and a zero coupon flag. The amounts below then read as 0 and the coupon row is
            // hidden.
            int returnGoodsDay = 0;
            int exchangeDay = 0;
            int canUseCoupon = 0;
            if (bean != null) {
                orderMoneyList = bean.getOrder_money_list();

                returnGoodsDay = bean.getReturn_goods_day();

                vip = bean.is_vip();

                canUseCoupon = bean.getCan_use_coupon();

                exchangeDay = bean.getExchange_day();
            }
            if (beanDirtyFlags != 0) {
                // These bits live only in the local copy. The VIP branch adds 32, which later
                // gates formatting of the VIP discount. A non-VIP bean gets 4 and 16 instead, and
                // no discount string is built.
                if (vip) {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 4L;
                    dirtyFlags |= 16L;
                }
            }

            float newUserDiscountMoney = 0;
            float packDiscountMoney = 0;
            float totalMoney = 0;
            float goodsMoney = 0;
            if (orderMoneyList != null) {
                newUserDiscountMoney = orderMoneyList.getNew_user_discount_money();

                packDiscountMoney = orderMoneyList.getPack_discount_money();

                totalMoney = orderMoneyList.getTotal_money();

                freight = orderMoneyList.getFreight();

                goodsMoney = orderMoneyList.getGoods_money();
            }

            // The amount uses the color_red resource for a VIP and original_price otherwise.
            vipMoneyColor = ViewDataBinding.getColorFromResource(this.tvVipMoney, vip ? R.color.color_red : R.color.original_price);

            // The return and exchange day counts are passed, in that order, as the two format
            // arguments of return_goods_tips.
            returnTips = tvReturnTips.getResources().getString(R.string.return_goods_tips, new Object[]{returnGoodsDay, exchangeDay});

            // Any nonzero can_use_coupon counts as usable: 0 hides llReturnSelect, while 1 or any
            // other value shows it.
            boolean noCoupon = canUseCoupon == 0;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= noCoupon ? 2048L : 1024L;
            }

            // This is an exact float comparison: only an amount of exactly 0 hides the pack
            // discount label and amount, so 0.01 shows them.
            boolean noPackDiscount = packDiscountMoney == 0;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= noPackDiscount ? 8192L : 4096L;
            }

            stringValueGetStringGoodsPackDiscountPrice = tvPackDiscountMoney.getResources().getString(R.string.miuns_money_flag, new Object[]{packDiscountMoney});

            stringValueGetStringGoodsTotalPrice = tvTotalMoney.getResources().getString(R.string.price, new Object[]{totalMoney});

            // Freight of 0 or below counts as none. A freight of 12.5 sets bit 512 and is
            // formatted with add_money_flag. A freight of 0 or -3 sets bit 256, and the view later
            // shows the monenyflag string followed by 0.00.
            hasFreight = freight > 0;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= hasFreight ? 512L : 256L;
            }

            stringValueGetStringExpandGoodsNewUserDiscount = tvNewUserDiscount.getResources().getString(R.string.miuns_money_flag, new Object[]{newUserDiscountMoney});

            boolean noNewUserDiscount = newUserDiscountMoney == 0;
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= noNewUserDiscount ? 128L : 64L;
            }

            stringValueGetStringExpandGoodsGoodsPrice = tvGoodsMoney.getResources().getString(R.string.price, new Object[]{goodsMoney});

            couponVisibility = noCoupon ? View.GONE : View.VISIBLE;

            if (noPackDiscount) {
                packDiscountVisibility = View.GONE;
            } else {
                packDiscountVisibility = View.VISIBLE;
            }

            newUserDiscountVisibility = noNewUserDiscount ? View.GONE : View.VISIBLE;
        }
        // only computed for VIP users
        String vipDiscountText = null;
        if ((dirtyFlags & 32L) != 0) {
            // Reached only for a VIP bean. A missing money list gives a discount of 0, which is
            // still formatted.
            float vipDiscountMoney = orderMoneyList != null ? orderMoneyList.getVip_discount_money() : 0;
            vipDiscountText = tvVipMoney.getResources().getString(R.string.miuns_money_flag, new Object[]{vipDiscountMoney});
        }
        // only computed when there is a freight charge
        String stringValueGetStringExpandGoodsFreight = null;
        if ((dirtyFlags & 512L) != 0) {
            stringValueGetStringExpandGoodsFreight = tvFreight.getResources().getString(R.string.add_money_flag, new Object[]{freight});
        }

        String vipMoneyText = null;
        String freightText = null;
        if (beanDirtyFlags != 0) {
            // A non-VIP bean shows the no_vip_price_tips string instead of an amount. A VIP bean
            // shows vipDiscountText, which was built above because bit 32 was set.
            vipMoneyText = vip ? vipDiscountText : tvVipMoney.getResources().getString(R.string.no_vip_price_tips);
            freightText = hasFreight ? stringValueGetStringExpandGoodsFreight : tvFreight.getResources().getString(R.string.monenyflag) + "0.00";
        }
        if (beanDirtyFlags != 0) {
            // Every bound view is written together from locals computed off the single mBean read
            // above, so the shown values come from one bean snapshot.
            this.tvVipDiscount.setVisibility(newUserDiscountVisibility);
            this.tvPackDiscount.setVisibility(packDiscountVisibility);
            this.llReturnSelect.setVisibility(couponVisibility);
            TextViewBindingAdapter.setText(this.tvTotalMoney, stringValueGetStringGoodsTotalPrice);
            TextViewBindingAdapter.setText(this.tvVipMoney, vipMoneyText);
            this.tvVipMoney.setTextColor(vipMoneyColor);
            TextViewBindingAdapter.setText(this.tvFreight, freightText);
            TextViewBindingAdapter.setText(this.tvGoodsMoney, stringValueGetStringExpandGoodsGoodsPrice);
            TextViewBindingAdapter.setText(this.tvNewUserDiscount, stringValueGetStringExpandGoodsNewUserDiscount);
            this.tvNewUserDiscount.setVisibility(newUserDiscountVisibility);
            TextViewBindingAdapter.setText(this.tvReturnTips, returnTips);
            TextViewBindingAdapter.setText(this.tvPackDiscountMoney, stringValueGetStringGoodsPackDiscountPrice);
            this.tvPackDiscountMoney.setVisibility(packDiscountVisibility);
        }
    }

    public void setBean(SubmitOrderBean Bean) {
        // The field is assigned before the dirty bit, so the scheduled pass reads the new bean. A
        // null bean is accepted and renders the zero defaults.
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Uses the same id that setVariable routes to setBean.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean bean = false;
        // Only id 3 is recognised. Any other id is ignored and the method returns false.
        if (3 == variableId) {
            setBean((SubmitOrderBean) variable);
            bean = true;
        }
        return bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so there is never a
        // field change to handle.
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
