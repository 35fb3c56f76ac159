/*
 * Gathers layout resource ids for dialogs, logs, favorites, mail settings, meetings and other
 * screens as int constants read from the app's R.layout. Callers use these names instead of
 * R.layout directly, so one constant decides which layout a screen inflates. Several constants
 * point at the same layout, so editing one layout changes every screen that names it.
 */
package unnamed;

public final class Layouts {
    public static final int tips_dialog = com.tencent.wework.R.layout.tips_dialog;
    public static final int log_list = com.tencent.wework.R.layout.log_list;
    public static final int emotionActionView = com.tencent.wework.R.layout.emotion_action_view;
    /**
     * The constant's name drops the meeting prefix that the layout itself carries.
     */
    public static final int half_screen_un_connect_user_item = com.tencent.wework.R.layout.meeting_half_screen_un_connect_user_item;

    public static final int floatingStatedView = com.tencent.wework.R.layout.floating_stated_view;
    public static final int app_list_header = com.tencent.wework.R.layout.app_list_header;
    public static final int tip_popup = com.tencent.wework.R.layout.tip_popup;
    public static final int mail_box_setting = com.tencent.wework.R.layout.mail_box_setting;
    public static final int mail_box_setting_item = com.tencent.wework.R.layout.mail_box_setting_item;
    public static final int log_detail = com.tencent.wework.R.layout.log_detail;
    /** The attendance check-in page. */
    public static final int attendanceFragment = com.tencent.wework.R.layout.attendance_fragment;

    public static final int my_favorite_item_detail = com.tencent.wework.R.layout.my_favorite_item_detail;
    /**
     * The encrypt-fail, text and voice details all inflate the same text layout. A change to that
     * layout therefore shows in all three.
     */
    public static final int favorite_detail_encrypt_fail = com.tencent.wework.R.layout.favorite_detail_text;
    public static final int favorite_detail_image = com.tencent.wework.R.layout.favorite_detail_image;
    /**
     * The sharing, file and video details all inflate the same file layout. Pointing one of them
     * elsewhere needs only its own constant changed.
     */
    public static final int favorite_detail_sharing = com.tencent.wework.R.layout.favorite_detail_file;
    public static final int favorite_detail_text = com.tencent.wework.R.layout.favorite_detail_text;
    public static final int favorite_detail_voice = com.tencent.wework.R.layout.favorite_detail_text;
    public static final int favorite_detail_file = com.tencent.wework.R.layout.favorite_detail_file;
    public static final int favorite_detail_video = com.tencent.wework.R.layout.favorite_detail_file;
    public static final int customerGroupListFragment = com.tencent.wework.R.layout.customer_group_list_fragment;
    public static final int floatingMenu = com.tencent.wework.R.layout.floating_menu;
    public static final int meetingMemberItem = com.tencent.wework.R.layout.meeting_member_item;
    public static final int wedoc_comment_cell = com.tencent.wework.R.layout.wedoc_comment_cell;
    public static final int record_file_message_item = com.tencent.wework.R.layout.record_file_message_item;
    public static final int activity_trtc_video_room = com.tencent.wework.R.layout.activity_trtc_video_room;
}
