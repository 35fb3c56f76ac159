/*
 * Gathers drawable ids from the app's generated R class under shorter names for the select lists.
 * Each constant copies one id from R.drawable, and the class has no methods and no other state.
 */
package unnamed;

/** Resource ids of the select lists. */
public class DrawableResId {
    /**
     * Each name drops the cs_ prefix of its resource. If a resource is renamed or removed, this
     * line no longer compiles.
     */
    public static final int unit_default_icon = com.tencent.wework.R.drawable.cs_unit_default_icon;
    public static final int contact_wx_icon = com.tencent.wework.R.drawable.cs_contact_wx_icon;
    /**
     * The constant keeps the resource's own spelling, contable, so a search for the usual spelling
     * will not find it.
     */
    public static final int contable_book_default_icon = com.tencent.wework.R.drawable.cs_contable_book_default_icon;
    public static final int default_app_icon = com.tencent.wework.R.drawable.cs_default_app_icon;
    public static final int person_card_verified = com.tencent.wework.R.drawable.cs_person_card_verified;
    public static final int corp_creator_tag = com.tencent.wework.R.drawable.cs_corp_creator_tag;
    public static final int contact_list_busy_icon = com.tencent.wework.R.drawable.cs_contact_list_busy_icon;
    public static final int select_multi_btn = com.tencent.wework.R.drawable.cs_select_multi_btn;
    public static final int common_grouplist_itembg = com.tencent.wework.R.drawable.cs_common_grouplist_itembg;
    public static final int contact_admin = com.tencent.wework.R.drawable.cs_contact_admin;
    public static final int contact_conversation_icon = com.tencent.wework.R.drawable.cs_contact_conversation_icon;
    public static final int contact_work_mate_icon = com.tencent.wework.R.drawable.cs_contact_work_mate_icon;
    public static final int contact_tag_icon = com.tencent.wework.R.drawable.cs_contact_tag_icon;
    public static final int contact_recent_friend = com.tencent.wework.R.drawable.cs_contact_recent_friend;
    /**
     * From here on the names are in camel case rather than matching the resource; for example,
     * defaultAvatar maps to cs_default_avatar.
     */
    public static final int defaultAvatar = com.tencent.wework.R.drawable.cs_default_avatar;
    public static final int contact_list_away_icon = com.tencent.wework.R.drawable.cs_contact_list_away_icon;
    public static final int contact_list_other_status_icon = com.tencent.wework.R.drawable.cs_contact_list_other_status_icon;
    public static final int select_button_bg = com.tencent.wework.R.drawable.cs_select_button_bg;
    public static final int select_arrow = com.tencent.wework.R.drawable.cs_select_arrow;
    /**
     * checkDefault, disabledSuffix, linkPlaceholder, mediaPlaceholder and checkPartial each map to
     * the cs_ resource of the same words in snake case, e.g. checkPartial to cs_check_partial.
     */
    public static final int checkDefault = com.tencent.wework.R.drawable.cs_check_default;
    public static final int disabledSuffix = com.tencent.wework.R.drawable.cs_disabled_suffix;
    public static final int linkPlaceholder = com.tencent.wework.R.drawable.cs_link_placeholder;
    public static final int mediaPlaceholder = com.tencent.wework.R.drawable.cs_media_placeholder;
    public static final int checkPartial = com.tencent.wework.R.drawable.cs_check_partial;
}
