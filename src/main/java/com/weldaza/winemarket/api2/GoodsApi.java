/*
 * Forwards the goods list, goods detail and goods comment requests to the goods service and
 * returns its Observables unchanged, with no caching or scheduling added.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.bean.GoodBean;
import com.weldaza.winemarket.bean.GoodDetailBean;
import com.weldaza.winemarket.bean.GoodsCommentBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
public final class GoodsApi {
    private final com.weldaza.winemarket.api.GoodsApi service;

    public GoodsApi(com.weldaza.winemarket.api.GoodsApi service) {
        this.service = service;
    }

    /**
     * Takes pageSize before page, the reverse of getGoodsComment, and forwards them in that order,
     * so swapped arguments compile but ask for the wrong page.
     */
    public final Observable<HttpResponse<GoodBean>> getGoodsList(int pageSize, int page) {
        return service.getGoodsList(pageSize, page);
    }

    public final Observable<HttpResponse<GoodDetailBean>> getGoodDetail(String id) {
        return service.getGoodsDetail(id);
    }

    public final Observable<HttpResponse<GoodsCommentBean>> getGoodsComment(String id, int page, int pageSize) {
        return service.getGoodsComments(id, page, pageSize);
    }
}
