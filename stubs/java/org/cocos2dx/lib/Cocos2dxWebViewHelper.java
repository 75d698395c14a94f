/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxWebViewHelper, Cocos2d-x's helper that keeps the web views
 * the game opens. Without the engine no game web view is ever opened, so there is no top one. Only
 * the members that the app calls are here.
 */
package org.cocos2dx.lib;

import android.webkit.WebView;

public class Cocos2dxWebViewHelper {

    /** The web view the game opened last, or null when none is open (always, here). */
    public static WebView getTopWebView() {
        return null;
    }
}
