// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Holds the listeners for test-device changes; no device is ever marked one here. */
public final class DeviceListenerRegistry {
    private static DeviceListenerRegistry instance;
    private final List<TestDeviceListener> listeners = new ArrayList<>();

    private DeviceListenerRegistry() {
    }

    public static synchronized DeviceListenerRegistry getInstance(Context context) {
        if (instance == null) instance = new DeviceListenerRegistry();
        return instance;
    }

    public synchronized void registerTestDeviceListener(TestDeviceListener listener) {
        listeners.add(listener);
    }
}
