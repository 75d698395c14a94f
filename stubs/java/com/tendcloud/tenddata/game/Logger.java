// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.util.Log;

/** The SDK's log: lines go to logcat under the tag TDGA. */
public final class Logger {
    public static boolean debugEnabled = false;
    public static boolean verboseLogDisabled = false;
    private static final String TAG = "TDGA";

    private Logger() {
    }

    public static void info(String... parts) {
        if (!verboseLogDisabled) Log.i(TAG, join(parts));
    }

    public static void debug(String... parts) {
        if (debugEnabled) Log.d(TAG, join(parts));
    }

    public static void error(String... parts) {
        Log.e(TAG, join(parts));
    }

    private static String join(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(p);
        }
        return sb.toString();
    }
}
