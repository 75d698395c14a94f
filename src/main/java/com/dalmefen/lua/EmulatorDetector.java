/*
 * Collects emulator signals for Lua. getIsEmulator tests fixed substrings of the android.os.Build
 * fields, and getIsEmulatorByPackageName looks up a caller-given list of package names.
 * checkEmulatorPackageNames combines both and skips the package lookups when the build test
 * already says yes. getEmulatorDeviceInfo returns the tested fields together with the build
 * verdict.
 */
package com.dalmefen.lua;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.peltetix.majiang.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells whether the game runs on an emulator, from the build properties and from apps that only
 * emulators carry.
 */
public class EmulatorDetector {

    /**
     * The build properties the checks look at, as JSON.
     */
    public static String getEmulatorDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("product", Build.PRODUCT);
            json.put("device", Build.DEVICE);
            json.put("hardware", Build.HARDWARE);
            json.put("board", Build.BOARD);
            json.put("fingerprint", Build.FINGERPRINT);
            // Only the build check goes into this result, not the package lookup.
            json.put("is_emulator", getIsEmulator());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * True when the build properties are those of the SDK emulator or of a known emulator (Genymotion,
     * goldfish/ranchu kernels, x86 "generic" builds).
     */
    public static boolean getIsEmulator() {
        // Any one match is enough. The tests are case-sensitive, so "Emulator" in a model name
        // matches but "emulator" does not.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.HARDWARE.contains("vbox86")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("emulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /**
     * packages is a comma-separated list of package names, e.g. "com.a.b,com.c.d". True when any
     * of them is installed.
     */
    public static boolean getIsEmulatorByPackageName(String packages) {
        // A missing activity gives false instead of failing on the package manager.
        if (TextUtils.isEmpty(packages) || MainActivity.appactivity == null)
            return false;

        PackageManager pm = MainActivity.appactivity.getPackageManager();
        // Names are trimmed and blanks skipped, so "com.a.b, ,com.c.d" checks two packages. The
        // loop stops at the first package found.
        for (String name : packages.split(",")) {
            String pkg = name.trim();
            if (pkg.isEmpty())
                continue;
            try {
                // getPackageInfo throws for a package that is not installed, so reaching the next
                // line means the package is present.
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    /**
     * Both checks together: the build properties, then the installed packages.
     */
    public static boolean checkEmulatorPackageNames(String packages) {
        // || stops after the build test when it matches, so the package lookups run only when it
        // does not.
        return getIsEmulator() || getIsEmulatorByPackageName(packages);
    }

    /**
     * 设备名称: manufacturer and model, e.g. "Xiaomi MI 8".
     */
    public static String getDeviceListing() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
