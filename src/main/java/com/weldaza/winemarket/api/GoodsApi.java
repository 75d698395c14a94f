/*
 * Retrofit reads for the goods catalogue. The list and the detail call the same Api/goods path. A
 * request with paging parameters is parsed as a GoodBean page, and one with an id as a
 * GoodDetailBean, so the caller picks the shape by picking the method.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.GoodBean;
import com.weldaza.winemarket.bean.GoodDetailBean;
import com.weldaza.winemarket.bean.GoodsCommentBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GoodsApi {

    /**
     * 获取商品列表
     */
    @GET("Api/goods")
    Observable<HttpResponse<GoodBean>> getGoodsList(
            @Query("pagesize") int pagesize, @Query("curpage") int curpage);

    /**
     * 获取商品详情
     */
    @GET("Api/goods")
    Observable<HttpResponse<GoodDetailBean>> getGoodsDetail(
            @Query("id") String id);

    /**
     * Comments for one goods item are paged by curpage and pagesize. The argument order differs
     * from getGoodsList, where pagesize comes first.
     */
    @GET("Api/goodsComments")
    Observable<HttpResponse<GoodsCommentBean>> getGoodsComments(
            @Query("goods_id") String id, @Query("curpage") int curpage, @Query("pagesize") int pagesize);
}
