/*
 * Gathers drawable ids for message items and web menus under short names. Each field copies a
 * value from the app's R class, so renaming or removing a drawable breaks the build here.
 */
package unnamed;

/** Icons of message items. */
public final class IconRes {
    /**
     * The private constructor means the class is used only through its static fields.
     */
    private IconRes() {
    }

    public static final int fileIconSpecial = com.tencent.wework.R.drawable.msg_file_icon_special;
    public static final int icon_copy_link = com.tencent.wework.R.drawable.s6web_icon_copy_link;
    public static final int icon_font = com.tencent.wework.R.drawable.s6web_icon_font;
    public static final int icon_font_size = com.tencent.wework.R.drawable.s6web_icon_font_size;
    public static final int icon_forward = com.tencent.wework.R.drawable.s6web_icon_forward;
    public static final int icon_item_1002_checked = com.tencent.wework.R.drawable.s6web_icon_item_1002_checked;
    public static final int icon_item_1002_unchecked = com.tencent.wework.R.drawable.s6web_icon_item_1002_unchecked;
    public static final int icon_menu_2003 = com.tencent.wework.R.drawable.s6web_icon_menu_2003;
    public static final int icon_open_in_browser = com.tencent.wework.R.drawable.s6web_icon_open_in_browser;
    public static final int icon_refresh = com.tencent.wework.R.drawable.s6web_icon_refresh;
    public static final int icon_share_moments = com.tencent.wework.R.drawable.s6web_icon_share_moments;
    public static final int icon_share_web_page = com.tencent.wework.R.drawable.s6web_icon_share_web_page;
    public static final int icon_vconsole = com.tencent.wework.R.drawable.s6web_icon_vconsole;
    public static final int real_name_icon = com.tencent.wework.R.drawable.real_name_icon;
    public static final int corp_verified_icon = com.tencent.wework.R.drawable.corp_verified_icon;
    public static final int email_verified_icon = com.tencent.wework.R.drawable.email_verified_icon;
    public static final int default_banner_icon = com.tencent.wework.R.drawable.default_banner_icon;
    /**
     * These four point at drawables whose resource names belong to other screens, such as log
     * editing, the top bar and toasts. Changing those drawables changes these icons too.
     */
    public static final int add = com.tencent.wework.R.drawable.log_edit_icon_add;
    public static final int back = com.tencent.wework.R.drawable.top_bar_back;
    public static final int error = com.tencent.wework.R.drawable.log_detail_icon_toast_fail;
    public static final int success = com.tencent.wework.R.drawable.log_detail_icon_toast_success;
}
