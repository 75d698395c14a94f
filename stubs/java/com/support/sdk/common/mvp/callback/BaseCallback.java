// Stand-in for the KF5 customer-service SDK's com.support.sdk.common.mvp.callback.BaseCallback (the
// SDK is not served by Maven Central): what every help-center view is told when a request fails.
package com.support.sdk.common.mvp.callback;

public interface BaseCallback {

    /** A failed request: the error code and its message. */
    void showError(int code, String message);
}
