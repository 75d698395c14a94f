// Plain stand-in for Baidu Mobile Statistics' com.baidu.mobstat.StatService (not served by Maven
// Central). Nothing is reported anywhere: it keeps the authorised state, and autoTrace follows the
// resumed activity (logged while authorised).
package com.baidu.mobstat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class StatService {

    private static final String TAG = "StatService";
    private static volatile boolean authorized;
    private static boolean tracing;

    private StatService() {
    }

    /** Whether the user has agreed to statistics being collected. */
    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
    }

    /** Follows page changes by watching the activities of the application. */
    public static synchronized void autoTrace(Context context) {
        if (tracing) {
            return;
        }
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) {
            return;
        }
        tracing = true;
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (authorized) {
                    Log.d(TAG, "page start " + activity.getClass().getName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (authorized) {
                    Log.d(TAG, "page end " + activity.getClass().getName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
