/*
 * Declares Retrofit endpoints for the order flow: submission and settlement, listing, detail,
 * deletion, cancellation, receipt confirmation, comments, refunds and return shipping. Most calls
 * name the order by a Long id, and the annotation on that parameter decides where Retrofit puts
 * it: the query string, a form field, or a URL path segment for fetching comments.
 */
package com.weldaza.winemarket.api

import com.weldaza.winemarket.bean.OrderSubmitRequestBean
import com.weldaza.winemarket.bean.OrderSubmitResponeBean
import com.weldaza.winemarket.bean.SubmitOrderBean
import com.weldaza.winemarket.network.request.CreateOrderCommentRequest
import com.weldaza.winemarket.network.response.HttpResponse
import com.weldaza.winemarket.ui.order.model.LaunchRefundForm
import com.weldaza.winemarket.ui.order.model.OrderId
import com.weldaza.winemarket.ui.order.model.OrderItem
import com.weldaza.winemarket.ui.order.model.OrderListResponse
import com.weldaza.winemarket.ui.order.model.ReturnExpress
import com.weldaza.winemarket.ui.order.model.ServiceLog
import com.weldaza.winemarket.ui.order.model.comment.Comment
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {

    /**
     * Retrofit's configured converter serializes the request bean into the request body.
     */
    @POST("Api/order/order_submit")
    fun submitOrder(@Body data: OrderSubmitRequestBean): Observable<HttpResponse<OrderSubmitResponeBean>>

    /**
     * status defaults to 100; with no arguments the request asks for curpage 1 and pagesize 10.
     */
    @GET("Api/order")
    fun getOrderList(@Query("status") status: Int = 100,
             @Query("curpage") curPage: Int = 1,
             @Query("pagesize") pageSize: Int = 10): Observable<OrderListResponse>

    /**
     * 删除订单
     */
    @GET("Api/order/delete")
    fun deleteOrder(@Query("order_id") orderId: Long): Observable<HttpResponse<OrderId>>

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("Api/order/confirm_receive")
    fun confirmReceive(@Field("order_id") orderId: Long): Observable<HttpResponse<OrderId>>

    /**
     * The comment request is also sent as a converted body. The reply data is typed Any, so
     * callers expect no particular shape back.
     */
    @POST("Api/goodsComments")
    fun createOrderComment(@Body requestBody: CreateOrderCommentRequest): Observable<HttpResponse<Any>>

    /**
     * The order id is placed in the URL path here; for example, id 42 becomes
     * Api/goodsComments/42.
     */
    @GET("Api/goodsComments/{order_id}")
    fun getOrderComment(@Path("order_id") orderId: Long): Observable<HttpResponse<Comment>>

    @GET("Api/order/detail")
    fun getOrderDetail(@Query("order_id") orderId: Long): Observable<HttpResponse<OrderItem>>

    /**
     * These responses carry no data the callers read; only the envelope status matters to callers.
     */
    @FormUrlEncoded
    @POST("Api/order/cancel")
    fun cancelOrder(@Field("order_id") orderId: Long): Observable<HttpResponse<Any>>

    /**
     * This takes a ready-made OkHttp RequestBody, so no converter is applied and the caller
     * chooses the content type and encoding.
     */
    @POST("Api/order/settlement")
    fun settleOrder(@Body body: RequestBody): Observable<HttpResponse<SubmitOrderBean>>

    /**
     * The refund form is sent as a converted body, not as form fields.
     */
    @POST("Api/order/apply_refund")
    fun applyRefund(@Body form: LaunchRefundForm): Observable<HttpResponse<Any>>

    @GET("Api/order/service_log")
    fun getServiceLog(@Query("order_id") orderId: Long): Observable<HttpResponse<ServiceLog>>

    @GET("Api/order/fill_express_detail")
    fun getReturnExpress(@Query("order_id") orderId: Long): Observable<HttpResponse<ReturnExpress>>

    @FormUrlEncoded
    @POST("Api/order/cancel_service_apply")
    fun cancelServiceApply(@Field("order_id") orderId: Long): Observable<HttpResponse<OrderId>>

    /**
     * Sends the order id, the return courier name and the tracking number as three form fields.
     */
    @FormUrlEncoded
    @POST("Api/order/fill_express")
    fun fillExpress(@Field("order_id") orderId: Long, @Field("return_express_name") expressName: String,
                    @Field("return_express_no") expressNo: String): Observable<HttpResponse<OrderId>>
}
