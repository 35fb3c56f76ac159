/*
 * Collects R.color ids for several screens: the meeting icon and primary colours, a settings
 * divider, the attendance check-in page and the anchor's live room. Names mix camelCase and
 * snake_case and are used as spelled. Only ids are held.
 */
package unnamed;

/** Colour ids (R.color). */
public final class Colors {
    public static final int default_icon = com.tencent.wework.R.color.meeting_default_icon;
    public static final int wemeet_primary = com.tencent.wework.R.color.meeting_wemeet_primary;
    /**
     * Backed by the set_ divider colour, not by any of the attendance or live-room resources.
     */
    public static final int dividerBackground = com.tencent.wework.R.color.set_divider_background;
    /** The attendance check-in page. */
    public static final int locationButtonAction = com.tencent.wework.R.color.att_location_button_action;
    public static final int locationButtonLocating = com.tencent.wework.R.color.att_location_button_locating;
    public static final int locationButtonText = com.tencent.wework.R.color.att_location_button_text;
    public static final int normalText = com.tencent.wework.R.color.att_normal_text;
    public static final int statusAbnormal = com.tencent.wework.R.color.att_status_abnormal;
    public static final int statusNormal = com.tencent.wework.R.color.att_status_normal;
    public static final int timeLate = com.tencent.wework.R.color.att_time_late;
    public static final int timeNormal = com.tencent.wework.R.color.att_time_normal;
    public static final int warning = com.tencent.wework.R.color.att_warning;

    // the anchor's live room
    public static final int share_desc_text = com.tencent.wework.R.color.anchor_share_desc_text;
    public static final int share_title_text = com.tencent.wework.R.color.anchor_share_title_text;
    /**
     * These top-bar names match ColorResIdAlt's topBarBackground and topBarTitle in meaning but
     * point to anchor_ resources, so the two screens can be coloured apart.
     */
    public static final int top_bar_background = com.tencent.wework.R.color.anchor_top_bar_background;
    public static final int top_bar_title = com.tencent.wework.R.color.anchor_top_bar_title;
    public static final int warning_link = com.tencent.wework.R.color.anchor_warning_link;
}
