/*
 * Drives real HTTP calls through the app's own OkHttp client and Retrofit setup against the stub
 * server that AppRunner starts. The client reads its headers from AppContext on every request.
 * Signing in or out between two calls therefore changes what the second call sends. The stub
 * routes are registered in setUp before any test runs. Each test then builds its own client, so
 * nothing in the client is cached between tests.
 */
package com.weldaza.winemarket.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.weldaza.winemarket.AppRunner;
import com.weldaza.winemarket.app.AppContext;
import com.weldaza.winemarket.app.MKApplicationLike;
import com.weldaza.winemarket.bean.LoginBean;
import com.weldaza.winemarket.bean.Member_info;
import com.weldaza.winemarket.di.module.HttpClientModule;
import com.weldaza.winemarket.di.module.RetrofitProvider;
import com.weldaza.winemarket.error.NetworkErrorHandler;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.login.LoginChooseActivity;
import com.weldaza.winemarket.util.Md5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import stubs.api.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network and session layers as the running app joins them: the headers that HttpClientModule
 * signs each request with, the login state in AppContext, and code 40104 signing the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedLayersTest {
    private AppRunner runner;
    /**
     * Filled by the echo route's handler and read by the test after execute() returns. The map is
     * concurrent so that the handler's writes are seen whatever thread serves the request.
     */
    private final Map<String, String> seen = new ConcurrentHashMap<>();

    /**
     * Retrofit resolves this relative path against the client factory's base URL, so the call
     * reaches the stub route registered in setUp.
     */
    interface ExpiringApi {
        @GET("Api/expiring/call")
        Observable<HttpResponse<Object>> call();
    }

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
        runner.api().router().get("/Api/headers/echo", request -> {
            for (String name : new String[] {"apptoken", "timestamp", "usertoken", "devicetype"}) {
                // String.valueOf turns an absent header into the text "null", so a header that is
                // missing and one sent empty give different results in the asserts.
                seen.put(name, String.valueOf(request.header(name)));
            }
            return Reply.ok(null);
        });
        // Every call to this route fails with Reply.SIGNED_OUT. The second test expects that
        // failure to reach the error handler as code 40104.
        runner.api().router().get("/Api/expiring/call", request -> Reply.error(Reply.SIGNED_OUT, "expired"));
    }

    @After
    public void tearDown() {
        runner.stop();
    }

    private static void signIn(String token) {
        // Signs in through the same AppContext.login the app uses, with user id 10001, so later
        // requests and the stub store see that user.
        AppContext.login(RuntimeEnvironment.getApplication(),
                new LoginBean(token, "10001", 0, "", "", new Member_info("", "", ""), false));
    }

    @Test
    public void requestsCarryTheSignedInUsersTokenAndTheSignatureOfTheirPath() throws Exception {
        OkHttpClient client = new HttpClientModule().createOkHttpClient();
        AppContext appContext = MKApplicationLike.getInstance().appContext;
        signIn("token-a");
        assertEquals("token-a", appContext.getUserToken());

        // The query string is left out of the signature: for /Api/headers/echo?x=1 the signed text
        // is "headers", then the timestamp header the client sent, then the salt, hashed with MD5
        // twice.
        client.newCall(new Request.Builder().url("https://app.shop.example/Api/headers/echo?x=1").build()).execute().close();
        String timestamp = seen.get("timestamp");
        assertEquals(Md5Utils.md5(Md5Utils.md5("headers" + timestamp + "SIGN_SALT")), seen.get("apptoken"));
        assertEquals("token-a", seen.get("usertoken"));
        assertEquals("1", seen.get("devicetype"));

        // After logOut the token is "", and the next request must still send the usertoken header,
        // now empty. An absent header would be recorded as "null" and fail the last assert.
        appContext.logOut(RuntimeEnvironment.getApplication());
        assertEquals("", appContext.getUserToken());
        client.newCall(new Request.Builder().url("https://app.shop.example/Api/headers/echo").build()).execute().close();
        assertEquals("", seen.get("usertoken"));
    }

    @Test
    public void anAnswerWithCode40104SignsTheUserOutAndOpensSignIn() throws Exception {
        // A running launcher activity is needed so that the sign-in screen opened on sign-out can
        // be read from its shadow.
        Activity current = runner.start(AppRunner.launcherIntent());
        signIn("token-b");
        Retrofit retrofit = RetrofitProvider.ClientFactory.createRetrofit(new HttpClientModule().createOkHttpClient(), new Gson());
        AtomicInteger code = new AtomicInteger();
        // blockingSubscribe runs the call on this thread, and NetworkErrorHandler hands onError
        // the code it finds in the failed response.
        retrofit.create(ExpiringApi.class).call().blockingSubscribe(response -> { }, new NetworkErrorHandler<Throwable>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                code.set(errorCode);
            }
        });
        // Runs the work left on the main looper, so the sign-out and the start of the sign-in
        // screen have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(40104, code.get());
        assertEquals("", MKApplicationLike.getInstance().appContext.getUserToken());
        Intent next = shadowOf(current).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginChooseActivity.class.getName(), next.getComponent().getClassName());
    }
}
