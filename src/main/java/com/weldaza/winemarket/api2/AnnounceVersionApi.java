package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.VersionApi;
import com.weldaza.winemarket.bean.AnnounceListBean;
import com.weldaza.winemarket.bean.VersionBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import e.a.b0;

public final class AnnounceVersionApi {
    private final VersionApi api;

    public AnnounceVersionApi(VersionApi api) {
        this.api = api;
    }

    public final b0<HttpResponse<AnnounceListBean>> getAnnounceList() {
        return this.api.getAnnounce();
    }

    public final b0<HttpResponse<VersionBean>> getVersion() {
        return this.api.getVersion();
    }
}
