/*
 * Holds at most one battery receiver and its Lua callback handle in static fields. registerBattery
 * replaces any earlier receiver, turns each battery broadcast into a percentage and a charging
 * flag, and posts them as JSON to the Lua function on the GL thread. unRegisterBattery stops the
 * updates.
 */
package com.dalmefen.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.peltetix.majiang.MainActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards battery level and charging changes to one Lua callback as JSON, on the GL thread.
 */
public class BatteryUtils {

    private static BroadcastReceiver mBatteryReceiver;
    /**
     * Read when the posted runnable runs, not when the broadcast arrives. An update still pending
     * after a new registration therefore goes to the newer function.
     */
    private static int getBatteryCallBack;

    public static void registerBattery(int callback) {
        // Only one receiver is ever active. Registering again drops the earlier one and its
        // callback.
        unRegisterBattery();
        getBatteryCallBack = callback;

        mBatteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                // Level in percent, e.g. 45 of scale 50 gives 90; -1 when the level is unknown.
                final int percent = (level < 0 || scale <= 0) ? -1 : level * 100 / scale;
                // A full battery reports is_charging true, the same as one that is charging.
                final boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                MainActivity.runGLThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject data = new JSONObject();
                        try {
                            data.put("battery_level", percent);
                            data.put("is_charging", charging);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The Lua function is called on every change and is not released here,
                        // unlike CommonUtils.callLuaCallback, which releases the function after
                        // one call.
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(getBatteryCallBack, data.toString());
                    }
                });
            }
        };
        // ACTION_BATTERY_CHANGED is sticky, so the current state arrives right after registering.
        MainActivity.appactivity.registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Safe to call repeatedly, since the field is nulled after unregistering.
     */
    public static void unRegisterBattery() {
        if (mBatteryReceiver != null) {
            MainActivity.appactivity.unregisterReceiver(mBatteryReceiver);
            mBatteryReceiver = null;
        }
    }
}
