// Stand-in for the KF5 customer-service SDK's vendor.kf5.sdk.core.util.AppInfo (the SDK is not
// served by Maven Central): the signed-in KF5 user (token and id). They are kept in memory and,
// once KF5SDKInitializer.init has run, in the SDK settings (SPUtils), so they outlive the process.
package vendor.kf5.sdk.core.util;

import android.content.SharedPreferences;

import com.kf5.sdk.system.utils.SPUtils;

public final class AppInfo {

    private static final String KEY_TOKEN = "user_token";
    private static final String KEY_USER_ID = "user_id";

    private static String token;
    private static Integer userId;

    private AppInfo() {
    }

    public static synchronized void setToken(String userToken) {
        token = userToken;
        SharedPreferences prefs = SPUtils.getPreferences();
        if (prefs != null) {
            prefs.edit().putString(KEY_TOKEN, userToken).apply();
        }
    }

    public static synchronized String getToken() {
        if (token == null) {
            SharedPreferences prefs = SPUtils.getPreferences();
            if (prefs != null) {
                token = prefs.getString(KEY_TOKEN, null);
            }
        }
        return token;
    }

    public static synchronized void setUserId(int id) {
        userId = id;
        SharedPreferences prefs = SPUtils.getPreferences();
        if (prefs != null) {
            prefs.edit().putInt(KEY_USER_ID, id).apply();
        }
    }

    /** The signed-in KF5 user's id, 0 when nobody has signed in. */
    public static synchronized int getUserId() {
        if (userId == null) {
            SharedPreferences prefs = SPUtils.getPreferences();
            if (prefs == null) {
                return 0;
            }
            userId = prefs.getInt(KEY_USER_ID, 0);
        }
        return userId;
    }
}
