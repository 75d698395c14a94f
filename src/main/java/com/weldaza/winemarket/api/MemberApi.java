/*
 * Retrofit calls for the member profile: user info, invite code submission, posts by numeric id,
 * and the personal signature. Signature updates and post reads each exist twice. One version
 * resolves against the base URL, and the other goes through @HTTP to an absolute URL that ignores
 * it.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.Person_sign;
import com.weldaza.winemarket.bean.PostsBean;
import com.weldaza.winemarket.bean.UserInfoBean;
import com.weldaza.winemarket.network.response.HttpResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MemberApi {

    /**
     * 个人信息详情
     */
    @GET("Api/member")
    Observable<HttpResponse<UserInfoBean>> getUserInfo();

    /**
     * 提交邀请码
     */
    @POST("Api/inviteCode")
    Observable<HttpResponse<Object>> submitInvite(
            @Body RequestBody jsonString);

    /**
     * The id fills the {id} path segment, so getPosts(3) requests Api/posts/3.
     */
    @GET("Api/posts/{id}")
    Observable<HttpResponse<PostsBean>> getPosts(@Path("id") int id);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment the base URL carries.
     */
    @FormUrlEncoded
    @POST("/Api/member/update_signature")
    Observable<HttpResponse<Person_sign>>
    updateSignature(@Field("person_signature") String person_signature);

    /**
     * Absolute URL, so the base URL is ignored. The signature travels as the game_person_signature
     * query value instead of a form field.
     */
    @HTTP(method = "GET",path = "http://service.example:81/Api/YxPrizeLogs/update_signature")
    Observable<HttpResponse<Person_sign>>
    updateSignatureByQuery(@Query("game_person_signature") String person_signature);

    /**
     * Same {id} substitution as getPosts, but sent to the absolute host.
     */
    @HTTP(method = "GET",path = "http://service.example:81/Api/YxPosts/{id}")
    Observable<HttpResponse<PostsBean>> getPostsDetail(@Path("id") int id);
}
