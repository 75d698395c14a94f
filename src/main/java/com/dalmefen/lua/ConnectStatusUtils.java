/*
 * Keeps at most one ConnectionChangeReceiver registered for connectivity broadcasts, and stores
 * the Lua handle it reports to in a public static field. getConnectStatus replaces both the
 * receiver and the handle. unregisterReceiverConnectStatus stops the reports.
 */
package com.dalmefen.lua;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.peltetix.majiang.MainActivity;

/**
 * Reports the network connection state to one Lua callback: once when asked, then on every change
 * until the receiver is unregistered.
 */
public class ConnectStatusUtils {
    /** The Lua function that ConnectionChangeReceiver reports to. */
    public static int getConnectStatusCallBack = 0;

    private static ConnectionChangeReceiver sReceiver;

    /**
     * Only one receiver is active; asking again drops the earlier one. The new receiver reports the
     * current state at once.
     */
    public static void getConnectStatus(int call) {
        unregisterReceiverConnectStatus();
        // Set before registering, so the first report after registering already finds the new
        // handle.
        getConnectStatusCallBack = call;

        sReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        MainActivity.appactivity.registerReceiver(sReceiver, filter);
    }

    /**
     * Safe to call repeatedly: the receiver is nulled after unregistering.
     */
    public static void unregisterReceiverConnectStatus() {
        if (sReceiver != null) {
            MainActivity.appactivity.unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }
}
