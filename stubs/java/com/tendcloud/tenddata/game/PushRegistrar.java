// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

/** Push registration: no push service runs, so nothing registers. */
public final class PushRegistrar {
    private PushRegistrar() {
    }

    public static void register() {
        Logger.debug("push not registered");
    }
}
