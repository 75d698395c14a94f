// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.system.utils.SPUtils (not served by Maven
// Central): keeps the SDK settings (help-desk address, app id, user agent) in SharedPreferences.
// KF5SDKInitializer.init must have run first.
package com.kf5.sdk.system.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {

    private static final String PREFS_NAME = "kf5_sdk_settings";
    private static final String KEY_HELP_ADDRESS = "help_address";
    private static final String KEY_APP_ID = "app_id";
    private static final String KEY_USER_AGENT = "user_agent";

    private static SharedPreferences prefs;
    private static Context appContext;

    private SPUtils() {
    }

    /** Called by KF5SDKInitializer.init with the application context. */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static synchronized SharedPreferences prefs() {
        if (prefs == null) {
            throw new IllegalStateException("KF5SDKInitializer.init(context) has not been called");
        }
        return prefs;
    }

    /**
     * The SDK settings for the other parts of this stand-in (signed-in user, local help-desk
     * users), or null before KF5SDKInitializer.init has run.
     */
    public static synchronized SharedPreferences getPreferences() {
        return prefs;
    }

    /** The application context given to init, or null before it. */
    public static synchronized Context getContext() {
        return appContext;
    }

    /** The saved help-desk address, or "" when none was saved. */
    public static String getHelpAddress() {
        SharedPreferences p = getPreferences();
        return p == null ? "" : p.getString(KEY_HELP_ADDRESS, "");
    }

    /** The KF5 help-desk address, for example demo.kf5.com. */
    public static void saveHelpAddress(String helpAddress) {
        prefs().edit().putString(KEY_HELP_ADDRESS, helpAddress).apply();
    }

    /** The app id of the KF5 mobile SDK app. */
    public static void saveAppID(String appId) {
        prefs().edit().putString(KEY_APP_ID, appId).apply();
    }

    /** The user agent sent with the SDK's requests. */
    public static void saveUserAgent(String userAgent) {
        prefs().edit().putString(KEY_USER_AGENT, userAgent).apply();
    }
}
