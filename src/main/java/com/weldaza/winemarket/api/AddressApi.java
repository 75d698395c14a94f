/*
 * Declares the Retrofit endpoints for shipping addresses: an area lookup by type and parent id,
 * plus listing, adding, updating and deleting an address. The write calls are form-encoded POSTs,
 * and is_default travels as a string.
 */
package com.weldaza.winemarket.api;

import com.weldaza.winemarket.bean.Add_address_info;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.mine.model.AddressListBean;
import com.weldaza.winemarket.ui.mine.model.AreaBean;

import io.reactivex.Observable;
import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddressApi {
    @GET("Api/address/getArea")
    Observable<HttpResponse<ArrayList<AreaBean>>> getAreaData(@Query("type") String type, @Query("parentid") String parentId);

    @GET("Api/address/list")
    Observable<HttpResponse<ArrayList<AddressListBean>>> getAddressList();

    @FormUrlEncoded
    @POST("Api/address/add")
    Observable<HttpResponse<Add_address_info>> addAddress(@Field("tel") String tel, @Field("receiver") String receiver, @Field("province") String province, @Field("city") String city, @Field("area") String area, @Field("street") String street, @Field("addr") String addr, @Field("is_default") String isDefault);

    /**
     * Takes the same eight fields in the same order as addAddress, with the record id appended
     * last, so positional callers must keep both signatures aligned.
     */
    @FormUrlEncoded
    @POST("Api/address/update")
    Observable<HttpResponse<Object>> updateAddress(@Field("tel") String tel, @Field("receiver") String receiver, @Field("province") String province, @Field("city") String city, @Field("area") String area, @Field("street") String street, @Field("addr") String addr, @Field("is_default") String isDefault, @Field("id") String id);

    @FormUrlEncoded
    @POST("Api/address/delete")
    Observable<HttpResponse<Object>> deleteAddress(@Field("id") String id);
}
