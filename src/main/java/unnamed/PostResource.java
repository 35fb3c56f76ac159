/*
 * Groups the R ids of the colleague board's screens into nested classes by resource kind, so board
 * views reach layouts, view ids, dimensions, drawables and strings through one holder. Each field
 * copies the R value it names, so renaming or removing that resource makes this file fail to
 * compile.
 */
package unnamed;

/** Resources of the board's post lists and post rows. */
public class PostResource {
    /**
     * Layouts for a post row, the post list screen, its loading footer, the new-post screen and
     * the search screen.
     */
    public static class LayoutRes {
        public static final int postItem = com.tencent.wework.R.layout.colleague_post_item;
        public static final int postList = com.tencent.wework.R.layout.colleague_post_list;
        public static final int footerLoading = com.tencent.wework.R.layout.colleague_footer_loading;
        public static final int newPost = com.tencent.wework.R.layout.colleague_new_post;
        public static final int searchPost = com.tencent.wework.R.layout.colleague_search_post;
    }

    /**
     * View ids fall into two groups by name: the bbs_item_* ids of a post row, and the ids of the
     * list, new-post and search screens.
     */
    public static class IdRes {
        public static final int topBarId = com.tencent.wework.R.id.bbs_item_top_bar;
        public static final int iconContainerId = com.tencent.wework.R.id.bbs_item_icons;
        public static final int tagContainerId = com.tencent.wework.R.id.bbs_item_tags;
        public static final int contentViewId = com.tencent.wework.R.id.bbs_item_content;
        public static final int summaryViewId = com.tencent.wework.R.id.bbs_item_summary;
        public static final int authorIconId = com.tencent.wework.R.id.bbs_item_author_icon;
        public static final int locationIconId = com.tencent.wework.R.id.bbs_item_location_icon;
        public static final int typeIconId = com.tencent.wework.R.id.bbs_item_type_icon;
        public static final int titleViewId = com.tencent.wework.R.id.bbs_item_title;
        public static final int countViewId = com.tencent.wework.R.id.bbs_item_count;
        public static final int timeViewId = com.tencent.wework.R.id.bbs_item_time;
        /**
         * topBar (bbs_top_bar) and topBarId (bbs_item_top_bar) are different ids, so swapping them
         * finds the wrong view or none.
         */
        public static final int topBar = com.tencent.wework.R.id.bbs_top_bar;
        public static final int emptyView = com.tencent.wework.R.id.bbs_empty_view;
        public static final int pullRefreshLayout = com.tencent.wework.R.id.bbs_pull_refresh_layout;
        /**
         * This postList is a view id (bbs_post_list), distinct from LayoutRes.postList, which is a
         * layout id; the enclosing class tells which one is meant.
         */
        public static final int postList = com.tencent.wework.R.id.bbs_post_list;
        public static final int postButton = com.tencent.wework.R.id.bbs_post_button;
        public static final int newPostTopBar = com.tencent.wework.R.id.bbs_new_post_top_bar;
        public static final int newPostTitle = com.tencent.wework.R.id.bbs_new_post_title;
        public static final int newPostContent = com.tencent.wework.R.id.bbs_new_post_content;
        public static final int searchTopBar = com.tencent.wework.R.id.bbs_search_top_bar;
        public static final int searchInput = com.tencent.wework.R.id.bbs_search_input;
        public static final int searchList = com.tencent.wework.R.id.bbs_search_list;
        public static final int searchEmpty = com.tencent.wework.R.id.bbs_search_empty;
    }

    /**
     * These are dimension resource ids, not sizes; the pixel values come from resolving the ids
     * against a Context's Resources.
     */
    public static class DimenRes {
        public static final int contentBottomMargin = com.tencent.wework.R.dimen.bbs_content_bottom_margin;
        public static final int summaryBottomMargin = com.tencent.wework.R.dimen.bbs_summary_bottom_margin;
        public static final int firstItemTopMargin = com.tencent.wework.R.dimen.bbs_first_item_top_margin;
        public static final int countPadding = com.tencent.wework.R.dimen.bbs_count_padding;
    }

    /**
     * Drawable ids for the blue bar and plain backgrounds, the comment, arrow and picture icons,
     * and the back icon.
     */
    public static class DrawableRes {
        public static final int blueBarBackground = com.tencent.wework.R.drawable.bbs_blue_bar;
        public static final int plainBackground = com.tencent.wework.R.drawable.bbs_plain_background;
        public static final int commentIcon = com.tencent.wework.R.drawable.bbs_comment_icon;
        public static final int upArrowIcon = com.tencent.wework.R.drawable.bbs_arrow_up;
        public static final int downArrowIcon = com.tencent.wework.R.drawable.bbs_arrow_down;
        public static final int pictureIcon = com.tencent.wework.R.drawable.bbs_picture_icon;
        public static final int backIcon = com.tencent.wework.R.drawable.bbs_icon_back;
    }

    /**
     * String resource ids; the texts and any translations live in the resource files and are read
     * through these ids.
     */
    public static class StringRes {
        public static final int title = com.tencent.wework.R.string.bbs_title;
        public static final int send = com.tencent.wework.R.string.bbs_send;
        public static final int sending = com.tencent.wework.R.string.bbs_sending;
        public static final int postEmpty = com.tencent.wework.R.string.bbs_post_empty;
        public static final int postFailed = com.tencent.wework.R.string.bbs_post_failed;
        public static final int postSuccess = com.tencent.wework.R.string.bbs_post_success;
        public static final int searchTitle = com.tencent.wework.R.string.bbs_search_title;
    }
}
