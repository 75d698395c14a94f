/*
 * Wraps a VersionApi and exposes its announcement-list and version calls. Each method returns the
 * delegate's Observable exactly as it was produced, with no mapping, retry or error handling
 * added.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.VersionApi;
import com.weldaza.winemarket.bean.AnnounceListBean;
import com.weldaza.winemarket.bean.VersionBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
public final class AnnounceVersionApi {
    private final VersionApi api;

    public AnnounceVersionApi(VersionApi api) {
        this.api = api;
    }

    public final Observable<HttpResponse<AnnounceListBean>> getAnnounceList() {
        return this.api.getAnnounce();
    }

    public final Observable<HttpResponse<VersionBean>> getVersion() {
        return this.api.getVersion();
    }
}
