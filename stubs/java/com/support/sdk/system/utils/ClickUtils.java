// Stand-in for the KF5 customer-service SDK's com.support.sdk.system.utils.ClickUtils (the SDK is not
// served by Maven Central): tells a repeated tap on a view (within 800 ms of the last one) apart.
package com.support.sdk.system.utils;

import android.view.View;

import app.sdk.core.common.util.ViewClickUtils;

public final class ClickUtils {

    private ClickUtils() {
    }

    public static boolean isFastDoubleClick(View view) {
        return ViewClickUtils.isInvalidClick(view);
    }
}
