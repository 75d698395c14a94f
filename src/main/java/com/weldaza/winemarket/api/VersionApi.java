/*
 * Retrofit reads used at app start-up: version info, announcements and the home inlet setting. All
 * three are parameterless GETs against the base URL.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.AnnounceListBean;
import com.weldaza.winemarket.bean.HomeShowSettingData;
import com.weldaza.winemarket.bean.VersionBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface VersionApi {
    @GET("Api/version")
    Observable<HttpResponse<VersionBean>> getVersion();

    @GET("Api/index/getAnnounce")
    Observable<HttpResponse<AnnounceListBean>> getAnnounce();

    /**
     * Returns HomeShowSettingData directly, without the HttpResponse envelope, so the JSON is
     * parsed straight into that bean.
     */
    @GET("Api/version/get_inlet_setting")
    Observable<HomeShowSettingData> getInletSetting();
}
