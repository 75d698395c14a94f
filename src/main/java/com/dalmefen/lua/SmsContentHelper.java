/*
 * Watches the SMS content provider and extracts a code of a set number of digits from the newest
 * inbox message, sending it to a Lua callback as JSON. startObserver must run first: from API 23
 * it checks READ_SMS, then records the activity, the code length and the callback, and registers
 * the observer on the UI thread. finishObserver unregisters the observer and resets the state so a
 * new start is allowed. Results reach Lua on the GL thread as {"code":...,"msg":...}, with 0 for a
 * found code, 1 for a missing permission and 2 for a repeated start.
 */
package com.dalmefen.lua;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.peltetix.majiang.MainActivity;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsContentHelper {
    private static SmsContentHelper mInstance;

    private SmsContentObserver mObserver;
    private MainActivity mMainActivity;

    /**
     * Number of digits to match; finishObserver resets it to 6.
     */
    private int mCodeCount = 6;
    /**
     * Lua function handle; 0 means no callback, and callbackToExternal then does nothing.
     */
    private int mCallback = 0;

    public class SmsContentObserver extends ContentObserver {
        private SmsContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            if (mMainActivity == null) {
                return;
            }

            if (uri.toString().equals("content://sms/raw"))
                return;

            Uri inboxUri = Uri.parse("content://sms/inbox");
            Cursor cursor = mMainActivity.getContentResolver().query(inboxUri, null, null, null, "date desc");
            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    String body = cursor.getString(cursor.getColumnIndex("body"));

                    String target = String.format(Locale.getDefault(), "(\\d{%d})", mCodeCount);

                    Pattern pattern = Pattern.compile(target);
                    Matcher matcher = pattern.matcher(body);
                    if (matcher.find()) {
                        String s = matcher.group(0);
                        callbackToExternal(mCallback, 0, s);
                    }
                }
                cursor.close();
            }
        }
    }

    public static SmsContentHelper getInstance() {
        if (mInstance == null)
            mInstance = new SmsContentHelper();

        return mInstance;
    }

    /**
     * Unregisters only while an activity is recorded, so a second call just resets the fields.
     */
    public void finishObserver() {
        mCodeCount = 6;
        mCallback = 0;
        if (mMainActivity != null) {
            mMainActivity.getContentResolver().unregisterContentObserver(mObserver);
            mMainActivity = null;
        }
    }

    public void startObserver(final Activity activity, int codeCount, int callback) {
        if (mMainActivity != null) {
            callbackToExternal(callback, 2, "重复启动监听");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
                    callbackToExternal(callback, 1, "获取短信内容权限未开");
                    return;
                }
            }

            mMainActivity = (MainActivity) activity;
            mCodeCount = codeCount;

            mCallback = callback;

            MainActivity.runUiThread(new Runnable() {
                @Override
                public void run() {

                    mObserver = new SmsContentObserver(new Handler());
                    mMainActivity.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mObserver);
                }
            });
        }
    }

    /**
     * Unlike PermissionUtils, this does not release the handle after calling it, so the same
     * callback can receive several codes.
     */
    private void callbackToExternal(int callback, int code, String msg) {
        if (callback == 0)
            return;

        final int tmpCallback = callback;
        final int tmpCode = code;
        final String tmpMsg = msg;
        MainActivity.runGLThread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("code", tmpCode);
                    object.put("msg", tmpMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(tmpCallback, object.toString());
            }
        });
    }
}
