// Stand-in for the KF5 customer-service SDK's com.kf5.sdk.system.init.KF5SDKInitializer (not served
// by Maven Central): the global init called from Application.onCreate. It hands the application
// context to SPUtils, where the SDK settings are kept.
package com.kf5.sdk.system.init;

import android.content.Context;

import com.kf5.sdk.system.utils.SPUtils;

public final class KF5SDKInitializer {

    private KF5SDKInitializer() {
    }

    public static synchronized void init(Context context) {
        SPUtils.init(context.getApplicationContext());
    }
}
