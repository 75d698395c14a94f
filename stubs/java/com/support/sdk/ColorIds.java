// Stand-in for the KF5 customer-service SDK's com.support.sdk.ColorIds (the SDK is not served by Maven Central):
// the SDK's color ids (the same SDK under another package name).
// The SDK's resources are not served either; the ones its screens use here are in the app's res/
// (kf5_*), so each id is the app's R.color id of the same name.
package com.support.sdk;

import com.weldaza.winemarket.R;

public final class ColorIds {

    public static final int kf5_im_list_item_right_mask_color = R.color.kf5_im_list_item_right_mask_color;

    private ColorIds() {
    }
}
