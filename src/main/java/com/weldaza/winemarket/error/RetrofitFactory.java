/*
 * Builds Retrofit service proxies for one fixed base URL. Each createService call makes a fresh
 * Gson with date and boolean adapters and a fresh OkHttpClient. That client gets the push client
 * id and stored login token read at that moment, so a service built before login keeps the old
 * token until it is created again. Calls are subscribed on the RxJava io scheduler.
 */
package com.weldaza.winemarket.error;

import com.weldaza.winemarket.converter.GsonConverterFactory;
import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.bean.LoginBean;
import com.weldaza.winemarket.config.StorageKeys;
import com.weldaza.winemarket.di.module.BooleanAdapter;
import com.weldaza.winemarket.di.module.DateAdapter;
import com.weldaza.winemarket.di.module.RetrofitProvider;
import com.weldaza.winemarket.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.igexin.sdk.PushManager;

import java.util.Date;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitFactory {
    /**
     * Eager singleton; the private constructor keeps this the only instance.
     */
    public static final RetrofitFactory instance = new RetrofitFactory();

    private RetrofitFactory() {
    }

    private final OkHttpClient buildClient() {
        String clientId = PushManager.getInstance().getClientid(MKApplicationLike.getInstance());
        // A missing push client id becomes an empty string, so createClient never receives null
        // for it.
        String clientIdValue = clientId == null ? "" : clientId;
        LoginBean loginBean = loadLoginBean();
        // With no stored login, or when loading it fails, the token passed on is an empty string.
        String token = loginBean != null ? loginBean.getUsertoken() : "";
        return RetrofitProvider.ClientFactory.createClient(clientIdValue, token);
    }

    private final LoginBean loadLoginBean() {
        LoginBean loaded = null;
        // Any exception while reading or parsing the stored login is swallowed and treated as no
        // login.
        try {
            loaded = JsonUtils.loadObject(MKApplicationLike.getInstance(), StorageKeys.instance.getLoginBeanKey(), LoginBean.class);
        } catch (Exception e) {
            // no stored login: continue with null
        }
        return loaded;
    }

    public final <T> T createService(Class<T> service) {
        // BooleanAdapter is registered for both the primitive and the boxed type, so both kinds of
        // field go through it.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(Date.class, new DateAdapter()).registerTypeHierarchyAdapter(Boolean.TYPE, new BooleanAdapter()).registerTypeHierarchyAdapter(Boolean.class, new BooleanAdapter()).setPrettyPrinting().excludeFieldsWithModifiers(1, 8, 128, 64).create();
        // Retrofit asks converter factories in registration order, so the scalars converter
        // handles String and primitive bodies before Gson sees them.
        return new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io())).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson)).client(buildClient()).baseUrl("https://api.shop.example/").build().create(service);
    }
}
