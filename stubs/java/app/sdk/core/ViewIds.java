// Stand-in for the KF5 customer-service SDK's app.sdk.core.ViewIds (the SDK is not served by Maven Central):
// the SDK's view ids.
// The SDK's resources are not served either; the ones its screens use here are in the app's res/
// (kf5_*), so each id is the app's R.id id of the same name.
package app.sdk.core;

import com.weldaza.winemarket.R;

public final class ViewIds {

    public static final int kf5_listView = R.id.kf5_listView;

    public static final int kf5_refreshLayout = R.id.kf5_refreshLayout;

    public static final int kf5_select_group_list_item_description = R.id.kf5_select_group_list_item_description;

    public static final int kf5_select_group_list_item_title = R.id.kf5_select_group_list_item_title;

    private ViewIds() {
    }
}
