/*
 * Converts booleans for Gson: writing turns true into 1 and false into 0, and reading accepts
 * either JSON booleans or numbers.
 */
package com.weldaza.winemarket.di.module

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Boolean类型转换
 */
class BooleanAdapter : JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    /**
     * 将布尔类型转换成0、1
     */
    fun serializeBoolean(src: Boolean, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return if (src) JsonPrimitive(1) else JsonPrimitive(0)
    }

    /**
     * 将数字、布尔类型转换成Boolean
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, ctx: JsonDeserializationContext?): Boolean? {
        json?.let {
            if (json is JsonPrimitive) {
                val value = json as JsonPrimitive
                if (value.isBoolean) {
                    return value.asBoolean
                } else if (value.isNumber) {
                    // Any number above zero counts as true, so 2 reads as true and 0 or -1 as
                    // false; asInt drops a fraction, so 0.5 reads as false.
                    return value.asInt > 0
                }
            }
        }
        // Null, strings, objects and arrays all fall through to false rather than null.
        return false
    }

    override fun serialize(src: Boolean?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return serializeBoolean(src!!, typeOfSrc, context)
    }
}
