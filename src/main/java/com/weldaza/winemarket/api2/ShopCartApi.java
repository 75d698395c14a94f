package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.CartApi;
import com.weldaza.winemarket.bean.DeleteShopCarBean;
import com.weldaza.winemarket.bean.ShopCarListBean;
import com.weldaza.winemarket.bean.UserCartNum;
import com.weldaza.winemarket.config.AppConfig;
import com.weldaza.winemarket.network.response.HttpResponse;

import e.a.b0;

public final class ShopCartApi {
    private final CartApi api;

    public ShopCartApi(CartApi api) {
        this.api = api;
    }

    public final b0<HttpResponse<DeleteShopCarBean>> deleteCartItem(String ids) {
        return this.api.deleteCartItem(ids);
    }

    public final b0<HttpResponse<UserCartNum>> getCartCount() {
        return this.api.getCartNum();
    }

    public final b0<HttpResponse<UserCartNum>> getCartCountByUser(String goodsId) {
        return this.api.addToCart(goodsId);
    }

    public final b0<HttpResponse<ShopCarListBean>> getShopCart(int page) {
        return this.api.getCartList(AppConfig.instance.getRetryCount(), page);
    }

    public final b0<HttpResponse<Object>> updateCartItem(String id, int count) {
        return this.api.changeCartNum(id, count);
    }
}
