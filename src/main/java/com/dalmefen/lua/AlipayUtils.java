/*
 * Wraps the Alipay SDK for the Lua side. Each pay or auth request starts its own thread and runs
 * the blocking SDK call there with the main activity. It turns the returned map into JSON and
 * hands it to CommonUtils.callLuaCallback, which moves the call onto the GL thread and releases
 * the Lua function. isAlipayInstall checks for the Alipay app by its package name.
 */
package com.dalmefen.lua;

import android.content.pm.PackageManager;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.peltetix.majiang.MainActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * Alipay payment and authorization for Lua. The SDK calls block, so they run on a worker thread;
 * Lua gets the SDK's result map as JSON.
 */
public class AlipayUtils {
    private static AlipayUtils sInstance = new AlipayUtils();

    public static AlipayUtils getInstance() {
        return sInstance;
    }

    /**
     * Asks the package manager for the Alipay package. The lookup throws when the package is not
     * installed, which gives false.
     */
    public boolean isAlipayInstall() {
        try {
            return MainActivity.appactivity.getPackageManager()
                    .getApplicationInfo("com.eg.android.AlipayGphone", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void payV2(final String payInfo, final int call) {
        // Each call gets a new thread, so two requests at once run side by side, each answering
        // its own Lua handle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask task = new PayTask(MainActivity.appactivity);
                Map<String, String> result = task.payV2(payInfo, true);
                callback(result, call);
            }
        }).start();
    }

    public void authV2(final String authInfo, final int call) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthTask task = new AuthTask(MainActivity.appactivity);
                Map<String, String> result = task.authV2(authInfo, true);
                callback(result, call);
            }
        }).start();
    }

    /**
     * A null result map gives "{}".
     */
    private void callback(Map<String, String> result, int call) {
        // Each entry of the SDK's map becomes a string property of the JSON object.
        JSONObject json = result == null ? new JSONObject() : new JSONObject(result);
        CommonUtils.getInstance().callLuaCallback(json.toString(), call);
    }
}
