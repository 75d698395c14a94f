/*
 * Fills the product detail screen from a GoodDetailBean. setGoodDetail stores the bean, sets dirty
 * bit 1 and asks for a rebind. executeBindings then reads the bean, formats prices and texts
 * through string resources, and decides whether the return_yxb row and the cart count are shown.
 * The constructor passes most views to GoodDetailBinding but keeps the root and returnYxbText
 * itself. It ends with invalidateAll, so the first pass runs with the bean still null.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.GoodDetailBean;
import com.weldaza.winemarket.util.AppUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

public class GoodDetailBinding2 extends GoodDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views sit in slots 10 to 22; the lower slots hold the root and the views that
     * bindings write to.
     */
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;
    /**
     * Kept here because slot 8 is not passed to the parent constructor; it shows the raw
     * return_yxb text.
     */
    private final TextView returnYxbText;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 10);
        sViewsWithIds.put(R.id.banner, 11);
        sViewsWithIds.put(R.id.tv_goodsocre_container, 12);
        sViewsWithIds.put(R.id.tv_richText, 13);
        sViewsWithIds.put(R.id.rl_bottomlayout, 14);
        sViewsWithIds.put(R.id.rl_service, 15);
        sViewsWithIds.put(R.id.rl_shopcar, 16);
        sViewsWithIds.put(R.id.tv_shopcar, 17);
        sViewsWithIds.put(R.id.tv_shopcaranim_end, 18);
        sViewsWithIds.put(R.id.tv_pay, 19);
        sViewsWithIds.put(R.id.tv_shopcaranim_start, 20);
        sViewsWithIds.put(R.id.tv_inshopcar, 21);
        sViewsWithIds.put(R.id.btn_to_vip, 22);
    }

    public GoodDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twenty-three slots: the root, nine bound views and thirteen id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private GoodDetailBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Banner) bindings[11]
                , (ImageView) bindings[22]
                , (TwinklingRefreshLayout) bindings[10]
                , (RelativeLayout) bindings[14]
                , (RelativeLayout) bindings[15]
                , (RelativeLayout) bindings[16]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[21]
                , (TextView) bindings[2]
                , (TextView) bindings[19]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (WebView) bindings[13]
                , (TextView) bindings[5]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[20]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[7]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.returnYxbText = (TextView) bindings[8];
        this.returnYxbText.setTag(null);
        this.titleText.setTag(null);
        this.prizeText.setTag(null);
        this.marketPriceText.setTag(null);
        this.vipPriceText.setTag(null);
        this.needWineText.setTag(null);
        this.saleNumText.setTag(null);
        this.cartCountText.setTag(null);
        this.returnYxbLayout.setTag(null);
        setRootTag(root);
        // Forces a first pass. With no bean yet, that pass formats zero prices and hides the cart
        // count, because user_cart_num defaults to 0.
        invalidateAll();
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
            // Bit 2 is the invalidate-all bit and bit 1 is set by setGoodDetail; mask 3 lets
            // either one trigger the whole update.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setGoodDetail(GoodDetailBean Bean) {
        // The bean is stored before the bit is set, so the pass scheduled by requestRebind reads
        // the new value.
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a setGoodDetail call made during binding marks the
        // next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanShow_sale_num = null;
        java.lang.String beanReturn_yxb = null;
        int returnYxbLayoutVisibility = 0;
        java.lang.String beanTitle = null;
        float beanPrice = 0f;
        int beanUser_cart_num = 0;
        java.lang.String vipPriceTextAndroidString = null;
        java.lang.String beanMax_return_integral = null;
        java.lang.String beanNeed_wine = null;
        float beanPrice_member = 0f;
        java.lang.String marketPriceTextAndroidString = null;
        java.lang.String prizeTextAndroidString = null;
        java.lang.String needWineTextAndroidString = null;
        int cartCountTextVisibility = 0;
        boolean beanReturn_yxbEmpty = false;
        boolean beanUser_cart_numInt0 = false;
        // The bean is read once into a local, so one pass works from a single bean even if
        // setGoodDetail runs meanwhile.
        GoodDetailBean bean = mBean;

        // Every bound value is derived only when bit 1 or bit 2 is set. Prices go through
        // getString format resources with the float as argument, so the views show
        // resource-formatted text rather than the bare number.
        if ((dirtyFlags & 3) != 0) {


            // A null bean leaves the strings null, the prices at 0f and user_cart_num at 0; the
            // resource formatting below still runs with those defaults.
            if (bean != null) {
                // read bean.show_sale_num
                beanShow_sale_num = bean.getShow_sale_num();
                // read bean.price
                beanPrice = bean.getPrice();
                // read bean.return_yxb
                beanReturn_yxb = bean.getReturn_yxb();
                // read bean.title
                beanTitle = bean.getTitle();
                // read bean.user_cart_num
                beanUser_cart_num = bean.getUser_cart_num();
                // read bean.price_member
                beanPrice_member = bean.getPrice_member();
                // read bean.max_return_integral
                beanMax_return_integral = bean.getMax_return_integral();
                // read bean.need_wine
                beanNeed_wine = bean.getNeed_wine();
            }


            // read @string/good_detail_market_price
            marketPriceTextAndroidString = marketPriceText.getResources().getString(R.string.good_detail_market_price, beanPrice);
            // read AppUtils.isEmpty(bean.return_yxb)
            beanReturn_yxbEmpty = AppUtils.isEmpty(beanReturn_yxb);
            // read @string/good_detail_vip_price
            vipPriceTextAndroidString = vipPriceText.getResources().getString(R.string.good_detail_vip_price, beanPrice_member);
            // read @string/good_show_prize
            prizeTextAndroidString = prizeText.getResources().getString(R.string.good_show_prize, beanMax_return_integral);
            // read @string/need_wine
            needWineTextAndroidString = needWineText.getResources().getString(R.string.need_wine, beanNeed_wine);

            if ((dirtyFlags & 3) != 0) {
                if (beanReturn_yxbEmpty) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }

            // read bean.user_cart_num == 0
            beanUser_cart_numInt0 = (beanUser_cart_num) == (0);
            if ((dirtyFlags & 3) != 0) {
                if (beanUser_cart_numInt0) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }


            // read beanReturn_yxbEmpty ? View.GONE : View.VISIBLE
            returnYxbLayoutVisibility = (beanReturn_yxbEmpty) ? (View.GONE) : (View.VISIBLE);
            // read beanUser_cart_numInt0 ? View.GONE : View.VISIBLE
            cartCountTextVisibility = (beanUser_cart_numInt0) ? (View.GONE) : (View.VISIBLE);
        }
        if ((dirtyFlags & 3) != 0) {

            // The raw return_yxb value goes straight into returnYxbText; only the visibility of
            // its enclosing layout depends on whether it is empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.returnYxbText, beanReturn_yxb);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, beanTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.prizeText, prizeTextAndroidString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.marketPriceText, marketPriceTextAndroidString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipPriceText, vipPriceTextAndroidString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.needWineText, needWineTextAndroidString);
            // saleNumText shows show_sale_num as is, with no resource formatting.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.saleNumText, beanShow_sale_num);
            // The count is written through setIntText even when it is zero, but the next line
            // hides the view in that case. For example, 3 items show the count and 0 items set it
            // to GONE.
            ViewBindingAdapters.setIntText(this.cartCountText, beanUser_cart_num);
            this.cartCountText.setVisibility(cartCountTextVisibility);
            // GONE when AppUtils.isEmpty reports return_yxb empty, otherwise VISIBLE, so an item
            // with no return amount drops the whole row and not just its text.
            this.returnYxbLayout.setVisibility(returnYxbLayoutVisibility);
        }
    }
}
