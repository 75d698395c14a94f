/*
 * Shared Retrofit lookups used across features. They cover share settings and default share images
 * keyed by an int type, the delivery company and refund reason lists, parcel tracking by company
 * and number, task status, and multipart file upload. Each call is a cold RxJava Observable, so
 * nothing is sent until it is subscribed. Only uploadFiles wraps its reply in Result, which turns
 * network failures and non-2xx responses into emitted values instead of onError. Subscribers must
 * check the Result before reading the returned list of strings.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.network.response.Express;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.common.model.ExpressCompany;
import com.weldaza.winemarket.ui.common.model.RefundReason;
import com.weldaza.winemarket.ui.job.model.Job;
import com.weldaza.winemarket.ui.share.model.ShareDefaultParam;
import com.weldaza.winemarket.ui.share.model.ShareParam;

import io.reactivex.Observable;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.adapter.rxjava2.Result;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * queryExpress puts company and number into the com and num query parameters. Retrofit URL-encodes
 * them, so values with spaces or symbols are sent intact.
 */
public interface CommonApi {
    /**
     * 获取分享配置
     */
    @GET("Api/share/shareConfig")
    Observable<HttpResponse<ShareParam>> getShareConfig(@Query("type") int type);

    /**
     * 获取默认分享图片列表
     */
    @GET("Api/share/defaltImgList")
    Observable<HttpResponse<ShareDefaultParam>>
    getShareDefaultImages(@Query("type") int type);

    /**
     * 获取物流公司
     */
    @GET("Api/posts/delivery_company")
    Observable<HttpResponse<List<ExpressCompany>>>
    getDeliveryCompanies();

    /**
     * 查询物流
     */
    @GET("Api/deliveryCheck/info")
    Observable<HttpResponse<Express>> queryExpress(@Query("com") String company,
                                           @Query("num") String number);

    /**
     * 上传文件
     */
    @Multipart
    @POST("Api/fileUpload")
    Observable<Result<HttpResponse<List<String>>>> uploadFiles(@Part List<MultipartBody.Part> files);

    /**
     * 获取退款原因
     */
    @GET("Api/posts/refund_reason")
    Observable<HttpResponse<List<RefundReason>>> getRefundReasons();

    /**
     * 获取任务当前状态
     */
    @GET("Api/prizeLogs/job_integral")
    Observable<HttpResponse<Job>> getJobIntegral();
}
