// Stand-in for the KF5 customer-service SDK's com.support.sdk.im.utils.ScreenUtils (the SDK is not
// served by Maven Central): the screen's size in pixels.
package com.support.sdk.im.utils;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
