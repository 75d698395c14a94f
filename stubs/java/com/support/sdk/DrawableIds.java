// Stand-in for the KF5 customer-service SDK's com.support.sdk.DrawableIds (the SDK is not served by Maven Central):
// the SDK's drawable ids (the same SDK under another package name).
// The SDK's resources are not served either; the ones its screens use here are in the app's res/
// (kf5_*), so each id is the app's R.drawable id of the same name.
package com.support.sdk;

import com.weldaza.winemarket.R;

public final class DrawableIds {

    public static final int kf5_agent = R.drawable.kf5_agent;

    public static final int kf5_divider_inset_left_16 = R.drawable.kf5_divider_inset_left_16;

    public static final int kf5_empty_photo = R.drawable.kf5_empty_photo;

    public static final int kf5_end_user = R.drawable.kf5_end_user;

    public static final int kf5_message_item_with_date_bg = R.drawable.kf5_message_item_with_date_bg;

    public static final int kf5_message_send_failed_img_drawable = R.drawable.kf5_message_send_failed_img_drawable;

    private DrawableIds() {
    }
}
