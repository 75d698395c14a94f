// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.content.Context;

import java.util.UUID;

/** A random id made once per installation and kept in the SDK's preferences. */
public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    public static synchronized String getDeviceId(Context context) {
        String id = PrefsStore.getString(context, "td_pefercen_profile", "deviceId", "");
        if (AppUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsStore.putString(context, "td_pefercen_profile", "deviceId", id);
        }
        return id;
    }
}
