// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.content.Context;

/** Keeps the application context for the SDK's settings. */
public final class ContextInitializer {
    private ContextInitializer() {
    }

    public static void init(Context context) {
        SdkSettings.context = context.getApplicationContext();
    }
}
