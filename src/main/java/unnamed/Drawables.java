/*
 * Collects drawable ids from the app's R class for several unrelated screens and exposes them
 * under shorter names, grouped by the prefix of their resource names. Some ids appear under two
 * names (back_icon and backIcon, top_bar_back and icon_back). searchIcon holds the same id as
 * DrawableResource.search_icon. A change to one resource therefore shows wherever any of its names
 * is used.
 */
package unnamed;

/**
 * Every member is a static constant, so callers read them as Drawables.name without an instance.
 */
public final class Drawables {
    public static final int back_icon = com.tencent.wework.R.drawable.back_icon;
    public static final int empty_log_icon = com.tencent.wework.R.drawable.empty_log_icon;
    /**
     * Some names drop a prefix of their resource: dont_get_it_ripple reads
     * meeting_dont_get_it_ripple, and tip_popup_bg reads set_tip_popup_bg.
     */
    public static final int dont_get_it_ripple = com.tencent.wework.R.drawable.meeting_dont_get_it_ripple;
    public static final int tip_popup_bg = com.tencent.wework.R.drawable.set_tip_popup_bg;
    /**
     * top_bar_back and icon_back hold the same id, as do back_icon and backIcon further down;
     * either name gives the same drawable.
     */
    public static final int top_bar_back = com.tencent.wework.R.drawable.top_bar_back;
    public static final int icon_back = com.tencent.wework.R.drawable.top_bar_back;
    /**
     * The four icon_ constants read the log_detail_ resources with the same suffix, e.g. icon_more
     * is log_detail_icon_more.
     */
    public static final int icon_more = com.tencent.wework.R.drawable.log_detail_icon_more;
    public static final int icon_edit_menu = com.tencent.wework.R.drawable.log_detail_icon_edit_menu;
    public static final int icon_toast_success = com.tencent.wework.R.drawable.log_detail_icon_toast_success;
    public static final int icon_toast_fail = com.tencent.wework.R.drawable.log_detail_icon_toast_fail;
    /** The attendance check-in page. */
    public static final int arrowIcon = com.tencent.wework.R.drawable.att_arrow_icon;
    /**
     * These attendance constants map camel-case names to att_ resources in snake case, e.g.
     * resultBgLate to att_result_bg_late and spinnerIdle to att_spinner_idle.
     */
    public static final int locateFailedIcon = com.tencent.wework.R.drawable.att_locate_failed_icon;
    public static final int locatedIcon = com.tencent.wework.R.drawable.att_located_icon;
    public static final int locatingIcon = com.tencent.wework.R.drawable.att_locating_icon;
    public static final int refreshIcon = com.tencent.wework.R.drawable.att_refresh_icon;
    public static final int resultAbnormal = com.tencent.wework.R.drawable.att_result_abnormal;
    public static final int resultBgAbnormal = com.tencent.wework.R.drawable.att_result_bg_abnormal;
    public static final int resultBgLate = com.tencent.wework.R.drawable.att_result_bg_late;
    public static final int resultBgNormal = com.tencent.wework.R.drawable.att_result_bg_normal;
    public static final int resultLate = com.tencent.wework.R.drawable.att_result_late;
    public static final int resultNormal = com.tencent.wework.R.drawable.att_result_normal;
    public static final int spinnerActive = com.tencent.wework.R.drawable.att_spinner_active;
    public static final int spinnerIdle = com.tencent.wework.R.drawable.att_spinner_idle;
    public static final int toastFail = com.tencent.wework.R.drawable.att_toast_fail;
    public static final int toastSuccess = com.tencent.wework.R.drawable.att_toast_success;
    public static final int backIcon = com.tencent.wework.R.drawable.back_icon;
    /**
     * moreIcon and searchIcon point at resources with other prefixes, cs_top_bar_more_icon and
     * bbs_icon_search.
     */
    public static final int moreIcon = com.tencent.wework.R.drawable.cs_top_bar_more_icon;
    public static final int searchIcon = com.tencent.wework.R.drawable.bbs_icon_search;
    /**
     * The share_ and wedoc_ constants keep their resource names unchanged.
     */
    public static final int share_qq = com.tencent.wework.R.drawable.share_qq;
    public static final int share_moment = com.tencent.wework.R.drawable.share_moment;
    public static final int share_wechat = com.tencent.wework.R.drawable.share_wechat;
    public static final int share_wework = com.tencent.wework.R.drawable.share_wework;
    public static final int wedoc_comment_archived_list_empty = com.tencent.wework.R.drawable.wedoc_comment_archived_list_empty;
    public static final int wedoc_comment_sheet_list_empty = com.tencent.wework.R.drawable.wedoc_comment_sheet_list_empty;
    public static final int wedoc_shape_default_bg = com.tencent.wework.R.drawable.wedoc_shape_default_bg;

    // the anchor's live room
    public static final int icon_comments_hidden = com.tencent.wework.R.drawable.anchor_icon_comments_hidden;
    /**
     * Like icon_comments_hidden above, each icon_ and share_bg_ name here drops the anchor_ prefix
     * of its resource.
     */
    public static final int icon_comments_shown = com.tencent.wework.R.drawable.anchor_icon_comments_shown;
    public static final int icon_live_auth_setting = com.tencent.wework.R.drawable.anchor_icon_live_auth_setting;
    public static final int icon_live_beauty = com.tencent.wework.R.drawable.anchor_icon_live_beauty;
    public static final int icon_live_close = com.tencent.wework.R.drawable.anchor_icon_live_close;
    public static final int icon_live_float = com.tencent.wework.R.drawable.anchor_icon_live_float;
    public static final int icon_live_switch_camera = com.tencent.wework.R.drawable.anchor_icon_live_switch_camera;
    public static final int share_bg_normal = com.tencent.wework.R.drawable.anchor_share_bg_normal;
    public static final int share_bg_sales = com.tencent.wework.R.drawable.anchor_share_bg_sales;
    /**
     * The resource name of top_bar_button_bg has no anchor_ prefix; it reads the plain
     * top_bar_button_bg drawable.
     */
    public static final int top_bar_button_bg = com.tencent.wework.R.drawable.top_bar_button_bg;

    /** The app's icon (notifications). */
    public static final int appIcon = com.tencent.wework.R.drawable.app_icon;
}
