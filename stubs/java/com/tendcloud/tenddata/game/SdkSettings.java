// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.content.Context;

/** The app id and channel the SDK was started with. */
public final class SdkSettings {
    public static Context context;
    private static String gameAnalyticsAppId;
    private static String channelId;

    private SdkSettings() {
    }

    public static void setGameAnalyticsAppId(String appId) {
        gameAnalyticsAppId = appId;
    }

    public static void setChannelId(String channel) {
        channelId = channel;
    }
}
