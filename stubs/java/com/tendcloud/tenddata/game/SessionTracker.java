// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import java.util.UUID;

/** Starts a session id for the events; shutdown ends it. */
public final class SessionTracker {
    private SessionTracker() {
    }

    public static void init() {
        EventDispatcher.sessionId = UUID.randomUUID().toString();
    }

    public static void shutdown() {
        EventDispatcher.sessionId = null;
    }
}
