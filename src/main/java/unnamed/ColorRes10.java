package unnamed;

public final class ColorRes10 {
    public static final int expression_preview_bg = com.tencent.wework.R.color.expression_preview_bg;
    public static final int linkColor = com.tencent.wework.R.color.linkColor;
    public static final int link_color = com.tencent.wework.R.color.link_color;
    public static final int corpNameColor = com.tencent.wework.R.color.corpNameColor;
    public static final int linkHighlight = com.tencent.wework.R.color.linkHighlight;
    public static final int linkHighlightAlt = com.tencent.wework.R.color.linkHighlightAlt;
    public static final int colorDefault = com.tencent.wework.R.color.colorDefault;
    public static final int colorWechat = com.tencent.wework.R.color.colorWechat;
    public static final int colorExternal = com.tencent.wework.R.color.colorExternal;
    public static final int nickNameColor = com.tencent.wework.R.color.nickNameColor;
    public static final int top_bar_bg = com.tencent.wework.R.color.top_bar_bg;
    public static final int suffix_highlight = com.tencent.wework.R.color.msg_suffix_highlight;
    public static final int suffix_default = com.tencent.wework.R.color.msg_suffix_default;
    public static final int notice_title_color = com.tencent.wework.R.color.notice_title_color;
    public static final int divider_color = com.tencent.wework.R.color.divider_color;
    public static final int message_highlight_bg = com.tencent.wework.R.color.message_highlight_bg;
    public static final int login_tips_background = com.tencent.wework.R.color.login_tips_background;
    public static final int page_background = com.tencent.wework.R.color.page_background;
    public static final int top_bar_background = com.tencent.wework.R.color.top_bar_background;
    public static final int highlight = com.tencent.wework.R.color.highlight;
    public static final int input_line_normal = com.tencent.wework.R.color.input_line_normal;
    public static final int input_line_focused = com.tencent.wework.R.color.input_line_focused;
    public static final int COLOR_AT_ALL = com.tencent.wework.R.color.COLOR_AT_ALL;
    public static final int COLOR_AT_USER = com.tencent.wework.R.color.COLOR_AT_USER;
    public static final int G1 = com.tencent.wework.R.color.G1;
    public static final int I1 = com.tencent.wework.R.color.I1;
    public static final int switch_checked_text = com.tencent.wework.R.color.switch_checked_text;
    public static final int switch_unchecked_text = com.tencent.wework.R.color.switch_unchecked_text;
    public static final int link_text = com.tencent.wework.R.color.link_text;
    public static final int link_text_pressed = com.tencent.wework.R.color.link_text_pressed;
    public static final int expression_popularization_bg = com.tencent.wework.R.color.expression_popularization_bg;
    public static final int icon_selected = com.tencent.wework.R.color.icon_selected;
    public static final int icon_normal = com.tencent.wework.R.color.icon_normal;
    public static final int E = com.tencent.wework.R.color.E;
    public static final int R1 = com.tencent.wework.R.color.R1;
    public static final int h = com.tencent.wework.R.color.h;
    public static final int w = com.tencent.wework.R.color.w;
    public static final int w0 = com.tencent.wework.R.color.w0;
    public static final int z0 = com.tencent.wework.R.color.z0;

    public static final int title_text = com.tencent.wework.R.color.title_text;    public static final int image_background = com.tencent.wework.R.color.image_background;
    public static final int secure_share_background = com.tencent.wework.R.color.secure_share_background;
    public static final int status_bar_color = com.tencent.wework.R.color.status_bar_color;
    public static final int expression_panel_top_line = com.tencent.wework.R.color.expression_panel_top_line;
    public static final int expression_panel_background = com.tencent.wework.R.color.expression_panel_background;
    public static final int navigate_point_unselected_tint = com.tencent.wework.R.color.navigate_point_unselected_tint;
    public static final int navigate_point_selected_tint = com.tencent.wework.R.color.navigate_point_selected_tint;
    public static final int bar_item_indicator = com.tencent.wework.R.color.bar_item_indicator;
    // ---- s10-msglists
    public static final int weixin_suffix = com.tencent.wework.R.color.schedule_weixin_suffix;
    public static final int name_suffix = com.tencent.wework.R.color.schedule_name_suffix;
    public static final int status_icon_tint = com.tencent.wework.R.color.schedule_status_icon_tint;
    public static final int cal_share_header_bg_tint = com.tencent.wework.R.color.cal_share_header_bg_tint;
    public static final int name_suffix_weixin = com.tencent.wework.R.color.colorWechat;
    public static final int name_suffix_default = com.tencent.wework.R.color.corpNameColor;
}
