/*
 * Maps the contact detail screen's colour names to the app's R.color ids, so callers can resolve
 * them (for instance through ContextCompat.getColor) without naming the resource. The cd_
 * resources cover the detail rows, links, hints and title. The cs_ ones cover the top bar, footer,
 * header, spacer and span colours. Only ids are held here; nothing is resolved.
 */
package unnamed;

/** Colours of the contact detail screen. */
public class ColorResIdAlt {
    public static final int buttonTwoTextColor = com.tencent.wework.R.color.cd_button_two_text_color;
    public static final int callIconTint = com.tencent.wework.R.color.cd_call_icon_tint;
    public static final int contentColor = com.tencent.wework.R.color.cd_content_color;
    public static final int deletedLinkColor = com.tencent.wework.R.color.cd_deleted_link_color;
    public static final int hintBackground = com.tencent.wework.R.color.cd_hint_background;
    public static final int learnMoreText = com.tencent.wework.R.color.cd_learn_more_text;
    public static final int linkColor = com.tencent.wework.R.color.cd_link_color;
    public static final int linkNormal = com.tencent.wework.R.color.cd_link_normal;
    public static final int linkPressed = com.tencent.wework.R.color.cd_link_pressed;
    public static final int pendingUnitText = com.tencent.wework.R.color.cd_pending_unit_text;
    public static final int remarkIconColor = com.tencent.wework.R.color.cd_remark_icon_color;
    public static final int separatorColor = com.tencent.wework.R.color.cd_separator_color;
    public static final int titleColor = com.tencent.wework.R.color.cd_title_color;
    public static final int unitNameText = com.tencent.wework.R.color.cd_unit_name_text;
    /**
     * The only snake_case name in the class, so callers must use it as spelled.
     */
    public static final int footer_text_color = com.tencent.wework.R.color.cs_footer_text_color;
    public static final int topBarBackground = com.tencent.wework.R.color.cs_top_bar_background;
    public static final int topBarTitle = com.tencent.wework.R.color.cs_top_bar_title;
    public static final int suffixText = com.tencent.wework.R.color.cs_suffix_text;
    public static final int grayHeaderBackground = com.tencent.wework.R.color.cs_gray_header_background;
    public static final int spacerBackground = com.tencent.wework.R.color.cs_spacer_background;
    public static final int spanColor = com.tencent.wework.R.color.cs_span_color;
    /**
     * Points to the same resource as contentColor, so a change to cd_content_color recolours both
     * the content and the dialog items.
     */
    public static final int dialogItemTextColor = com.tencent.wework.R.color.cd_content_color;
    /**
     * Points to the same resource as hintBackground, so the footer and the hint share one colour.
     */
    public static final int footerBackgroundColor = com.tencent.wework.R.color.cd_hint_background;
}
