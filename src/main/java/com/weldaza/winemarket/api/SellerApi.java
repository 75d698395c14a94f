/*
 * Declares the Retrofit endpoints for nearby sellers and delivery. It covers seller types, a
 * delivery check and a seller list keyed by longitude and latitude, and seller and goods detail.
 * It also covers call logging, delivery cities, collecting and removing sellers, red packets, and
 * two send-out applications for an order. Coordinates travel as strings in every call, so their
 * precision is whatever the caller formats.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.BusinessDetailBean;
import com.weldaza.winemarket.bean.BusinessListBean;
import com.weldaza.winemarket.bean.BusinessTypeBean;
import com.weldaza.winemarket.bean.CheckBusiness;
import com.weldaza.winemarket.bean.CityListBean;
import com.weldaza.winemarket.bean.CollectionBusinessBean;
import com.weldaza.winemarket.bean.ProductDetailBean;
import com.weldaza.winemarket.bean.SendOutV2;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SellerApi {
    @GET("Api/Seller/type_list")
    Observable<HttpResponse<BusinessTypeBean>> getSellerTypeList();

    @GET("Api/Seller/check_delivery")
    Observable<HttpResponse<CheckBusiness>> checkDelivery(@Query("lng") String lng, @Query("lat") String lat, @Query("type") String type);

    /**
     * The seller list is a form-encoded POST rather than a query, so keywords, paging and type go
     * in the request body.
     */
    @FormUrlEncoded
    @POST("Api/Seller/list")
    Observable<HttpResponse<BusinessListBean>> getSellerList(@Field("lng") String lng, @Field("lat") String lat, @Field("keywords") String keywords, @Field("pagesize") int pageSize, @Field("curpage") int curPage, @Field("type") String type);

    @GET("Api/Seller/detail")
    Observable<HttpResponse<BusinessDetailBean>> getSellerDetail(@Query("id") String id, @Query("lng") String lng, @Query("lat") String lat);

    @GET("Api/Seller/callTelRecord")
    Observable<HttpResponse<Object>> saveCallTelLog(@Query("id") String id, @Query("lng") String lng, @Query("lat") String lat);

    @GET("Api/Seller/delivery_city_list")
    Observable<HttpResponse<CityListBean>> getDeliveryCityList();

    /**
     * Collected sellers come back as a bare ArrayList inside the wrapper, with pagesize before
     * curpage in the argument order.
     */
    @GET("Api/sellerCollect")
    Observable<HttpResponse<ArrayList<CollectionBusinessBean>>> getCollectionList(@Query("lng") String lng, @Query("lat") String lat, @Query("pagesize") int pageSize, @Query("curpage") int curPage);

    @FormUrlEncoded
    @POST("Api/sellerCollect/add")
    Observable<HttpResponse<Object>> addCollect(@Field("id") String id);

    @GET("Api/seller/goods_detail")
    Observable<HttpResponse<ProductDetailBean>> getGoodsDetail(@Query("goods_id") String goodsId);

    @GET("Api/Seller/getRedPacket")
    Observable<HttpResponse<Object>> getRedPacket(@Query("id") String id, @Query("seller_id") String sellerId);

    @FormUrlEncoded
    @POST("Api/sellerCollect/delete")
    Observable<HttpResponse<Object>> deleteCollectedSeller(@Field("id") String id);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL; the other calls here are relative.
     */
    @FormUrlEncoded
    @POST("/Api/order/apply_sendout_v2")
    Observable<HttpResponse<SendOutV2>> applySendOutOrder(@Field("order_id") long orderId, @Field("full_address") String fullAddress, @Field("tel") String tel, @Field("receiver") String receiver);

    /**
     * Takes the same fields and returns the same SendOutV2 as applySendOutOrder; order_id is a
     * long in both, while most ids elsewhere in this interface are strings.
     */
    @FormUrlEncoded
    @POST("/Api/order/apply_sendout_storage")
    Observable<HttpResponse<SendOutV2>> applySendOutStorage(@Field("order_id") long orderId, @Field("full_address") String fullAddress, @Field("tel") String tel, @Field("receiver") String receiver);
}
