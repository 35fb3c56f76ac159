/*
 * Holds R.color ids for the live room's lists, top bar and sign-in records as static int
 * constants. Most fields read live_room_ resources; the guest, position, sign-record and
 * anchor-end colours use other prefixes.
 */
package unnamed;

/** Colours of the live room's lists. */
public final class ColorRes7 {
    /**
     * These two read live_ resources, not live_room_ ones.
     */
    public static final int guest_name_color = com.tencent.wework.R.color.live_guest_name_color;
    public static final int position_name_color = com.tencent.wework.R.color.live_position_name_color;
    /**
     * The upper-case COLOR_ fields read live_room_color_ resources.
     */
    public static final int COLOR_PAGE_BACKGROUND = com.tencent.wework.R.color.live_room_color_page_background;
    public static final int COLOR_TEXT_PRIMARY = com.tencent.wework.R.color.live_room_color_text_primary;
    public static final int COLOR_TEXT_SECONDARY = com.tencent.wework.R.color.live_room_color_text_secondary;
    public static final int COLOR_TOP_BAR_LIVE = com.tencent.wework.R.color.live_room_color_top_bar_live;
    public static final int adminTipText = com.tencent.wework.R.color.live_room_admin_tip_text;
    public static final int endTopBarBg = com.tencent.wework.R.color.live_room_end_top_bar_bg;
    public static final int hintColor = com.tencent.wework.R.color.live_room_hint_color;
    public static final int link_color = com.tencent.wework.R.color.live_room_link_color;
    public static final int live_warning_tint = com.tencent.wework.R.color.live_room_live_warning_tint;
    public static final int signInRecordBackground = com.tencent.wework.R.color.live_room_sign_in_record_background;
    public static final int topbar_background_color = com.tencent.wework.R.color.live_room_topbar_background_color;
    public static final int topbar_title_color = com.tencent.wework.R.color.live_room_topbar_title_color;
    public static final int warningIconTint = com.tencent.wework.R.color.live_room_warning_icon_tint;
    /**
     * The replay and action text of sign-in records read live_sign_record_ resources.
     */
    public static final int replayText = com.tencent.wework.R.color.live_sign_record_replay_text;
    public static final int actionText = com.tencent.wework.R.color.live_sign_record_action_text;

    // the anchor's end page
    public static final int signin_item_bg = com.tencent.wework.R.color.anchor_end_signin_item_bg;
}
