package unnamed;

/** Resources of the contact screens (dimensions and drawables). */
public class DimenResId {
    public static final int o0 = com.tencent.wework.R.drawable.contact_tag_icon;
    public static final int u1 = com.tencent.wework.R.drawable.contact_remark_icon;
    public static final int authedDomainIcon = com.tencent.wework.R.drawable.cd_authed_domain_icon;
    public static final int buttonTwoBackground = com.tencent.wework.R.drawable.cd_button_two_background;
    public static final int itemBackground = com.tencent.wework.R.drawable.cd_item_background;
    public static final int itemBackgroundCompact = com.tencent.wework.R.drawable.cd_item_background_compact;
    public static final int learnMoreTopMargin = com.tencent.wework.R.dimen.cd_learn_more_top_margin;
    public static final int remarkInfoIcon = com.tencent.wework.R.drawable.cd_remark_info_icon;
    public static final int sectionBackground = com.tencent.wework.R.drawable.cd_section_background;
    public static final int tagItemBackground = com.tencent.wework.R.drawable.cd_tag_item_background;
    public static final int titleWidthDefault = com.tencent.wework.R.dimen.cd_title_width_default;
    public static final int titleWidthEmpty = com.tencent.wework.R.dimen.cd_title_width_empty;
    public static final int titleWidthNormal = com.tencent.wework.R.dimen.cd_title_width_normal;
    public static final int titleWidthWide = com.tencent.wework.R.dimen.cd_title_width_wide;
}
