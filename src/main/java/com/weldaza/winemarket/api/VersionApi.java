package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.AnnounceListBean;
import com.weldaza.winemarket.bean.HomeShowSettingData;
import com.weldaza.winemarket.bean.VersionBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import e.a.b0;

import retrofit2.http.GET;

public interface VersionApi {
    @GET("Api/version")
    b0<HttpResponse<VersionBean>> getVersion();

    @GET("Api/index/getAnnounce")
    b0<HttpResponse<AnnounceListBean>> getAnnounce();

    @GET("Api/version/get_inlet_setting")
    b0<HomeShowSettingData> getInletSetting();
}
