// Stand-in for the KF5 customer-service SDK's resource class com.support.sdk.R (the SDK, and so its
// resources, are not served by Maven Central). The resources its screens use here are in the app's
// res/ (kf5_*), so each field is the app's R field of the same name.
package com.support.sdk;

public final class R {

    private R() {
    }

    public static final class layout {
        public static final int kf5_layout_refresh_listview = com.weldaza.winemarket.R.layout.kf5_layout_refresh_listview;
        public static final int kf5_look_feed_back_list_item = com.weldaza.winemarket.R.layout.kf5_look_feed_back_list_item;
        public static final int kf5_user_field_item = com.weldaza.winemarket.R.layout.kf5_user_field_item;
        public static final int kf5_activity_feed_back = com.weldaza.winemarket.R.layout.kf5_activity_feed_back;
        public static final int kf5_activity_feed_back_details = com.weldaza.winemarket.R.layout.kf5_activity_feed_back_details;
        public static final int kf5_feed_back_detail_item = com.weldaza.winemarket.R.layout.kf5_feed_back_detail_item;

        private layout() {
        }
    }

    public static final class string {
        public static final int kf5_contact_us = com.weldaza.winemarket.R.string.kf5_contact_us;
        public static final int kf5_feedback_list = com.weldaza.winemarket.R.string.kf5_feedback_list;
        public static final int kf5_message_detail = com.weldaza.winemarket.R.string.kf5_message_detail;
        public static final int kf5_no_feedback = com.weldaza.winemarket.R.string.kf5_no_feedback;
        public static final int kf5_feedback = com.weldaza.winemarket.R.string.kf5_feedback;
        public static final int kf5_submit = com.weldaza.winemarket.R.string.kf5_submit;
        public static final int kf5_send = com.weldaza.winemarket.R.string.kf5_send;
        public static final int kf5_content_not_null = com.weldaza.winemarket.R.string.kf5_content_not_null;
        public static final int kf5_create_ticket_successfully = com.weldaza.winemarket.R.string.kf5_create_ticket_successfully;
        public static final int kf5_ticket_closed = com.weldaza.winemarket.R.string.kf5_ticket_closed;
        public static final int kf5_feed_back_hint = com.weldaza.winemarket.R.string.kf5_feed_back_hint;
        public static final int kf5_me = com.weldaza.winemarket.R.string.kf5_me;
        public static final int kf5_chat = com.weldaza.winemarket.R.string.kf5_chat;

        private string() {
        }
    }

    public static final class id {
        public static final int kf5_empty_layout = com.weldaza.winemarket.R.id.kf5_empty_layout;
        public static final int kf5_listView = com.weldaza.winemarket.R.id.kf5_listView;
        public static final int kf5_look_feed_back_listitem_update = com.weldaza.winemarket.R.id.kf5_look_feed_back_listitem_update;
        public static final int kf5_refreshLayout = com.weldaza.winemarket.R.id.kf5_refreshLayout;
        public static final int kf5_right_text_view = com.weldaza.winemarket.R.id.kf5_right_text_view;

        private id() {
        }
    }

    public static final class drawable {
        public static final int kf5_divider_inset_left_16 = com.weldaza.winemarket.R.drawable.kf5_divider_inset_left_16;

        private drawable() {
        }
    }
}
