/*
 * Holds R.color ids for the text, top bars, tags and lists of several screens as static int
 * constants. Most fields read a resource with a cs_ prefix or another prefix the field name drops,
 * so the resource name is the one to search for. Some names sit close together yet point at
 * different resources, and one resource is shared with ColorIds.
 */
package unnamed;

public final class ColorRes12 {
    /**
     * Three text levels whose field names match their resources: auxiliary, warning and failed.
     */
    public static final int text_auxiliary = com.tencent.wework.R.color.text_auxiliary;
    public static final int text_warning = com.tencent.wework.R.color.text_warning;
    public static final int text_failed = com.tencent.wework.R.color.text_failed;
    public static final int headerText = com.tencent.wework.R.color.cs_tag_header_text;
    public static final int headerBackground = com.tencent.wework.R.color.cs_tag_header_background;
    public static final int finish_text_color = com.tencent.wework.R.color.cs_finish_text_color;
    public static final int colorIconTint = com.tencent.wework.R.color.cs_icon_tint;
    /**
     * top_bar_background, top_bar_bg and topbar_background are three separate resources; choosing
     * one by a similar-looking name picks a different colour.
     */
    public static final int top_bar_background = com.tencent.wework.R.color.top_bar_background;
    public static final int corp_name_weixin = com.tencent.wework.R.color.cs_corp_name_weixin;
    public static final int corp_name_normal = com.tencent.wework.R.color.cs_corp_name_normal;
    public static final int lastest_focused_color = com.tencent.wework.R.color.lastest_focused_color;
    public static final int extpro_txt = com.tencent.wework.R.color.extpro_txt;
    public static final int link_message_text = com.tencent.wework.R.color.link_message_text;
    /**
     * The same R.color.top_bar_bg as ColorIds.top_bar_bg, so editing the resource changes both.
     */
    public static final int top_bar_bg = com.tencent.wework.R.color.top_bar_bg;
    public static final int nickText = com.tencent.wework.R.color.gs_nick_text;
    public static final int footer_text = com.tencent.wework.R.color.cs_footer_text;
    public static final int sub_text = com.tencent.wework.R.color.cs_sub_text;
    public static final int wechat_green = com.tencent.wework.R.color.cs_wechat_green;
    /**
     * Reads migration_item_background, not a cs_ resource.
     */
    public static final int itemBackground = com.tencent.wework.R.color.migration_item_background;
    public static final int tip_text = com.tencent.wework.R.color.cs_tip_text;
    public static final int filter_bar_background = com.tencent.wework.R.color.cs_filter_bar_background;
    public static final int noMoreTextColor = com.tencent.wework.R.color.cs_no_more_text;
    public static final int sortOptionTextColor = com.tencent.wework.R.color.cs_sort_option_text;
    public static final int dialog_confirm_color = com.tencent.wework.R.color.cs_mass_dialog_confirm;
    public static final int link_text = com.tencent.wework.R.color.link_text;
    public static final int topbar_background = com.tencent.wework.R.color.cs_top_bar_background;
    public static final int disabled_text = com.tencent.wework.R.color.cs_mass_disabled_text;
    public static final int top_bar_title = com.tencent.wework.R.color.top_bar_title;
    /**
     * The hosted top bar's background and button colours, both under the cc_hosted_ prefix.
     */
    public static final int hostedTopBarBackground = com.tencent.wework.R.color.cc_hosted_top_bar_background;
    public static final int hostedTopBarButton = com.tencent.wework.R.color.cc_hosted_top_bar_button;
    /**
     * The unsent and sent tags and the divider read need_confirm_ resources.
     */
    public static final int unsentTagColor = com.tencent.wework.R.color.need_confirm_unsent_tag;
    public static final int sentTagColor = com.tencent.wework.R.color.need_confirm_sent_tag;
    public static final int dividerColor = com.tencent.wework.R.color.need_confirm_divider;
}
