/*
 * Hooks into every activity's lifecycle once register has run, and does three jobs from the
 * callbacks: Dagger injection in onActivityCreated, a started count kept in AppContext, and the
 * application's current-activity reference. onActivityCreated runs inside the activity's
 * super.onCreate, so injected fields are set before the rest of that onCreate reads them. Starts
 * and stops come in pairs, and when one activity opens another the new one starts before the old
 * one stops, so the count does not dip to 0 during a switch.
 */
package com.weldaza.winemarket.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.weldaza.winemarket.di.StartupComponent;

import dagger.android.AndroidInjection;
import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * Counts the started activities in AppContext under ACTIVITY_COUNTER (AppUtils.isAppInBackground
 * reads it: 0 means the app is in the background) and keeps MKApplicationLike.activity pointing at
 * the resumed activity. It injects each created activity that is a StartupComponent or serves its
 * fragments' injector, and each StartupComponent fragment of the latter.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private final Application application;
    private final AppContext appContext;

    private ActivityLifecycleListener(Application application, AppContext appContext) {
        this.application = application;
        this.appContext = appContext;
    }

    /**
     * Registers a listener on application that keeps the counter in appContext.
     */
    public static void register(Application application, AppContext appContext) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(application, appContext));
    }

    private int counter() {
        Object value = appContext.get(AppContext.ACTIVITY_COUNTER);
        // A missing or non-Integer value counts as 0, so the first start stores 1.
        return value instanceof Integer ? (Integer) value : 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activities that only serve a fragment injector are injected too, so that injector exists
        // before their fragments attach and ask for it.
        if (activity instanceof StartupComponent || activity instanceof HasSupportFragmentInjector) {
            AndroidInjection.inject(activity);
        }
        // With recursive set to true, child fragments are covered too. onFragmentPreAttached runs
        // before the fragment's onAttach, so its injected fields are ready when its own code
        // starts.
        if (activity instanceof HasSupportFragmentInjector && activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        @Override
                        public void onFragmentPreAttached(FragmentManager manager, Fragment fragment, Context context) {
                            if (fragment instanceof StartupComponent) {
                                AndroidSupportInjection.inject(fragment);
                            }
                        }
                    }, true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        appContext.put(AppContext.ACTIVITY_COUNTER, counter() + 1);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only AppCompatActivity instances are recorded; when another kind of activity resumes,
        // the previous value stays in place.
        if (application instanceof MKApplicationLike && activity instanceof AppCompatActivity) {
            ((MKApplicationLike) application).activity = (AppCompatActivity) activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        appContext.put(AppContext.ACTIVITY_COUNTER, counter() - 1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only if it still points at the dying activity, so a newer resumed
        // activity that took its place is kept.
        if (application instanceof MKApplicationLike
                && ((MKApplicationLike) application).activity == activity) {
            ((MKApplicationLike) application).activity = null;
        }
    }
}
