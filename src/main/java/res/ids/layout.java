/*
 * Gives the KF5 code the layouts under res.ids names, so it never names the app's R. Each field is
 * copied from R, so it keeps whatever number the build gives that layout.
 */
package res.ids;

import com.weldaza.winemarket.R;

/**
 * Layout ids used by the KF5 screens kept in this app. Layout ids are not pinned, so they are taken
 * from R.
 */
public final class layout {

    public static final int kf5_dialog_layout = R.layout.kf5_dialog_layout;

    public static final int kf5_image_detail_fragment = R.layout.kf5_image_detail_fragment;

    public static final int kf5_image_detail_pager = R.layout.kf5_image_detail_pager;

    public static final int kf5_message_box_double_btn = R.layout.kf5_message_box_double_btn;

    public static final int kf5_message_box_single_btn = R.layout.kf5_message_box_single_btn;

    private layout() {
    }
}
