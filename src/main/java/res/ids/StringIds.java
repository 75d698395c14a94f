/*
 * Holds a flat table of named int constants, one per string resource, grouped by name prefix and
 * kept apart by distinct hexadecimal values. It has no behaviour and no mutable state. Each field
 * is public static final with a literal initializer, so it is a compile-time constant. Other
 * classes read it directly, without calling anything and without triggering initialization of this
 * class. Because javac copies such constants into every class that references them, a value
 * changed here only reaches code that is compiled again against this file. Each value appears only
 * once, so the constants can be told apart by number as well as by name.
 */
package res.ids;

/**
 * String resource ids.
 */
public final class StringIds {

    /**
     * The abc_ fields run without gaps from 0x7f120001 up to 0x7f12001b, one step per field in
     * declaration order: 0x1b minus 0x01 plus one gives 27 values for 27 fields. A new entry would
     * need a number not yet used anywhere in the class, since every existing value in this table
     * is distinct.
     */
    public static final int abc_action_bar_home_description = 0x7f120001;

    public static final int abc_action_bar_up_description = 0x7f120002;

    public static final int abc_action_menu_overflow_description = 0x7f120003;

    public static final int abc_action_mode_done = 0x7f120004;

    public static final int abc_activity_chooser_view_see_all = 0x7f120005;

    public static final int abc_activitychooserview_choose_application = 0x7f120006;

    public static final int abc_capital_off = 0x7f120007;

    public static final int abc_capital_on = 0x7f120008;

    public static final int abc_menu_alt_shortcut_label = 0x7f120009;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000a;

    public static final int abc_menu_delete_shortcut_label = 0x7f12000b;

    public static final int abc_menu_enter_shortcut_label = 0x7f12000c;

    public static final int abc_menu_function_shortcut_label = 0x7f12000d;

    public static final int abc_menu_meta_shortcut_label = 0x7f12000e;

    public static final int abc_menu_shift_shortcut_label = 0x7f12000f;

    public static final int abc_menu_space_shortcut_label = 0x7f120010;

    public static final int abc_menu_sym_shortcut_label = 0x7f120011;

    public static final int abc_prepend_shortcut_label = 0x7f120012;

    public static final int abc_search_hint = 0x7f120013;

    public static final int abc_searchview_description_clear = 0x7f120014;

    public static final int abc_searchview_description_query = 0x7f120015;

    public static final int abc_searchview_description_search = 0x7f120016;

    public static final int abc_searchview_description_submit = 0x7f120017;

    public static final int abc_searchview_description_voice = 0x7f120018;

    public static final int abc_shareactionprovider_share_with = 0x7f120019;

    public static final int abc_shareactionprovider_share_with_application = 0x7f12001a;

    public static final int abc_toolbar_collapse_description = 0x7f12001b;

    /**
     * The kf5_ fields start well above the abc_ run, at 0x7f12014d, and together cover every value
     * from there to 0x7f1201d2 with no gap and no repeat. 0x1d2 minus 0x14d is 0x85, or 133, so
     * the run holds 134 values for 134 fields. Declaration order mostly follows the values, but
     * not everywhere, as the entries below show.
     */
    public static final int kf5_action_done = 0x7f12014d;

    public static final int kf5_action_select_photo = 0x7f12014e;

    public static final int kf5_action_take_photo = 0x7f12014f;

    public static final int kf5_ai_to_agent = 0x7f120150;

    public static final int kf5_album_button_back = 0x7f120151;

    public static final int kf5_album_button_ok = 0x7f120152;

    public static final int kf5_album_button_original = 0x7f120153;

    public static final int kf5_album_button_preview = 0x7f120154;

    public static final int kf5_album_button_sure = 0x7f120155;

    public static final int kf5_album_button_sure_default = 0x7f120156;

    public static final int kf5_album_empty_text = 0x7f120157;

    public static final int kf5_album_error_file_type = 0x7f120158;

    public static final int kf5_album_error_over_count = 0x7f120159;

    public static final int kf5_album_error_over_original_count = 0x7f12015a;

    public static final int kf5_album_error_over_original_size = 0x7f12015b;

    public static final int kf5_album_error_type_conflict = 0x7f12015c;

    public static final int kf5_album_name_all = 0x7f12015d;

    public static final int kf5_album_photo_grid_capture = 0x7f12015e;

    public static final int kf5_allocating = 0x7f12015f;

    public static final int kf5_article_category = 0x7f120160;

    public static final int kf5_article_content = 0x7f120161;

    public static final int kf5_article_list = 0x7f120162;

    public static final int kf5_article_search = 0x7f120163;

    public static final int kf5_article_section = 0x7f120164;

    public static final int kf5_call = 0x7f120165;

    public static final int kf5_camera_feature_both_hint = 0x7f120166;

    public static final int kf5_camera_feature_picture_hint = 0x7f120167;

    public static final int kf5_camera_feature_video_hint = 0x7f120168;

    public static final int kf5_camera_record_short = 0x7f120169;

    public static final int kf5_cancel = 0x7f12016a;

