/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxEditBoxHelper, Cocos2d-x's helper for the engine's edit
 * boxes. There is no engine here: the keyboard notice is only logged. Only the members that the app
 * calls are here.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxEditBoxHelper {
    private static final String TAG = "Cocos2dxEditBoxHelper";

    public static void __editBoxEditingDidShow(float keyboardHeight) {
        Log.d(TAG, "__editBoxEditingDidShow(" + keyboardHeight + "): no game engine");
    }
}
