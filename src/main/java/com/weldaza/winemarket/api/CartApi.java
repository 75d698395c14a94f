/*
 * Retrofit endpoints for the shopping cart. Each one returns an RxJava Observable of the server's
 * HttpResponse envelope. Reads use GET query strings, and changes use form-encoded POSTs. Removing
 * one item and clearing the whole cart call the same delete endpoint and differ only in which form
 * field is sent.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.DeleteShopCarBean;
import com.weldaza.winemarket.bean.ShopCarListBean;
import com.weldaza.winemarket.bean.UserCartNum;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CartApi {
    /**
     * 获取购物车的商品数量
     */
    @GET("Api/cart/getGoodsCartNum")
    Observable<HttpResponse<UserCartNum>> getCartNum();

    /**
     * 购物车商品列表
     */
    @GET("Api/cart/list")
    Observable<HttpResponse<ShopCarListBean>> getCartList(
            @Query("pagesize") int pagesize, @Query("curpage") int curpage);

    /**
     * The goods id is sent as a form field. The reply has the same UserCartNum type that
     * getCartNum returns.
     */
    @FormUrlEncoded
    @POST("Api/cart/add")
    Observable<HttpResponse<UserCartNum>> addToCart(@Field("goods_id") String value);

    /**
     * The cart line is named by the id form field. cleanCart posts to the same path with clean_all
     * instead of id.
     */
    @FormUrlEncoded
    @POST("Api/cart/delete")
    Observable<HttpResponse<DeleteShopCarBean>> deleteCartItem(
            @Field("id") String id);

    /**
     * Retrofit writes the boolean in its string form, so the server receives clean_all=true or
     * clean_all=false.
     */
    @FormUrlEncoded
    @POST("Api/cart/delete")
    Observable<HttpResponse<DeleteShopCarBean>> cleanCart(
            @Field("clean_all") boolean clean_all);


    /**
     * The cart line is addressed by the id field, which the parameter named key fills. The int
     * goes out as buy_num, and the reply body is untyped.
     */
    @FormUrlEncoded
    @POST("Api/cart/changeNum")
    Observable<HttpResponse<Object>> changeCartNum(
            @Field("id") String key, @Field("buy_num") int value
    );
}
