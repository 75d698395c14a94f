/*
 * Wraps the login service for registration, password and code logins, third-party login, logout,
 * phone binding and password changes. Most methods take a RequestBody that the caller has already
 * built, including its content type, and forward it unchanged to one service call. Nothing here
 * holds session state, so the outcome of a login lives only in the returned Observable.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.bean.LoginBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;

public final class LoginApi {
    private final com.weldaza.winemarket.api.LoginApi service;

    public LoginApi(com.weldaza.winemarket.api.LoginApi service) {
        this.service = service;
    }

    /**
     * Exposes the wrapped service itself, so callers can reach login endpoints that have no
     * wrapper method here.
     */
    public final com.weldaza.winemarket.api.LoginApi getLoginService() {
        return service;
    }

    public final Observable<HttpResponse<Object>> register(RequestBody body) {
        return service.submitMobile(body);
    }

    public final Observable<HttpResponse<Object>> logout() {
        return service.deleteLogin();
    }

    public final Observable<HttpResponse<Object>> bindPhone(RequestBody body) {
        return service.updateCode(body);
    }

    public final Observable<HttpResponse<Object>> resetPassword(RequestBody body) {
        return service.sendCode(body);
    }

    public final Observable<HttpResponse<LoginBean>> loginByPassword(@Body RequestBody body) {
        return service.login(body);
    }

    public final Observable<HttpResponse<Object>> updatePassword(RequestBody body) {
        return service.submitPassword(body);
    }

    public final Observable<HttpResponse<Object>> loginByCode(@Body RequestBody body) {
        return service.updatePassword(body);
    }

    public final Observable<HttpResponse<Object>> sendCode(RequestBody body) {
        return service.addInviteCode(body);
    }

    /**
     * loginByPassword and loginByThirdParty are the only methods here whose Observable carries a
     * LoginBean; all the others return an untyped Object payload.
     */
    public final Observable<HttpResponse<LoginBean>> loginByThirdParty(RequestBody body) {
        return service.wxLogin(body);
    }
}
