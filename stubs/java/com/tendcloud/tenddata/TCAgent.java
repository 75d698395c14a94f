// Plain stand-in for TalkingData's analytics entry point com.tendcloud.tenddata.TCAgent (not served
// by Maven Central). Nothing is sent anywhere: init only records the application context, and
// LOG_ON turns on a log line for it.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public final class TCAgent {

    /** When true, the agent writes what it does to the log. */
    public static boolean LOG_ON = false;

    private static final String TAG = "TCAgent";
    private static Context appContext;

    private TCAgent() {
    }

    public static synchronized void init(Context context) {
        // Only keeps the context and may log it, while TalkingData's init starts its analytics
        // reporting.
        appContext = context.getApplicationContext();
        if (LOG_ON) {
            Log.i(TAG, "init for " + appContext.getPackageName());
        }
    }
}
