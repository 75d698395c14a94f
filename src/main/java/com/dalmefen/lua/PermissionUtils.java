/*
 * Bridges Android runtime permission checks and requests to Lua callbacks in a Cocos2d-x game.
 * Short names such as CAMERA map to a full android.permission string and a request code. Checks
 * and single requests run on the UI thread, and results reach Lua on the GL thread as "0" for
 * granted or "-1" otherwise. A single request stores its Lua callback under its request code, and
 * that callback fires only when onRequestPermissionsResult is called with the same code. Every
 * static entry point goes through getInstance, which re-reads the activity and refills the map.
 */
package com.dalmefen.lua;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.peltetix.majiang.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";
    /**
     * Created eagerly; its activity and map stay empty until the first getInstance call runs init.
     */
    private static PermissionUtils sInstance = new PermissionUtils();

    private MainActivity mActivity = null;
    /**
     * Short permission name to a pair of the full Android permission string and its request code,
     * filled by init.
     */
    private HashMap<String, Pair<String, Integer>> mPermissions = new HashMap<>();
    /**
     * Pending single-permission requests keyed by request code, each holding the Android
     * permission and the Lua function handle to answer.
     */
    private HashMap<Integer, Pair<String, Integer>> mGrantCallbackPairs = new HashMap<>();

    /**
     * Posts the check to the UI thread and answers the Lua callback with "0" when the permission
     * is granted, else "-1"; unknown names also give "-1".
     */
    private void __checkPermissionGranted(final String permission, final int callback) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = "-1";
                Pair androidPermissionAndCode = __parsePermissionPair(permission);
                if (androidPermissionAndCode != null) {
                    String androidPermission = androidPermissionAndCode.getFirst().toString();
                    if (androidPermission != null
                            && ContextCompat.checkSelfPermission(mActivity, androidPermission) == PackageManager.PERMISSION_GRANTED) {
                        result = "0";
                        // For the two location permissions a grant alone is not enough: if both
                        // location providers are off, a granted fine-location permission still
                        // answers "-1".
                        if (permission.equals("ACCESS_FINE_LOCATION")
                                || permission.equals("ACCESS_COARSE_LOCATION")) {
                            if (!checkGPSEnable())
                                result = "-1";
                        }
                    }
                }
                __runLuaFunc(callback, result);
            }
        });
    }

    /**
     * Synchronous variant without the location-provider check: true only for a known name whose
     * Android permission is granted, and false for unknown names.
     */
    private boolean __checkPermissionGranted(final String permission) {
        boolean result = false;
        Pair androidPermissionAndCode = __parsePermissionPair(permission);
        if (androidPermissionAndCode != null) {
            String androidPermission = androidPermissionAndCode.getFirst().toString();
            if (androidPermission != null
                    && ContextCompat.checkSelfPermission(mActivity, androidPermission) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Stores the callback under the permission's request code before asking Android, so
     * onRequestPermissionsResult can find it. A callback already pending for the same code is
     * dropped without being called. Unknown names answer "-1" at once.
     */
    private void __grantPermission(final String permission, final int callback) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //fetch raw permission and request code
                Pair androidPermissionAndCode = __parsePermissionPair(permission);
                if (androidPermissionAndCode == null) {
                    __runLuaFunc(callback, "-1");
                    return;
                }

                String androidPermission = androidPermissionAndCode.getFirst().toString();
                Integer code = (Integer) androidPermissionAndCode.getSecond();
                if (androidPermission != null && code != null) {
                    //if already exists replace it
                    if (mGrantCallbackPairs.get(code) != null) {
                        mGrantCallbackPairs.remove(code);
                    }

                    mGrantCallbackPairs.put(code, new Pair<>(androidPermission, callback));

                    //grant permission need an array of permissions, we put it an array
                    String[] perms = new String[1];
                    perms[0] = androidPermission;

                    // The request code is the permission's index in init's list, so CAMERA asks
                    // with code 2.
                    ActivityCompat.requestPermissions(mActivity, perms, code);
                } else {
                    __runLuaFunc(callback, "-1");
                }
            }
        });
    }

    /**
     * Asks for several permissions in one dialog under request code 99, which lies outside the 0
     * to 22 range init assigns, so no stored callback matches and the result reaches no Lua
     * function. Any unknown name stops the whole request before Android is asked, but pending
     * callbacks for earlier names have already been removed by then. Unlike the single request,
     * this runs on the calling thread.
     */
    private void __grantPermissions(List<String> permissions) {
        String[] perms = new String[permissions.size()];

        for (int i = 0; i < permissions.size(); i++) {
            //fetch raw permission and request code
            Pair permissionAndCode = __parsePermissionPair(permissions.get(i));
            if (permissionAndCode == null) {
                return;
            }

            String androidPermission = permissionAndCode.getFirst().toString();
            Integer code = (Integer) permissionAndCode.getSecond();
            if (androidPermission == null || code == null) {
                return;
            }

            //drop any pending callback for this request code
            if (mGrantCallbackPairs.get(code) != null) {
                mGrantCallbackPairs.remove(code);
            }

            perms[i] = androidPermission;
        }

        ActivityCompat.requestPermissions(mActivity, perms, 99);
    }

    /**
     * Returns the mapped pair only when the name is known and both parts are set; otherwise null,
     * which callers treat as a refusal.
     */
    private Pair __parsePermissionPair(String permission) {
        if (mPermissions == null || permission == null)
            return null;

        Pair permissionAndCode = mPermissions.get(permission);
        if (permissionAndCode == null
                || permissionAndCode.getFirst() == null
                || permissionAndCode.getSecond() == null)
            return null;

        return permissionAndCode;
    }

    /**
     * A handle of 0 or less means no callback. The Lua function runs on the GL thread and its
     * handle is released right after, so each handle is answered at most once.
     */
    private void __runLuaFunc(final int func, final String result) {
        if (func <= 0)
            return;

        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(func, result);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(func);
            }
        });
    }


    public static void checkPermissionGranted(String permission, int callback) {
        getInstance().__checkPermissionGranted(permission, callback);
    }

    public static boolean checkPermissionGranted(String permission) {
        return getInstance().__checkPermissionGranted(permission);
    }

    /**
     * Runs init on every call, so mActivity follows MainActivity.appactivity and the map entries
     * are put again with the same values.
     */
    public static PermissionUtils getInstance() {
        sInstance.init();
        return sInstance;
    }

    public static void grantPermission(String permission, int callback) {
        getInstance().__grantPermission(permission, callback);
    }

    /**
     * Expects a JSON array of short names, such as ["CAMERA","RECORD_AUDIO"]; on a JSONException
     * the stack trace is printed and nothing is requested.
     */
    public static void grantPermissions(String permissionsJsonStr) {
        List<String> permissions = new ArrayList<>();
        JSONTokener parse = new JSONTokener(permissionsJsonStr);

        try {
            JSONArray array = (JSONArray) parse.nextValue();

            for (int i = 0; i < array.length(); i++) {
                permissions.add(array.getString(i));
            }

            getInstance().__grantPermissions(permissions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void grantPermissions(List<String> permissions) {
        getInstance().__grantPermissions(permissions);
    }

    private void init() {
        mActivity = MainActivity.appactivity;

        final String[] permissionList = {
                "READ_CALENDAR",
                "WRITE_CALENDAR",
                "CAMERA",
                "READ_CONTACTS",
                "WRITE_CONTACTS",
                "GET_ACCOUNTS",
                "ACCESS_FINE_LOCATION",
                "ACCESS_COARSE_LOCATION",
                "RECORD_AUDIO",
                "READ_PHONE_STATE",
                "CALL_PHONE",
                "READ_CALL_LOG",
                "WRITE_CALL_LOG",
                "ADD_VOICEMAIL",
                "USE_SIP",
                "PROCESS_OUTGOING_CALLS",
                "SEND_SMS",
                "RECEIVE_SMS",
                "READ_SMS",
                "RECEIVE_WAP_PUSH",
                "RECEIVE_MMS",
                "READ_EXTERNAL_STORAGE",
                "WRITE_EXTERNAL_STORAGE"};

        // the index in the list doubles as the request code
        for (int i = 0; i < permissionList.length; i++) {
            String permissionName = permissionList[i];
            // For example, RECORD_AUDIO maps to android.permission.RECORD_AUDIO with request code
            // 8.
            mPermissions.put(permissionName, new Pair<>("android.permission." + permissionName, i));
        }
    }

    /**
     * True when either the GPS or the network location provider is enabled; the callback check
     * uses it for the location permissions.
     */
    public final boolean checkGPSEnable() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);

        // 通过GPS卫星定位
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络定位
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * Finds the pending request by code and reports "0" only when the first result is granted; an
     * empty result array, as when the dialog is interrupted, gives "-1". The entry is removed
     * after handling, so a repeated result for the same code is ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mGrantCallbackPairs != null && mGrantCallbackPairs.size() > 0) {
            Pair<String, Integer> permissionCallbackPair = mGrantCallbackPairs.get(requestCode);

            if (permissionCallbackPair != null) {
                String permission = permissionCallbackPair.getFirst();
                Integer callback = permissionCallbackPair.getSecond();

                if (permission != null && callback != null) {
                    String result;

                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        result = "0";
                    } else {
                        result = "-1";
                    }

                    __runLuaFunc(callback, result);
                }

                mGrantCallbackPairs.remove(requestCode);
            }
        }
    }

    /**
     * Minimal pair with no setters; as an inner class, each instance holds a reference to the
     * enclosing PermissionUtils.
     */
    private class Pair<A, B> {
        private A first;
        private B second;

        Pair(A first, B second) {
            this.first = first;
            this.second = second;
        }

        A getFirst() {
            return first;
        }

        B getSecond() {
            return second;
        }
    }
}
