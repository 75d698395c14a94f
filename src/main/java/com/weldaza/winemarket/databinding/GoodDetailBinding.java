/*
 * Stores the goods detail views that change with the bound bean and exposes that bean. The
 * subclass decides how setGoodDetail stores the bean and how it shows it.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.bean.GoodDetailBean;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

/**
 * Base binding for the goods detail page (fragment_good_detail). The texts filled from the bound
 * GoodDetailBean and the return-coin row are kept as fields; the banner, refresh layout, bottom bar
 * and cart animation views are passed but not kept (the fragment reaches them by id).
 */
public abstract class GoodDetailBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final TextView titleText;
    public final TextView prizeText;
    public final TextView marketPriceText;
    public final TextView vipPriceText;
    public final TextView needWineText;
    public final TextView saleNumText;
    public final TextView cartCountText;
    /**
     * Kept as a LinearLayout, so callers can change the whole row at once, for example its
     * visibility.
     */
    public final LinearLayout returnYxbLayout;
    /**
     * Null until a subclass stores the bean; getGoodDetail returns it as it is.
     */
    protected GoodDetailBean mBean;

    /**
     * The parameter order is fixed by the subclass constructor call; same-typed texts are told
     * apart only by their position.
     */
    protected GoodDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Banner banner
        , ImageView btnToVip
        , TwinklingRefreshLayout refreshLayout
        , RelativeLayout rlBottomlayout
        , RelativeLayout rlService
        , RelativeLayout rlShopcar
        , TextView titleText
        , TextView prizeText
        , LinearLayout tvGoodsocreContainer
        , TextView tvInshopcar
        , TextView marketPriceText
        , TextView tvPay
        , TextView vipPriceText
        , TextView needWineText
        , WebView tvRichText
        , TextView saleNumText
        , TextView tvShopcar
        , TextView tvShopcaranimEnd
        , TextView tvShopcaranimStart
        , TextView cartCountText
        , LinearLayout returnYxbLayout
    ) {
        // After the base call, only eight of the twenty-one views are stored; the WebView
        // tvRichText and the cart-animation texts are not among them.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.prizeText = prizeText;
        this.marketPriceText = marketPriceText;
        this.vipPriceText = vipPriceText;
        this.needWineText = needWineText;
        this.saleNumText = saleNumText;
        this.cartCountText = cartCountText;
        this.returnYxbLayout = returnYxbLayout;
    }

    /**
     * Returns null before the first setGoodDetail, or else whatever the subclass placed in mBean.
     */
    public GoodDetailBean getGoodDetail() {
        return mBean;
    }

    /**
     * The only way to bind a bean; getGoodDetail sees it only if the subclass stores it in mBean.
     */
    public abstract void setGoodDetail(GoodDetailBean goodDetail);
}
