/*
 * Both methods split on a one-character regex and join the pieces back together. removeDigits
 * therefore drops every 0-9 digit, and keepDigits drops everything else. A null argument gives an
 * empty string.
 */
package com.weldaza.winemarket.util;

public class DigitUtils {
    public static String removeDigits(String text) {
        if (text == null) {
            return "";
        } else {
            // "a1b22c" splits into "a", "b", "", "c" and joins to "abc"; empty pieces add nothing.
            String[] parts = text.split("\\d");
            StringBuilder builder = new StringBuilder();
            int i = 0;

            for (int length = parts.length; i < length; ++i) {
                builder.append(parts[i]);
            }

            return builder.toString();
        }
    }

    public static String keepDigits(String text) {
        if (text == null) {
            return "";
        } else {
            String[] parts = text.split("\\D");
            StringBuilder builder = new StringBuilder();
            int i = 0;

            for (int length = parts.length; i < length; ++i) {
                builder.append(parts[i]);
            }

            return builder.toString();
        }
    }
}