    public static final int kf5_cancel_queue_failed = 0x7f12016b;

    public static final int kf5_cancel_queue_leave_message_hint = 0x7f12016c;

    public static final int kf5_category_list = 0x7f12016d;

    public static final int kf5_chat = 0x7f12016e;

    public static final int kf5_confirm = 0x7f12016f;

    public static final int kf5_contact_us = 0x7f120170;

    public static final int kf5_content_not_null = 0x7f120171;

    public static final int kf5_copied = 0x7f120172;

    public static final int kf5_copy = 0x7f120173;

    public static final int kf5_copy_number = 0x7f120174;

    public static final int kf5_create_ticket_successfully = 0x7f120175;

    public static final int kf5_delete = 0x7f120176;

    public static final int kf5_delete_file_hint = 0x7f120177;

    public static final int kf5_display_error_hint = 0x7f120178;

    public static final int kf5_download = 0x7f120179;

    public static final int kf5_download_file = 0x7f12017a;

    public static final int kf5_download_file_hint = 0x7f12017b;

    public static final int kf5_editcontent_hint = 0x7f12017c;

    public static final int kf5_edittext_hint = 0x7f12017d;

    /**
     * This field is declared next to the kf5_edit fields, yet its value 0x7f120190 sits after
     * kf5_imageviewer_view_original_img (0x7f12018f) and before kf5_invite_video_chat
     * (0x7f120191). Field order in this class is therefore no guide to numeric order, and code
     * that needs the ids sorted has to sort the values themselves.
     */
    public static final int kf5_input_some_text = 0x7f120190;

    /**
     * This is likewise out of place: 0x7f120194 falls between kf5_leave_to_cancel (0x7f120193) and
     * kf5_make_call_title_hint (0x7f120195), further down the list.
     */
    public static final int kf5_loading = 0x7f120194;

    /**
     * Numeric order picks up again here: 0x7f12017e follows kf5_edittext_hint at 0x7f12017d,
     * declared two fields above.
     */
    public static final int kf5_error_gif = 0x7f12017e;

    public static final int kf5_feedback = 0x7f12017f;

    public static final int kf5_feedback_list = 0x7f120180;

    public static final int kf5_file_downloaded = 0x7f120181;

    public static final int kf5_file_limit_hint = 0x7f120182;

    public static final int kf5_from_camera = 0x7f120183;

    public static final int kf5_from_gallery = 0x7f120184;

    public static final int kf5_get_auth_hint = 0x7f120185;

    public static final int kf5_hold_to_speak = 0x7f120186;

    public static final int kf5_hot_categories = 0x7f120187;

    public static final int kf5_image_error = 0x7f120188;

    public static final int kf5_imageviewer_failed_to_download = 0x7f120189;

    public static final int kf5_imageviewer_failed_to_load_img = 0x7f12018a;

    public static final int kf5_imageviewer_file_location_hint = 0x7f12018b;

    public static final int kf5_imageviewer_permission_denied_hint = 0x7f12018c;

    public static final int kf5_imageviewer_start_to_download = 0x7f12018d;

    public static final int kf5_imageviewer_success_to_download = 0x7f12018e;

    public static final int kf5_imageviewer_view_original_img = 0x7f12018f;

    /**
     * This is two steps above kf5_imageviewer_view_original_img (0x7f12018f). The 0x7f120190
     * between them belongs to kf5_input_some_text, declared further up.
     */
    public static final int kf5_invite_video_chat = 0x7f120191;

    public static final int kf5_leave_message = 0x7f120192;

    public static final int kf5_leave_to_cancel = 0x7f120193;

    /**
     * 0x7f120195 continues after kf5_leave_to_cancel at 0x7f120193. The 0x7f120194 in between is
     * kf5_loading, declared earlier.
     */
    public static final int kf5_make_call_title_hint = 0x7f120195;

    public static final int kf5_message_detail = 0x7f120196;

    public static final int kf5_message_recalled = 0x7f120197;

    public static final int kf5_no_agent_online = 0x7f120198;

    public static final int kf5_no_agent_online_leaving_message = 0x7f120199;

    public static final int kf5_no_camera_hint = 0x7f12019a;

    public static final int kf5_no_data = 0x7f12019b;

    public static final int kf5_no_feedback = 0x7f12019c;

    public static final int kf5_no_file_found_hint = 0x7f12019d;

    public static final int kf5_no_internet = 0x7f12019e;

    public static final int kf5_not_connected = 0x7f12019f;

    public static final int kf5_not_in_service_time = 0x7f1201a0;

    public static final int kf5_open = 0x7f1201a1;

    public static final int kf5_open_file_hint = 0x7f1201a2;

    public static final int kf5_photo_all = 0x7f1201a3;

    public static final int kf5_photo_amount_limit_hint = 0x7f1201a4;

    public static final int kf5_photo_unit = 0x7f1201a5;

    public static final int kf5_queue_error = 0x7f1201a6;

    public static final int kf5_queue_error_leave_msg = 0x7f1201a7;

