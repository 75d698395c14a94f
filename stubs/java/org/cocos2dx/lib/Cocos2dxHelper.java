/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxHelper, Cocos2d-x's helper whose native methods reach the
 * engine. There is no engine here: events are only logged. Only the members that the app calls
 * are here.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";

    public static void nativeDispatchCustomEvent(String eventName) {
        Log.d(TAG, "nativeDispatchCustomEvent(" + eventName + "): no game engine");
    }
}
