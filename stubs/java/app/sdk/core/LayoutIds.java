// Stand-in for the KF5 customer-service SDK's app.sdk.core.LayoutIds (the SDK is not served by Maven Central):
// the SDK's layout ids.
// The SDK's resources are not served either; the ones its screens use here are in the app's res/
// (kf5_*), so each id is the app's R.layout id of the same name.
package app.sdk.core;

import com.weldaza.winemarket.R;

public final class LayoutIds {

    public static final int kf5_layout_refresh_listview = R.layout.kf5_layout_refresh_listview;

    public static final int kf5_select_agent_list_item = R.layout.kf5_select_agent_list_item;

    public static final int kf5_message_item_text = R.layout.kf5_message_item_text;

    public static final int kf5_message_item_image = R.layout.kf5_message_item_image;

    public static final int kf5_message_item_product = R.layout.kf5_message_item_product;

    private LayoutIds() {
    }
}
