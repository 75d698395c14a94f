/*
 * Groups the seller calls: listing sellers near a location, listing and removing collected
 * sellers, and the collect call. Each method passes its arguments straight to the seller service
 * and returns its Observable without subscribing.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.SellerApi;
import com.weldaza.winemarket.bean.BusinessListBean;
import com.weldaza.winemarket.bean.CollectionBusinessBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import java.util.ArrayList;

public final class BusinessApi {
    private final SellerApi service;

    public BusinessApi(SellerApi service) {
        this.service = service;
    }

    /**
     * Despite the name, this calls addCollect on the service.
     */
    public final Observable<HttpResponse<Object>> getBusinessStatus(String id) {
        return service.addCollect(id);
    }

    /**
     * Location is passed as two strings, longitude then dimension, and paging as page number then
     * size; the same order is kept when forwarding.
     */
    public final Observable<HttpResponse<ArrayList<CollectionBusinessBean>>> getCollectedBusinesses(String longitude, String dimension, int page, int pageSize) {
        return service.getCollectionList(longitude, dimension, page, pageSize);
    }

    /**
     * range and keywords are passed through untouched, so any empty or null value is left for the
     * service to handle.
     */
    public final Observable<HttpResponse<BusinessListBean>> getBusinessList(String longitude, String dimension, String range, int page, int pageSize, String keywords) {
        return service.getSellerList(longitude, dimension, range, page, pageSize, keywords);
    }

    public final Observable<HttpResponse<Object>> cancelCollection(String id) {
        return service.deleteCollectedSeller(id);
    }

}