    public static final int kf5_queue_too_long = 0x7f1201a8;

    public static final int kf5_queue_waiting = 0x7f1201a9;

    public static final int kf5_rate = 0x7f1201aa;

    public static final int kf5_rating_basic_satisfied = 0x7f1201ab;

    public static final int kf5_rating_content = 0x7f1201ac;

    public static final int kf5_rating_dissatisfied = 0x7f1201ad;

    public static final int kf5_rating_failed = 0x7f1201ae;

    public static final int kf5_rating_not_satisfied = 0x7f1201af;

    public static final int kf5_rating_placeholder = 0x7f1201b0;

    public static final int kf5_rating_satisfied = 0x7f1201b1;

    public static final int kf5_rating_so_so = 0x7f1201b2;

    public static final int kf5_rating_successfully = 0x7f1201b3;

    public static final int kf5_rating_text = 0x7f1201b4;

    public static final int kf5_recommended_categories = 0x7f1201b5;

    public static final int kf5_release_to_cancel = 0x7f1201b6;

    public static final int kf5_reminder = 0x7f1201b7;

    public static final int kf5_remove = 0x7f1201b8;

    public static final int kf5_resend = 0x7f1201b9;

    public static final int kf5_resend_message_hint = 0x7f1201ba;

    public static final int kf5_search = 0x7f1201bb;

    public static final int kf5_search_hint = 0x7f1201bc;

    public static final int kf5_select_question = 0x7f1201bd;

    public static final int kf5_send = 0x7f1201be;

    public static final int kf5_send_email = 0x7f1201bf;

    public static final int kf5_send_email_title_hint = 0x7f1201c0;

    public static final int kf5_slide_to_cancel = 0x7f1201c1;

    public static final int kf5_start_to_download = 0x7f1201c2;

    public static final int kf5_submit = 0x7f1201c3;

    public static final int kf5_ticket = 0x7f1201c4;

    public static final int kf5_ticket_closed = 0x7f1201c5;

    public static final int kf5_unknown_error = 0x7f1201c6;

    public static final int kf5_update_queue = 0x7f1201c7;

    public static final int kf5_update_queue_num = 0x7f1201c8;

    public static final int kf5_video_error = 0x7f1201c9;

    /**
     * Another swap: this field holds 0x7f1201cb while the one declared right after it holds
     * 0x7f1201ca, so this pair runs downward by one.
     */
    public static final int kf5_videoplay_no_url = 0x7f1201cb;

    /**
     * This is declared after kf5_videoplay_no_url but is one lower in value. kf5_video_error at
     * 0x7f1201c9 and kf5_videoplay_replay at 0x7f1201cc bracket the pair, so the run stays free of
     * gaps.
     */
    public static final int kf5_videoplay_click_to_restart = 0x7f1201ca;

    public static final int kf5_videoplay_replay = 0x7f1201cc;

    public static final int kf5_videoplay_tips_not_wifi = 0x7f1201cd;

    public static final int kf5_videoplay_tips_not_wifi_cancel = 0x7f1201ce;

    public static final int kf5_videoplay_tips_not_wifi_confirm = 0x7f1201cf;

    public static final int kf5_videoplay_video_loading_failed = 0x7f1201d0;

    public static final int kf5_viewpager_indicator = 0x7f1201d1;

    public static final int kf5_voice_duration_short = 0x7f1201d2;

    /**
     * This field stands alone between the kf5_ and srl_ runs, at 0x7f120305. Nothing else in this
     * table lies between 0x7f1201d2 and 0x7f12032d, so, as far as this class goes, the values in
     * that span are unused.
     */
    public static final int search_menu_title = 0x7f120305;

    /**
     * The srl_ fields form a third run without gaps, from 0x7f12032d through 0x7f12033d: 17 values
     * for 17 fields, in declaration order. The footer entries come before the header entries.
     */
    public static final int srl_component_falsify = 0x7f12032d;

    public static final int srl_content_empty = 0x7f12032e;

    public static final int srl_footer_failed = 0x7f12032f;

    public static final int srl_footer_finish = 0x7f120330;

    public static final int srl_footer_loading = 0x7f120331;

    public static final int srl_footer_nothing = 0x7f120332;

    public static final int srl_footer_pulling = 0x7f120333;

    public static final int srl_footer_refreshing = 0x7f120334;

    public static final int srl_footer_release = 0x7f120335;

    public static final int srl_header_failed = 0x7f120336;

    public static final int srl_header_finish = 0x7f120337;

    public static final int srl_header_loading = 0x7f120338;

    public static final int srl_header_pulling = 0x7f120339;

    public static final int srl_header_refreshing = 0x7f12033a;

    public static final int srl_header_release = 0x7f12033b;

    public static final int srl_header_secondary = 0x7f12033c;

    public static final int srl_header_update = 0x7f12033d;

    /**
     * This is the last field and the highest value in the table. 0x7f120344 lies seven above the
     * end of the srl_ run at 0x7f12033d, and the values in between are not used here.
     */
    public static final int status_bar_notification_info_overflow = 0x7f120344;

}
