// Stand-in for the KF5 customer-service SDK's com.support.sdk.common.utils.ChatUtils (the SDK is not
// served by Maven Central): message times as text and the kind of an uploaded file by its type
// (file extension).
package com.support.sdk.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ChatUtils {

    /** Times below this are seconds (message created times), above it milliseconds. */
    private static final long MILLIS_THRESHOLD = 100000000000L;

    private ChatUtils() {
    }

    /** "HH:mm" for today, "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" before. */
    public static String formatTime(long time) {
        long millis = time < MILLIS_THRESHOLD ? time * 1000L : time;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static boolean isImageType(String type) {
        return matches(type, "jpg", "jpeg", "png", "gif", "bmp", "webp");
    }

    public static boolean isVideoType(String type) {
        return matches(type, "mp4", "3gp", "mov", "avi", "mkv", "webm");
    }

    private static boolean matches(String type, String... types) {
        if (type == null) {
            return false;
        }
        String t = type.toLowerCase(Locale.ROOT);
        if (t.startsWith(".")) {
            t = t.substring(1);
        }
        for (String candidate : types) {
            if (candidate.equals(t)) {
                return true;
            }
        }
        return false;
    }
}
