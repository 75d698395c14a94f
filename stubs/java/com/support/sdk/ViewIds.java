// Stand-in for the KF5 customer-service SDK's com.support.sdk.ViewIds (the SDK is not served by Maven Central):
// the SDK's view ids (the same SDK under another package name).
// The SDK's resources are not served either; the ones its screens use here are in the app's res/
// (kf5_*), so each id is the app's R.id id of the same name.
package com.support.sdk;

import com.weldaza.winemarket.R;

public final class ViewIds {

    public static final int kf5_im_arrow = R.id.kf5_im_arrow;

    public static final int kf5_lLayout_content = R.id.kf5_lLayout_content;

    public static final int kf5_listView = R.id.kf5_listView;

    public static final int kf5_message_item_with_text = R.id.kf5_message_item_with_text;

    public static final int kf5_message_head_img = R.id.kf5_message_head_img;

    public static final int kf5_message_item_product_btn_send_info = R.id.kf5_message_item_product_btn_send_info;

    public static final int kf5_message_item_product_img = R.id.kf5_message_item_product_img;

    public static final int kf5_message_item_product_product_money = R.id.kf5_message_item_product_product_money;

    public static final int kf5_message_item_product_product_name = R.id.kf5_message_item_product_product_name;

    public static final int kf5_message_item_with_image_content_img = R.id.kf5_message_item_with_image_content_img;

    public static final int kf5_progressBar = R.id.kf5_progressBar;

    public static final int kf5_progress_layout = R.id.kf5_progress_layout;

    public static final int kf5_refreshLayout = R.id.kf5_refreshLayout;

    public static final int kf5_tvDate = R.id.kf5_tvDate;

    private ViewIds() {
    }
}
