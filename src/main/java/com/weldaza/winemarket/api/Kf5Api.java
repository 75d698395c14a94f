/*
 * A single form-encoded POST that sends kf5_uid to the member bind endpoint and receives a
 * KeFuIdBean. Although the parameter is named jsonString, Retrofit sends it as an ordinary
 * URL-encoded form value.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.KeFuIdBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Kf5Api {


    /**
     * 生成客服用户的id
     */
    @FormUrlEncoded
    @POST("Api/member/bind_kf5")
    Observable<HttpResponse<KeFuIdBean>> bindKf5(
            @Field("kf5_uid") String jsonString
    );
}
