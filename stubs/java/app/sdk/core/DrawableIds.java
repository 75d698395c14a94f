// Stand-in for the KF5 customer-service SDK's app.sdk.core.DrawableIds (the SDK is not served by Maven Central):
// the SDK's drawable ids.
// The SDK's resources are not served either; the ones its screens use here are in the app's res/
// (kf5_*), so each id is the app's R.drawable id of the same name.
package app.sdk.core;

import com.weldaza.winemarket.R;

public final class DrawableIds {

    public static final int kf5_divider_inset_left_16 = R.drawable.kf5_divider_inset_left_16;

    private DrawableIds() {
    }
}
