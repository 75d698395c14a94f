/*
 * Turns a response body into the requested type only after checking its status code. The body is
 * read once into a string and parsed as a raw HttpResponse to get the code and message. It is then
 * parsed again by the typed adapter.
 */
package com.weldaza.winemarket.converter;

import com.weldaza.winemarket.exception.ResponseException;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reading the whole body into a string lets it be parsed twice.
        String json = value.string();

        HttpResponse httpResponse = this.gson.fromJson(json, HttpResponse.class);
        // Empty body: let the adapter read it as is
        if (httpResponse == null) {
            JsonReader jsonReader = this.gson.newJsonReader(new StringReader(json));
            return adapter.read(jsonReader);
        }

        LogUtils.logDebug("GsonResponseBodyConverter", httpResponse.toString());
        // Any code other than exactly 200 fails. For example, a body with code 401 throws a
        // ResponseException carrying 401, its msg and the raw JSON, and the typed adapter never
        // runs.
        if (httpResponse.getCode() != 200) {
            throw ResponseException.createException(
                    httpResponse.getCode(),
                    httpResponse.getMsg(),
                    json
            );
        }
        JsonReader jsonReader = this.gson.newJsonReader(new StringReader(json));
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
