/*
 * Declares a single Retrofit GET that loads the home advert data as an Observable of HttpResponse.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.AdBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface AdvertApi {
    @GET("Api/index/getAdvert")
    Observable<HttpResponse<AdBean>> getAdverts();
}
