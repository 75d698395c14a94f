/*
 * Single-call wrapper: getKeFuId forwards termType to the service's bindKf5 and returns that
 * Observable unchanged, with no scheduling or error mapping.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.Kf5Api;
import com.weldaza.winemarket.bean.KeFuIdBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
public final class KeFuApi {
    private final Kf5Api service;

    public KeFuApi(Kf5Api service) {
        this.service = service;
    }

    public final Observable<HttpResponse<KeFuIdBean>> getKeFuId(String termType) {
        return service.bindKf5(termType);
    }
}
