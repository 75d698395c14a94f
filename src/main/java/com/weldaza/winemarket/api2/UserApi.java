/*
 * Decorates the member service interface. It forwards user info, post lookups, signature updates
 * and invite submission to the injected instance and returns its Observables unchanged.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.bean.Person_sign;
import com.weldaza.winemarket.bean.PostsBean;
import com.weldaza.winemarket.bean.UserInfoBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public final class UserApi implements com.weldaza.winemarket.api.MemberApi {
    private final com.weldaza.winemarket.api.MemberApi service;

    public UserApi(com.weldaza.winemarket.api.MemberApi service) {
        this.service = service;
    }

    @Override
    public Observable<HttpResponse<UserInfoBean>> getUserInfo() {
        return service.getUserInfo();
    }

    @Override
    public Observable<HttpResponse<PostsBean>> getPosts(int id) {
        return service.getPosts(id);
    }

    /**
     * updateSignatureByQuery and updateSignature both take the same sign string and return
     * Person_sign; how each one sends the request is set on the service, not here.
     */
    @Override
    public Observable<HttpResponse<Person_sign>> updateSignatureByQuery(String sign) {
        return service.updateSignatureByQuery(sign);
    }

    /**
     * The invite RequestBody is forwarded exactly as the caller built it.
     */
    @Override
    public Observable<HttpResponse<Object>> submitInvite(RequestBody body) {
        return service.submitInvite(body);
    }

    @Override
    public Observable<HttpResponse<PostsBean>> getPostsDetail(int id) {
        return service.getPostsDetail(id);
    }

    @Override
    public Observable<HttpResponse<Person_sign>> updateSignature(String sign) {
        return service.updateSignature(sign);
    }
}
