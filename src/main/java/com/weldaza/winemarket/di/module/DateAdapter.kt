/*
 * Converts dates for Gson as "yyyy-MM-dd HH:mm:ss" text in the device's default locale and time
 * zone. Reading also accepts numeric Unix timestamps in seconds or milliseconds, told apart by
 * their digit count.
 */
package com.weldaza.winemarket.di.module

import android.text.TextUtils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date类型转换
 */
class DateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Date序列化成String类型
     */
    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A new SimpleDateFormat is made on each call, so no format instance is shared between
        // threads.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return JsonPrimitive(format.format(src))
    }

    /**
     * String、Int反序列化成Date类型
     * 字符串格式为：2012-01-01 12:00:00。
     * 时间戳为10位或13位
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        json?.let {
            if (json.isJsonPrimitive) {
                val asJsonPrimitive = json.asJsonPrimitive
                if (asJsonPrimitive.isNumber) {
                    val timestamp = asJsonPrimitive.asLong
                    // Digit count picks the unit: 1500000000 has 10 digits and is multiplied by
                    // 1000 to get milliseconds, while 1500000000000 has 13 digits and is used as
                    // is; any other length yields null.
                    return if (timestamp.toString().length == 10) {
                        Date(timestamp * 1000)
                    } else if (timestamp.toString().length == 13) {
                        Date(timestamp)
                    } else null
                } else if (asJsonPrimitive.isString && !TextUtils.isEmpty(asJsonPrimitive.asString)) {
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    // Text that does not match the pattern makes parse throw a ParseException,
                    // which propagates out of deserialize.
                    return format.parse(asJsonPrimitive.asString)
                }
            }
        }
        // Null, empty strings, booleans, objects and arrays all map to null.
        return null
    }

}
