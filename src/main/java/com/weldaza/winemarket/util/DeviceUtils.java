/*
 * Reads two device identifiers, the telephony device ID and the Android ID. Each returns an empty
 * string when READ_PHONE_STATE is not granted or when a call throws.
 */
package com.weldaza.winemarket.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

@SuppressLint("HardwareIds")
public class DeviceUtils {


    /**
     * 获取手机唯一标识码（设备号）
     */
    public static String getImei(Context context) {
        StringBuilder deviceId = new StringBuilder();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The permission check comes before getDeviceId, which needs READ_PHONE_STATE. Without
            // the permission the caller gets an empty string, the same value as when no ID is
            // reported.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            // A null or empty ID is not appended, so the result is empty rather than the text
            // null.
            String imei = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append(imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId.append("");
        }
        return deviceId.toString();
    }

    public static String getAndroidId(Context context) {
        String android_id = "";
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            // The value is returned exactly as the lookup gives it. Only a missing permission or a
            // thrown exception leads to the empty default.
            return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return android_id;
    }
}
