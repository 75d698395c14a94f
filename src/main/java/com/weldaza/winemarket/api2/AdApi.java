/*
 * Fetches advert data by forwarding to the wrapped advert service's getAdverts and returning its
 * Observable unchanged, with no threading or error handling added.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.AdvertApi;
import com.weldaza.winemarket.bean.AdBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
public final class AdApi {
    private final AdvertApi service;

    public AdApi(AdvertApi service) {
        this.service = service;
    }

    public final Observable<HttpResponse<AdBean>> getAd() {
        return service.getAdverts();
    }
}
