/*
 * Maps a string to the section label of an indexed list. A leading letter gives that letter in
 * upper case, a leading 1 gives 热门, and empty input or any other first character gives 定位.
 */
package com.weldaza.winemarket.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class IndexUtils {
    public static String getFirstLetter(String mOrder){
        if (TextUtils.isEmpty(mOrder)) {
            return "定位";
        } else {
            // Only the first character decides: beijing gives B, and 1abc gives 热门.
            String substring = mOrder.substring(0, 1);
            Pattern p = Pattern.compile("^[A-Za-z]+$");
            if (p.matcher(substring).matches()) {
                return substring.toUpperCase();
            } else {
                if ("0".equals(substring)) {
                    return "定位";
                } else if ("1".equals(substring)) {
                    return "热门";
                } else {
                    return "定位";
                }
            }
        }
    }
}
