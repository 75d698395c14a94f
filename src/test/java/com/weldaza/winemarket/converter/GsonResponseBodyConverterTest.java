/*
 * Builds the converter directly over a Gson adapter for HttpResponse<VersionBean> and feeds it
 * JSON bodies. One test reads the data back through the typed bean; the other checks three failing
 * codes against the exact exception class and its code. The plain Application is used, so the
 * app's own startup does not run.
 */
package com.weldaza.winemarket.converter;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.weldaza.winemarket.bean.VersionBean;
import com.weldaza.winemarket.exception.InvalidTokenException;
import com.weldaza.winemarket.exception.OtherResponseException;
import com.weldaza.winemarket.exception.ResponseException;
import com.weldaza.winemarket.network.response.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The app's response converter: code 200 gives the envelope with its data, any other code a
 * failed call whose exception names the case.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GsonResponseBodyConverterTest {
    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Gson reads data as a
     * VersionBean and not as a map.
     */
    private final Type type = new TypeToken<HttpResponse<VersionBean>>() { }.getType();
    private final Gson gson = new Gson();
    /**
     * The adapter is cast to TypeAdapter<Object> to fit the constructor; the unchecked warning is
     * silenced, since the adapter was made for this type.
     */
    @SuppressWarnings("unchecked")
    private final Converter<ResponseBody, ?> converter =
            new GsonResponseBodyConverter<>(gson, (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type)));

    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    @Test
    public void aSuccessfulResponseCarriesItsData() throws IOException {
        HttpResponse<?> response = (HttpResponse<?>) converter.convert(
                body("{\"code\":200,\"msg\":\"ok\",\"data\":{\"option_id\":7,\"option_name\":\"version\"}}"));

        // Reading option_id 7 through VersionBean's getter shows that data was parsed with the
        // bean type.
        assertEquals(7, ((VersionBean) response.getData()).getOption_id());
    }

    @Test
    public void otherCodesFailWithTheExceptionOfTheirCase() throws IOException {
        // 40104 gives InvalidTokenException, 400 gives OtherResponseException, and 500 gives the
        // base ResponseException itself.
        assertFails("{\"code\":40104,\"msg\":\"signed out\"}", InvalidTokenException.class, 40104);
        assertFails("{\"code\":400,\"msg\":\"bad input\"}", OtherResponseException.class, 400);
        assertFails("{\"code\":500,\"msg\":\"server\"}", ResponseException.class, 500);
    }

    private void assertFails(String json, Class<? extends ResponseException> expected, int code) throws IOException {
        try {
            converter.convert(body(json));
            // fail throws an AssertionError, which is not a ResponseException, so it passes
            // through the catch below.
            fail("no exception for " + json);
        } catch (ResponseException e) {
            // The classes are compared exactly, not with instanceof, because the subclasses are
            // ResponseExceptions too and would otherwise pass the 500 case. The message names the
            // class actually thrown.
            assertTrue(e.getClass().getName(), expected == e.getClass());
            assertEquals(code, e.getCode());
        }
    }
}
