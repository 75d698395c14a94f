package com.weldaza.winemarket.widget;

import android.app.Activity;

/**
 * Widget bound to the activity it is created for.
 */
public class ActivityWidget {

    private final Activity activity;

    public ActivityWidget(Activity activity) {
        this.activity = activity;
    }
}
