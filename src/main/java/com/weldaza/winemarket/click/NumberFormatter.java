/*
 * Turns any Number into its String.valueOf text and hands it to AppUtils.formatCompactNumber; a
 * null Number reaches that method as the text null.
 */
package com.weldaza.winemarket.click;

import com.weldaza.winemarket.util.AppUtils;

public final class NumberFormatter {
    public static final String formatNumber(Number number) {
        return AppUtils.formatCompactNumber(String.valueOf(number));
    }
}
