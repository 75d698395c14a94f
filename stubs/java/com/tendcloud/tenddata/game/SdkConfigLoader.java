// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.content.Context;

/** The SDK's remote configuration: none is loaded. */
public final class SdkConfigLoader {
    private SdkConfigLoader() {
    }

    public static void load(Context context) {
        Logger.debug("no remote configuration");
    }
}
