package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.GoodBean;
import com.weldaza.winemarket.bean.GoodDetailBean;
import com.weldaza.winemarket.bean.GoodsCommentBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import e.a.b0;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoodsApi {

    /**
     * 获取商品列表
     */
    @GET("Api/goods")
    b0<HttpResponse<GoodBean>> getGoodsList(
            @Query("pagesize") int pagesize, @Query("curpage") int curpage);

    /**
     * 获取商品详情
     */
    @GET("Api/goods")
    b0<HttpResponse<GoodDetailBean>> getGoodsDetail(
            @Query("id") String id);

    @GET("Api/goodsComments")
    b0<HttpResponse<GoodsCommentBean>> getGoodsComments(
            @Query("goods_id") String id, @Query("curpage") int curpage, @Query("pagesize") int pagesize);
}
