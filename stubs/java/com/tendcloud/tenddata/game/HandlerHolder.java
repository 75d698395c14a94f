// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.os.Handler;
import android.os.Message;

import com.tendcloud.tenddata.TalkingDataGA;

/**
 * The handler on TalkingDataGA's controller thread that takes the SDK's messages: 1 page start,
 * 2 page end, 5 an event record, 100 the developer settings. Each is only logged.
 */
public final class HandlerHolder {
    private static Handler handler;

    private HandlerHolder() {
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(TalkingDataGA.controllerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            Logger.debug("page start", String.valueOf(msg.obj));
                            break;
                        case 2:
                            Logger.debug("page end", String.valueOf(msg.obj));
                            break;
                        case 5:
                            EventDispatcher.record((EventMessages.EventRecord) msg.obj);
                            break;
                        default:
                            Logger.debug("message", String.valueOf(msg.what));
                    }
                }
            };
        }
        return handler;
    }
}
