package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.AdvertApi;
import com.weldaza.winemarket.bean.AdBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import e.a.b0;

/**
 * Thin wrapper that forwards advert requests to AdvertApi.
 */
public final class AdApi {
    private final AdvertApi service;

    public AdApi(AdvertApi service) {
        this.service = service;
    }

    public final b0<HttpResponse<AdBean>> getAd() {
        return service.getAdverts();
    }
}
