/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxLuaJavaBridge, Cocos2d-x's bridge from Java into Lua
 * functions. There is no Lua engine here: calls are only logged. Only the members that the app
 * calls are here.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.d(TAG, "callLuaFunctionWithString(" + luaFunctionId + ", " + value + "): no Lua engine");
        // Always 0, whereas the native bridge returns the result of the Lua call.
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.d(TAG, "releaseLuaFunction(" + luaFunctionId + "): no Lua engine");
        return 0;
    }
}
