/*
 * Gathers ids from the app's generated R class under local names: a status bar height dimension,
 * the bottom dialog's view ids, a menu text colour, a drawable, three debug view ids and, in the
 * nested Icon class, one icon.
 */
package unnamed;

/**
 * Resource ids the utility layer and the bottom dialog read.
 */
public final class ResourceIds {
    public static final int statusBarHeightDefault = com.tencent.wework.R.dimen.status_bar_height_default;
    public static final int BOTTOM_DIALOG_TITLE = com.tencent.wework.R.id.bottom_dialog_title;
    public static final int BOTTOM_DIALOG_LIST = com.tencent.wework.R.id.bottom_dialog_list;
    /**
     * The ITEM_ ids name views inside one row of the bottom dialog's list: its icon, its text and
     * two marks.
     */
    public static final int ITEM_ICON = com.tencent.wework.R.id.bottom_dialog_item_icon;
    public static final int ITEM_TEXT = com.tencent.wework.R.id.bottom_dialog_item_text;
    public static final int ITEM_SELECTED_MARK = com.tencent.wework.R.id.bottom_dialog_item_selected_mark;
    public static final int ITEM_CHECK_MARK = com.tencent.wework.R.id.bottom_dialog_item_check_mark;

    /**
     * The private constructor stops instances; the class only carries constants.
     */
    private ResourceIds() {
    }
    public static final int menu_bottom_text_color = com.tencent.wework.R.color.s6web_menu_bottom_text_color;
    public static final int font_chooser_background = com.tencent.wework.R.drawable.s6web_font_chooser_background;
    public static final int appIcon = com.tencent.wework.R.id.app_brand_debug_icon;
    public static final int appName = com.tencent.wework.R.id.app_brand_debug_name;
    public static final int appDesc = com.tencent.wework.R.id.app_brand_debug_desc;

    /** The icons of the composer's menu entries. */
    public static final class Icon {
        public static final int presenter = com.tencent.wework.R.drawable.icon_presenter;

        private Icon() {
        }
    }
}
