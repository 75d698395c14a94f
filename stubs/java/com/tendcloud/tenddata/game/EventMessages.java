// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import java.util.Map;

public final class EventMessages {
    private EventMessages() {
    }

    /** One event as TalkingDataGA.onEvent stamps it: session, account, id and values. */
    public static final class EventRecord {
        public final String sessionId;
        public final Object account;
        public final String eventId;
        public final Map values;

        public EventRecord(String sessionId, Object account, String eventId, Map values) {
            this.sessionId = sessionId;
            this.account = account;
            this.eventId = eventId;
            this.values = values;
        }
    }
}
