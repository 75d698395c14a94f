// Stand-in for the KF5 customer-service SDK's vendor.kf5.sdk.core.util.JsonUtil (the SDK is not
// served by Maven Central): reads the JSON replies that Kf5Client hands to its callbacks.
package vendor.kf5.sdk.core.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    /** Parses a reply body; throws JSONException when it is no JSON object. */
    public static JSONObject parse(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("no content");
        }
        return new JSONObject(json);
    }

    /** The integer under the key, or null when the object or the key is missing. */
    public static Integer getInteger(JSONObject object, String key) {
        if (object == null || !object.has(key) || object.isNull(key)) {
            return null;
        }
        return object.optInt(key);
    }

    /** The object under the key, or null when the object or the key is missing. */
    public static JSONObject getJsonObject(JSONObject object, String key) {
        if (object == null) {
            return null;
        }
        return object.optJSONObject(key);
    }

    /** The string under the key, or null when the object or the key is missing. */
    public static String getString(JSONObject object, String key) {
        if (object == null || !object.has(key) || object.isNull(key)) {
            return null;
        }
        return object.optString(key);
    }
}
