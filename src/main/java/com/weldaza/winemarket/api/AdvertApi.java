package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.AdBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import e.a.b0;

import retrofit2.http.GET;

public interface AdvertApi {
    @GET("Api/index/getAdvert")
    b0<HttpResponse<AdBean>> getAdverts();
}
