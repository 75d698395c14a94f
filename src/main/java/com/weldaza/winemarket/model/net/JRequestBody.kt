/*
 * Each getRequestBody call pairs the stored keys with the passed values by index and turns each
 * value into a JSON tree with one shared Gson instance. It adds each tree under its key and wraps
 * the object's text in an OkHttp body of type application/json, UTF-8. When two keys share a name,
 * only the later value stays.
 */
package com.weldaza.winemarket.model.net

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * A JSON request body built from field names given once and values given per request, paired by
 * position: JRequestBody("username", "code").getRequestBody(phone, code) sends
 * {"username": phone, "code": code}. Objects and lists are written as nested JSON.
 */
class JRequestBody(private vararg val keys: String) {

    /**
     * Keys without a value are sent as null; extra values are dropped.
     */
    fun getRequestBody(vararg values: Any?): RequestBody {
        val json = JsonObject()
        keys.forEachIndexed { index, key ->
            json.add(key, GSON.toJsonTree(values.getOrNull(index)))
        }
        return RequestBody.create(JSON, json.toString())
    }

    private companion object {
        val GSON = Gson()
        val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")
    }
}
