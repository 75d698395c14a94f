// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

/** Told when the device is marked a test device. */
public class TestDeviceListener {
    public void onTestDevice(boolean isTestDevice) {
        Logger.debug("test device", String.valueOf(isTestDevice));
    }
}
