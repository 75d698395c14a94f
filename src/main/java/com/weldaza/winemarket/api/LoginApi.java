/*
 * Retrofit calls for verification codes, mobile registration, passwords, invite codes, login and
 * WeChat login. Every call except deleteLogin takes a prebuilt okhttp3 RequestBody, so the caller
 * picks the content type and serialises the payload itself, and Retrofit sends the bytes
 * unchanged. The code and password paths are each reused: POST to create, PUT to update.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.LoginBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface LoginApi {
    /**
     * 发送验证码
     */
    @POST("Api/code")
    Observable<HttpResponse<Object>> sendCode(
            @Body RequestBody jsonString);
    /**
     * 更新验证码
     */
    @PUT("Api/code")
    Observable<HttpResponse<Object>> updateCode(
            @Body RequestBody jsonString);
    /**
     * 提交注册的手机号
     */
    @POST("Api/mobile")
    Observable<HttpResponse<Object>> submitMobile(
            @Body RequestBody jsonString);

    /**
     * 手机号注册设置密码
     */
    @POST("Api/password")
    Observable<HttpResponse<Object>> submitPassword(
            @Body RequestBody jsonString);

    /**
     * PUT on the same Api/password path that submitPassword POSTs to. The server tells them apart
     * only by the HTTP method.
     */
    @PUT("Api/password")
    Observable<HttpResponse<Object>> updatePassword(
            @Body RequestBody jsonString);


    /**
     * 手机号注册填写邀请码
     */
    @POST("Api/password/add_invitecode")
    Observable<HttpResponse<Object>> addInviteCode(
            @Body RequestBody jsonString);

    /**
     * 登录
     */
    @POST("Api/login")
    Observable<HttpResponse<LoginBean>> login(
            @Body RequestBody jsonString);

    @HTTP(method = "DELETE", path = "Api/login", hasBody = true)
    Observable<HttpResponse<Object>> deleteLogin();

    /**
     * 微信登陆
     */
    @POST("Api/login/wx_login")
    Observable<HttpResponse<LoginBean>> wxLogin(
            @Body RequestBody jsonString);


}
