/*
 * Reads messages through the message log service: the unread count, one message by its int id, and
 * a paged message list. Each result is the service's Observable, returned as is.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.MessageLogApi;
import com.weldaza.winemarket.bean.MessageCenterBean;
import com.weldaza.winemarket.bean.MessageInfoBean;
import com.weldaza.winemarket.bean.MessageUnReadBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
public final class MessageApi {
    private final MessageLogApi service;

    public MessageApi(MessageLogApi service) {
        this.service = service;
    }

    public final Observable<HttpResponse<MessageUnReadBean>> getUnreadMessages() {
        return service.getUnreadCount();
    }

    /**
     * The int id is forwarded unchanged; no range or existence check happens here, so any id
     * reaches the service as given.
     */
    public final Observable<HttpResponse<MessageInfoBean>> getMessageInfo(int id) {
        return service.getMessageDetail(id);
    }

    /**
     * Paged by page number and page size.
     */
    public final Observable<HttpResponse<MessageCenterBean>> getMessageCenter(int page, int pageSize) {
        return service.getMessageList(page, pageSize);
    }
}
