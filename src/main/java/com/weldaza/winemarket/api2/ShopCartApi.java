/*
 * Wraps a CartApi for the shopping cart. The delete, count, add and quantity-change calls forward
 * their arguments untouched, while the list call adds the app-wide page size. Every method returns
 * the delegate's Observable unchanged.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.CartApi;
import com.weldaza.winemarket.bean.DeleteShopCarBean;
import com.weldaza.winemarket.bean.ShopCarListBean;
import com.weldaza.winemarket.bean.UserCartNum;
import com.weldaza.winemarket.config.AppConfig;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
public final class ShopCartApi {
    private final CartApi api;

    public ShopCartApi(CartApi api) {
        this.api = api;
    }

    /**
     * ids travels as a single string; joining several ids together is up to the caller.
     */
    public final Observable<HttpResponse<DeleteShopCarBean>> deleteCartItem(String ids) {
        return this.api.deleteCartItem(ids);
    }

    public final Observable<HttpResponse<UserCartNum>> getCartCount() {
        return this.api.getCartNum();
    }

    /**
     * Calls the delegate's addToCart with goodsId and returns its cart-count bean.
     */
    public final Observable<HttpResponse<UserCartNum>> getCartCountByUser(String goodsId) {
        return this.api.addToCart(goodsId);
    }

    public final Observable<HttpResponse<ShopCarListBean>> getShopCart(int page) {
        // Page size comes from AppConfig.instance and precedes page in the delegate's argument
        // order.
        return this.api.getCartList(AppConfig.instance.getPageSize(), page);
    }

    public final Observable<HttpResponse<Object>> updateCartItem(String id, int count) {
        return this.api.changeCartNum(id, count);
    }
}
