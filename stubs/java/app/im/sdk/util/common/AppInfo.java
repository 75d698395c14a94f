// Stand-in for the KF5 customer-service SDK's app.im.sdk.util.common.AppInfo (the SDK is not served
// by Maven Central; this is its chat part under another package name): the key that keeps one
// signed-in user's chat storage apart from another's: the help-desk address and the KF5 user id
// saved by vendor.kf5.sdk.core.util.AppInfo.
package app.im.sdk.util.common;

import com.kf5.sdk.system.utils.SPUtils;

public final class AppInfo {

    private AppInfo() {
    }

    public static String getStorageKey() {
        return SPUtils.getHelpAddress() + "_" + vendor.kf5.sdk.core.util.AppInfo.getUserId();
    }
}
