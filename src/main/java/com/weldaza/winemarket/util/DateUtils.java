package com.weldaza.winemarket.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between date text and Date with a SimpleDateFormat pattern.
 */
public class DateUtils {

    /**
     * Parses text with format; null when text is null or does not match.
     */
    public static Date convertDate(String text, String format) {
        if (text == null) {
            return null;
        }
        return AppUtils.parseDate(text, format);
    }

    /**
     * Formats date with format; "" for a null date.
     */
    public static String convertDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format).format(date);
    }
}
