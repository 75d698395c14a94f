// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.content.Context;

/** The SDK's push channel: no push service runs. */
public final class PushService2 {
    public static String sdkType;

    private PushService2() {
    }

    public static void startPushService(Context context) {
        Logger.debug("push service not started", String.valueOf(sdkType));
    }
}
