/*
 * Retrofit reads for the message centre: the unread count, one message's detail by log_id, and a
 * page of messages by curpage and pagesize. All three are GET requests with only query parameters,
 * and each returns a typed HttpResponse envelope.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.MessageCenterBean;
import com.weldaza.winemarket.bean.MessageInfoBean;
import com.weldaza.winemarket.bean.MessageUnReadBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageLogApi {

    /**
     * 获取未读消息数量
     */
    @GET("Api/messagelog/getUnreadCount")
    Observable<HttpResponse<MessageUnReadBean>> getUnreadCount();


    /**
     * 消息详情
     */
    @GET("Api/messageLog/detail")
    Observable<HttpResponse<MessageInfoBean>> getMessageDetail(
            @Query("log_id") int logId);

    /**
     * 消息列表
     */
    @GET("Api/messageLog/list")
    Observable<HttpResponse<MessageCenterBean>> getMessageList(
            @Query("curpage") int curPage, @Query("pagesize") int pageSize);

}
