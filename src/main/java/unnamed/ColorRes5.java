package unnamed;

public final class ColorRes5 {
    public static final int dialog_hint_text_color = com.tencent.wework.R.color.dialog_hint_text_color;
    public static final int dialog_message_text_color = com.tencent.wework.R.color.dialog_message_text_color;
    public static final int dialog_scroll_background_color = com.tencent.wework.R.color.dialog_scroll_background_color;
    public static final int dialog_text_color = com.tencent.wework.R.color.dialog_text_color;
    public static final int dialog_title_text = com.tencent.wework.R.color.dialog_title_text;
    public static final int highlightColor = com.tencent.wework.R.color.highlightColor;
    public static final int highlight_bg = com.tencent.wework.R.color.highlight_bg;
    public static final int item_background_destructive = com.tencent.wework.R.color.item_background_destructive;
    public static final int item_text_destructive = com.tencent.wework.R.color.item_text_destructive;
    public static final int item_text_normal = com.tencent.wework.R.color.item_text_normal;
    public static final int list_title_text = com.tencent.wework.R.color.list_title_text;
    public static final int normalTextColor = com.tencent.wework.R.color.normalTextColor;
    public static final int dialog_action_destructive_text = com.tencent.wework.R.color.dialog_action_destructive_text;
    public static final int dialog_action_negative_text = com.tencent.wework.R.color.dialog_action_negative_text;
    public static final int dialog_action_positive_text = com.tencent.wework.R.color.dialog_action_positive_text;
    public static final int notification_light = com.tencent.wework.R.color.notification_light;
    public static final int bottomBarIcon = com.tencent.wework.R.color.mail_bottom_bar_icon;
    public static final int mail_bottom_bar_background = com.tencent.wework.R.color.mail_bottom_bar_background;
    public static final int loading_container_bg = com.tencent.wework.R.color.loading_container_bg;
    public static final int license_link = com.tencent.wework.R.color.license_link;
    public static final int login_background = com.tencent.wework.R.color.login_background;
    public static final int login_text_error = com.tencent.wework.R.color.login_text_error;
    public static final int login_text_normal = com.tencent.wework.R.color.login_text_normal;
    public static final int page_bg = com.tencent.wework.R.color.page_bg;
    public static final int status_bar_bg = com.tencent.wework.R.color.status_bar_bg;
    public static final int window_background = com.tencent.wework.R.color.window_background;
    public static final int top_bar_background = com.tencent.wework.R.color.top_bar_background;
    public static final int location_map_title_color = com.tencent.wework.R.color.location_map_title_color;
    public static final int location_map_address_color = com.tencent.wework.R.color.location_map_address_color;
    public static final int location_map_border_color = com.tencent.wework.R.color.location_map_border_color;
    public static final int text_highlight = com.tencent.wework.R.color.text_highlight;
    public static final int bottom_bar_icon_tint = com.tencent.wework.R.color.bottom_bar_icon_tint;
    public static final int bubble_text_color = com.tencent.wework.R.color.bubble_text_color;
    public static final int read_mail_background = com.tencent.wework.R.color.read_mail_background;
    public static final int error_title_color = com.tencent.wework.R.color.error_title_color;
}
