// Plain stand-in for Alibaba Sophix hot-fix's com.taobao.sophix.SophixManager (not served by Maven
// Central). There is no patch service behind it, so a query finds no patch and nothing is loaded.
package com.taobao.sophix;

import android.util.Log;

public final class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** Asks for a new patch; with no patch service there is none to load. */
    public void queryAndLoadNewPatch() {
        // Only writes a log line, unlike Sophix, whose call asks its patch server for a new patch
        // and loads it.
        Log.i("SophixManager", "no patch service: no new patch to load");
    }
}
