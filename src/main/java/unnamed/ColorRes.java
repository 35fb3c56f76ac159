package unnamed;

public final class ColorRes {
    public static final int upgrade_tag_text = com.tencent.wework.R.color.upgrade_tag_text;
    public static final int upgrade_tag_background = com.tencent.wework.R.color.upgrade_tag_background;
    public static final int normalText = com.tencent.wework.R.color.meeting_ai_normal_text;
    public static final int selectedText = com.tencent.wework.R.color.meeting_ai_selected_text;
    public static final int bubbleStroke = com.tencent.wework.R.color.masked_image_bubble_stroke;
    public static final int badgeText = com.tencent.wework.R.color.masked_image_badge_text;
    public static final int titleHighlight = com.tencent.wework.R.color.ls_title_highlight;
    public static final int b1 = com.tencent.wework.R.color.b1;    public static final int comment_bar_first = com.tencent.wework.R.color.nc_comment_bar_first;
    public static final int comment_bar_second = com.tencent.wework.R.color.nc_comment_bar_second;
    public static final int comment_bar_third = com.tencent.wework.R.color.nc_comment_bar_third;
    public static final int keyvalue_value_text = com.tencent.wework.R.color.nc_keyvalue_value_text;
    public static final int option_checked_text = com.tencent.wework.R.color.nc_option_checked_text;
    public static final int option_unchecked_text = com.tencent.wework.R.color.nc_option_unchecked_text;
    public static final int receipt_highlight = com.tencent.wework.R.color.receipt_highlight;
    public static final int receipt_normal = com.tencent.wework.R.color.receipt_normal;
    public static final int footer_text = com.tencent.wework.R.color.cs_footer_text;
    public static final int header_gray_background = com.tencent.wework.R.color.cs_header_gray_background;
    public static final int highlight_text = com.tencent.wework.R.color.cs_highlight_text;
    public static final int message_tips_text = com.tencent.wework.R.color.cs_message_tips_text;
    public static final int normal_text = com.tencent.wework.R.color.cs_normal_text;
    public static final int b = com.tencent.wework.R.color.b;
    public static final int lightly_gray2_line = com.tencent.wework.R.color.lightly_gray2_line;
    public static final int defaultNavbarColor = com.tencent.wework.R.color.s6web_colorres_defaultNavbarColor;
    public static final int topBarBackIconTint = com.tencent.wework.R.color.s6web_colorres_topBarBackIconTint;
    public static final int topBarColor = com.tencent.wework.R.color.s6web_colorres_topBarColor;
    public static final int topBarIconTint = com.tencent.wework.R.color.s6web_colorres_topBarIconTint;
    public static final int highlight_color = com.tencent.wework.R.color.highlight_color;
    public static final int hint_text_color = com.tencent.wework.R.color.hint_text_color;
    public static final int top_message_icon_tint = com.tencent.wework.R.color.top_message_icon_tint;
    public static final int indicator_selected = com.tencent.wework.R.color.indicator_selected;
    public static final int indicator_normal = com.tencent.wework.R.color.indicator_normal;
    public static final int addMemberIconTint = com.tencent.wework.R.color.voip_add_member_icon_tint;
    public static final int EXTERNAL_COLOR = com.tencent.wework.R.color.meeting_member_external_label;
    public static final int CORP_COLOR = com.tencent.wework.R.color.meeting_member_corp_label;
}
