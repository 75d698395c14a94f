/*
 * Stands in for com.open.app.ActivityHelper, a library that no registry serves. The app only
 * calls ActivityHelper.with(activity).execute() (SearchBusinessListActivity, before it reads the
 * search history) and uses no result of it; what that library does is not shown by the app's
 * code, so this plain stand-in does nothing and lets the screen run.
 */
package com.open.app;

import android.app.Activity;

public final class ActivityHelper {
    private final Activity activity;

    private ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHelper with(Activity activity) {
        return new ActivityHelper(activity);
    }

    public void execute() {
    }
}
