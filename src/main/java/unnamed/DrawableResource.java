/*
 * Names drawable and colour ids from the app's R class for the board screens, several of them
 * under more than one name. All constants are plain ints, so nothing at compile time stops a
 * colour id from being used where a drawable id is expected.
 */
package unnamed;

/** Drawable and colour resources of the colleague board screens. */
public class DrawableResource {
    /**
     * emptyCreatedPostsIcon, emptyFollowedPostsIcon, empty_image, empty_all, empty_created and
     * empty_followed all hold the id of bbs_empty_posts. Changing that one drawable therefore
     * changes every empty state at once.
     */
    public static final int emptyCreatedPostsIcon = com.tencent.wework.R.drawable.bbs_empty_posts;
    public static final int emptyFollowedPostsIcon = com.tencent.wework.R.drawable.bbs_empty_posts;
    public static final int empty_image = com.tencent.wework.R.drawable.bbs_empty_posts;
    public static final int iconToastFail = com.tencent.wework.R.drawable.bbs_toast_fail;
    /**
     * iconToastSuccess and toast_icon share the bbs_toast_icon id.
     */
    public static final int iconToastSuccess = com.tencent.wework.R.drawable.bbs_toast_icon;
    public static final int menu_icon = com.tencent.wework.R.drawable.bbs_icon_menu;
    /**
     * post_button_color and post_button_icon both come from R.color, not R.drawable, so they must
     * be loaded as colours.
     */
    public static final int post_button_color = com.tencent.wework.R.color.bbs_post_button;
    public static final int search_icon = com.tencent.wework.R.drawable.bbs_icon_search;
    public static final int sort_icon = com.tencent.wework.R.drawable.bbs_icon_sort;
    public static final int toast_icon = com.tencent.wework.R.drawable.bbs_toast_icon;
    public static final int topbar_badge = com.tencent.wework.R.drawable.bbs_badge;
    public static final int empty_all = com.tencent.wework.R.drawable.bbs_empty_posts;
    public static final int empty_created = com.tencent.wework.R.drawable.bbs_empty_posts;
    public static final int empty_followed = com.tencent.wework.R.drawable.bbs_empty_posts;
    public static final int photoAddButton = com.tencent.wework.R.drawable.bbs_photo_add;
    public static final int photoPlaceholder = com.tencent.wework.R.drawable.bbs_photo_placeholder;
    public static final int post_button_icon = com.tencent.wework.R.color.bbs_post_button;
    /**
     * The top_bar_ names repeat ids held above: top_bar_menu equals menu_icon, top_bar_search
     * equals search_icon, and top_bar_sort equals sort_icon. Only top_bar_back is a drawable not
     * listed above.
     */
    public static final int top_bar_back = com.tencent.wework.R.drawable.bbs_icon_back;
    public static final int top_bar_menu = com.tencent.wework.R.drawable.bbs_icon_menu;
    public static final int top_bar_search = com.tencent.wework.R.drawable.bbs_icon_search;
    public static final int top_bar_sort = com.tencent.wework.R.drawable.bbs_icon_sort;
}
