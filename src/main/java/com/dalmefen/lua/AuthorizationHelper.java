/*
 * Holds the authorization state in static fields shared by every caller.
 * return_authorization_result stores the code and data and derives the flag that
 * checkIsNeedAuthorization returns. setMainActivity must run before mainActivityResume logs
 * anything, because the activity reference serves only as that gate.
 */
package com.dalmefen.lua;

import android.util.Log;

import com.peltetix.majiang.MainActivity;

/**
 * Keeps the game's real-name authorization state (手机验证码登录认证). Lua reports the outcome of an
 * authorization with return_authorization_result and asks checkIsNeedAuthorization whether the
 * player still has to authorize.
 */
public class AuthorizationHelper {
    private static final String TAG = "AuthorizationHelper";

    private static MainActivity sMainActivity;

    /** 1 while the last authorization reported did not succeed, 0 otherwise. */
    private static int sNeedAuthorization = 0;
    /**
     * Stays "" until the first result arrives, and a null code is also stored as "".
     */
    private static String sResultCode = "";
    private static String sResultData = "";

    public static void setMainActivity(MainActivity activity) {
        sMainActivity = activity;
    }

    /**
     * ext0 is the result code, "0" for success; ext1 carries the data that came with it.
     */
    public static void return_authorization_result(String ext0, String ext1) {
        sResultCode = ext0 == null ? "" : ext0;
        sResultData = ext1 == null ? "" : ext1;
        // Any code other than exactly "0" asks for authorization again. For example, "1001" or a
        // null code gives 1.
        sNeedAuthorization = "0".equals(sResultCode) ? 0 : 1;
        Log.i(TAG, "authorization result: " + sResultCode + " " + sResultData);
    }

    /**
     * Returns 0 before any result has been reported.
     */
    public static int checkIsNeedAuthorization() {
        return sNeedAuthorization;
    }

    /**
     * Called when the game comes back to the front: logs the state that Lua will read next.
     */
    public static void mainActivityResume() {
        if (sMainActivity == null)
            return;
        Log.d(TAG, "resume, need authorization: " + sNeedAuthorization);
    }
}
