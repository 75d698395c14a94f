// Plain stand-in for the Getui push SDK's com.igexin.sdk.PushManager (not served by Maven Central).
// No push service runs behind it, so the device never registers and has no client id: getClientid
// answers null, as the real SDK does before registration (the app maps null to "").
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The push client id assigned at registration; null while unregistered. */
    public String getClientid(Context context) {
        return null;
    }
}
