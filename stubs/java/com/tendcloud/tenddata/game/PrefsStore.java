// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.content.Context;

/** Values kept in the named SharedPreferences file. */
public final class PrefsStore {
    private PrefsStore() {
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
