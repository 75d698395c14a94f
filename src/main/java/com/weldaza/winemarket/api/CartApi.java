package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.DeleteShopCarBean;
import com.weldaza.winemarket.bean.ShopCarListBean;
import com.weldaza.winemarket.bean.UserCartNum;
import com.weldaza.winemarket.network.response.HttpResponse;

import e.a.b0;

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
    b0<HttpResponse<UserCartNum>> getCartNum();

    /**
     * 购物车商品列表
     */
    @GET("Api/cart/list")
    b0<HttpResponse<ShopCarListBean>> getCartList(
            @Query("pagesize") int pagesize, @Query("curpage") int curpage);

    @FormUrlEncoded
    @POST("Api/cart/add")
    b0<HttpResponse<UserCartNum>> addToCart(@Field("goods_id") String value);

    @FormUrlEncoded
    @POST("Api/cart/delete")
    b0<HttpResponse<DeleteShopCarBean>> deleteCartItem(
            @Field("id") String id);

    @FormUrlEncoded
    @POST("Api/cart/delete")
    b0<HttpResponse<DeleteShopCarBean>> cleanCart(
            @Field("clean_all") boolean clean_all);


    @FormUrlEncoded
    @POST("Api/cart/changeNum")
    b0<HttpResponse<Object>> changeCartNum(
            @Field("id") String key, @Field("buy_num") int value
    );
}
