/*
 * Gives short field names to R.string ids for the colleague board screens, so callers can pass
 * them to resource lookups. Several fields share one resource, so two names can give the same
 * text.
 */
package unnamed;

/** String resources of the colleague board. */
public class StringRes5 {
    /**
     * cancel and confirm point at bbs_ resources, separate from the confirm and cancel ids of the
     * other resource classes.
     */
    public static final int cancel = com.tencent.wework.R.string.bbs_cancel;
    public static final int confirm = com.tencent.wework.R.string.bbs_confirm;
    public static final int confirmDeletePost = com.tencent.wework.R.string.bbs_confirm_delete_post;
    public static final int deleteFailed = com.tencent.wework.R.string.bbs_delete_failed;
    public static final int deleteSuccess = com.tencent.wework.R.string.bbs_delete_success;
    public static final int deleting = com.tencent.wework.R.string.bbs_deleting;
    /**
     * emptyCreatedPostsText and empty_created_tip both resolve to bbs_empty_created, and the
     * followed pair both resolve to bbs_empty_followed, so changing one resource changes both
     * uses.
     */
    public static final int emptyCreatedPostsText = com.tencent.wework.R.string.bbs_empty_created;
    public static final int emptyFollowedPostsText = com.tencent.wework.R.string.bbs_empty_followed;
    public static final int empty_post_list = com.tencent.wework.R.string.bbs_empty_post_list;
    public static final int followedPostActionLabel = com.tencent.wework.R.string.bbs_followed_action;
    public static final int new_post = com.tencent.wework.R.string.bbs_new_post;
    /**
     * Each order option has a matching order tip id, and the three use the default, type1 and
     * type3 suffixes.
     */
    public static final int order_option_default = com.tencent.wework.R.string.bbs_order_default;
    public static final int order_option_type1 = com.tencent.wework.R.string.bbs_order_type1;
    public static final int order_option_type3 = com.tencent.wework.R.string.bbs_order_type3;
    public static final int order_tip_default = com.tencent.wework.R.string.bbs_order_tip_default;
    public static final int order_tip_type1 = com.tencent.wework.R.string.bbs_order_tip_type1;
    public static final int order_tip_type3 = com.tencent.wework.R.string.bbs_order_tip_type3;
    public static final int colleague_bbs_title = com.tencent.wework.R.string.bbs_title;
    public static final int empty_all_tip = com.tencent.wework.R.string.bbs_empty_all_tip;
    public static final int empty_created_tip = com.tencent.wework.R.string.bbs_empty_created;
    public static final int empty_followed_tip = com.tencent.wework.R.string.bbs_empty_followed;
    public static final int no_bbs_tip = com.tencent.wework.R.string.bbs_no_bbs_tip;
    public static final int remove_post = com.tencent.wework.R.string.bbs_remove_post;
    /**
     * The sort options repeat the order option resources one for one, so both names give the same
     * label.
     */
    public static final int sort_first_option = com.tencent.wework.R.string.bbs_order_default;
    public static final int sort_second_option = com.tencent.wework.R.string.bbs_order_type1;
    public static final int sort_third_option = com.tencent.wework.R.string.bbs_order_type3;
}
