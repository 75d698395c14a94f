/*
 * Splits a count of seconds into days, hours, minutes and seconds and joins them with Chinese unit
 * labels.
 */
package com.weldaza.winemarket.click;

public final class TimeFormatter {
    public static final String formatDuration(long tm) {
        // Example: 90061 gives 1 day, 1 hour, 1 minute and 1 second. A negative count yields
        // negative parts because Java division truncates toward zero.
        long days = tm / 86400;
        long hours = (tm % 86400) / 3600;
        long minutes = (tm % 3600) / 60;
        long sec = tm % 60;
        return days + " 天 " + hours + " 时 " + minutes + " 分 " + sec + " 秒 ";
    }
}
