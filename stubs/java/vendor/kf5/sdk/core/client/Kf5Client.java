// Stand-in for the KF5 customer-service SDK's vendor.kf5.sdk.core.client.Kf5Client (the SDK is not
// served by Maven Central). The real client signs users in on KF5's help-desk server, which is an
// outside service and not rebuilt here; this stand-in keeps the help-desk users in the SDK settings
// (SPUtils) instead, keyed by the email (or phone) of the user info, and answers in the reply form
// that the callers read: {"error":0,"data":{"user":{"id":..,"userToken":..}}}, or a nonzero "error"
// with a "message". Callbacks run on a worker thread, as replies from the network would.
package vendor.kf5.sdk.core.client;

import android.content.SharedPreferences;

import com.kf5.sdk.system.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vendor.kf5.sdk.core.callback.Kf5Callback;

public final class Kf5Client {

    private static final String KEY_USER_PREFIX = "kf5_user_";
    private static final String KEY_LAST_USER_ID = "kf5_last_user_id";
    private static final int ERROR_NONE = 0;
    private static final int ERROR_NO_USER = 1;
    private static final int ERROR_USER_EXISTS = 2;
    private static final int ERROR_BAD_REQUEST = 3;

    private static final Kf5Client INSTANCE = new Kf5Client();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private Kf5Client() {
    }

    public static Kf5Client getInstance() {
        return INSTANCE;
    }

    /** Signs in the user named by "email" or "phone"; error 1 when there is no such user yet. */
    public void loginUser(final Map<String, String> userInfo, final Kf5Callback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String key = userKey(userInfo);
                    SharedPreferences prefs = SPUtils.getPreferences();
                    if (key == null || prefs == null) {
                        callback.onSuccess(reply(ERROR_BAD_REQUEST, "email or phone is required", null));
                        return;
                    }
                    String stored = prefs.getString(KEY_USER_PREFIX + key, null);
                    if (stored == null) {
                        callback.onSuccess(reply(ERROR_NO_USER, "user not found", null));
                        return;
                    }
                    JSONObject user = new JSONObject(stored);
                    // Each sign-in hands out a new token, as a new session would get.
                    user.put("userToken", UUID.randomUUID().toString());
                    prefs.edit().putString(KEY_USER_PREFIX + key, user.toString()).apply();
                    callback.onSuccess(reply(ERROR_NONE, "", user));
                } catch (JSONException e) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /** Registers the user named by "email" or "phone" with the other fields of userInfo. */
    public void createUser(final Map<String, String> userInfo, final Kf5Callback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String key = userKey(userInfo);
                    SharedPreferences prefs = SPUtils.getPreferences();
                    if (key == null || prefs == null) {
                        callback.onSuccess(reply(ERROR_BAD_REQUEST, "email or phone is required", null));
                        return;
                    }
                    if (prefs.contains(KEY_USER_PREFIX + key)) {
                        callback.onSuccess(reply(ERROR_USER_EXISTS, "user already exists", null));
                        return;
                    }
                    int id = prefs.getInt(KEY_LAST_USER_ID, 0) + 1;
                    JSONObject user = new JSONObject();
                    for (Map.Entry<String, String> entry : userInfo.entrySet()) {
                        user.put(entry.getKey(), entry.getValue());
                    }
                    user.put("id", id);
                    user.put("userToken", UUID.randomUUID().toString());
                    prefs.edit()
                            .putInt(KEY_LAST_USER_ID, id)
                            .putString(KEY_USER_PREFIX + key, user.toString())
                            .apply();
                    callback.onSuccess(reply(ERROR_NONE, "", user));
                } catch (JSONException e) {
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    private static String userKey(Map<String, String> userInfo) {
        if (userInfo == null) {
            return null;
        }
        String email = userInfo.get("email");
        if (email != null && !email.isEmpty()) {
            return "email:" + email;
        }
        String phone = userInfo.get("phone");
        if (phone != null && !phone.isEmpty()) {
            return "phone:" + phone;
        }
        return null;
    }

    private static String reply(int error, String message, JSONObject user) throws JSONException {
        JSONObject reply = new JSONObject();
        reply.put("error", error);
        reply.put("message", message);
        JSONObject data = new JSONObject();
        if (user != null) {
            data.put("user", user);
        }
        reply.put("data", data);
        return reply.toString();
    }
}
