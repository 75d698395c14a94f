package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.MessageCenterBean;
import com.weldaza.winemarket.bean.MessageInfoBean;
import com.weldaza.winemarket.bean.MessageUnReadBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import e.a.b0;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageLogApi {

    /**
     * 获取未读消息数量
     */
    @GET("Api/messagelog/getUnreadCount")
    b0<HttpResponse<MessageUnReadBean>> getUnreadCount();


    /**
     * 消息详情
     */
    @GET("Api/messageLog/detail")
    b0<HttpResponse<MessageInfoBean>> getMessageDetail(
            @Query("log_id") int logId);

    /**
     * 消息列表
     */
    @GET("Api/messageLog/list")
    b0<HttpResponse<MessageCenterBean>> getMessageList(
            @Query("curpage") int curPage, @Query("pagesize") int pageSize);

}
