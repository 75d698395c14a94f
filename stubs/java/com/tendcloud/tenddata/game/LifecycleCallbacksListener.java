// Plain stand-in for part of the TalkingData game analytics SDK (not served by Maven Central), written
// from how com.tendcloud.tenddata.TalkingDataGA calls it. Nothing is collected or sent anywhere.
package com.tendcloud.tenddata.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tendcloud.tenddata.TalkingDataGA;

/** Posts page start / end for each resumed / paused activity. */
public class LifecycleCallbacksListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        TalkingDataGA.lifecycleCallbacksActive = true;
        TalkingDataGA.postPageStart(activity.getApplicationContext(), activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TalkingDataGA.postPageEnd(activity.getApplicationContext(), activity.getLocalClassName());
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
}
