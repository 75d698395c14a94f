// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

/** Counts the events of the session; flush logs the count and clears it (no sending). */
public final class EventDispatcher {
    public static String sessionId;
    private static int pending;

    private EventDispatcher() {
    }

    static synchronized void record(EventMessages.EventRecord record) {
        pending++;
        Logger.debug("event", record.eventId);
    }

    public static synchronized void flush() {
        Logger.debug("flush", String.valueOf(pending));
        pending = 0;
    }
}
