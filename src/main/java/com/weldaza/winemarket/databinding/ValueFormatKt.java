/*
 * Converts a nullable Float or Long to display text. Null gives an empty string and any other
 * value goes through String.valueOf, so 2.5f becomes "2.5" and 7L becomes "7".
 */
package com.weldaza.winemarket.databinding;

import kotlin.jvm.JvmStatic;

public final class ValueFormatKt {
    static {
        new ValueFormatKt();
    }

    private ValueFormatKt() {}

    @JvmStatic
    public static final String toStringOrEmpty(Float value) {
        return value == null ? "" : String.valueOf(value);
    }

    @JvmStatic
    public static final String toStringOrEmpty(Long value) {
        return value == null ? "" : String.valueOf(value);
    }
}
