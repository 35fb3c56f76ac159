/*
 * Gives short field names to R.string ids for the moments notification, permission and member
 * screens, so callers can pass ids to resource lookups without naming the generated R class. Each
 * field holds only an int id, and whoever receives it resolves the text. No member reads another,
 * so the order of declarations has no effect, even for the fields after the constructor.
 */
package unnamed;

/** String resources of the moments screens. */
public final class StringIds3 {
    /**
     * Each field is copied from R.string when this class is initialised, so a renamed or removed
     * resource fails the build here.
     */
    public static final int momentsNotificationAuthOpened = com.tencent.wework.R.string.moments_notification_auth_opened;
    public static final int momentsNotificationEmpty = com.tencent.wework.R.string.moments_notification_empty;
    public static final int noPermissionToManage = com.tencent.wework.R.string.moments_no_permission_to_manage;
    /**
     * Admin and member wording are separate resources, and the caller chooses which id to show;
     * nothing here checks the viewer's role.
     */
    public static final int momentsNotEnabledAdmin = com.tencent.wework.R.string.moments_not_enabled_admin;
    public static final int momentsNotEnabledMember = com.tencent.wework.R.string.moments_not_enabled_member;
    public static final int outFriendDisabledAdmin = com.tencent.wework.R.string.moments_out_friend_disabled_admin;
    public static final int outFriendDisabledMember = com.tencent.wework.R.string.moments_out_friend_disabled_member;
    /**
     * These button labels use moments_ resources, apart from the confirm and cancel ids in the
     * other resource classes, so changing one text leaves the others alone.
     */
    public static final int confirm = com.tencent.wework.R.string.moments_confirm;
    public static final int debugInfo = com.tencent.wework.R.string.moments_debug_info;
    public static final int copy = com.tencent.wework.R.string.moments_copy;
    public static final int cancel = com.tencent.wework.R.string.moments_cancel;
    public static final int momentsNotificationTitle = com.tencent.wework.R.string.moments_notification_title;
    public static final int momentsHasBeenSent = com.tencent.wework.R.string.moments_has_been_sent;
    public static final int momentsPost = com.tencent.wework.R.string.moments_post;

    /**
     * Private, so the class only holds static ids and cannot be instantiated from outside.
     */
    private StringIds3() {
    }
    /**
     * Every id from here on comes from a resource with the moments_members_ prefix.
     */
    public static final int pageTitle = com.tencent.wework.R.string.moments_members_page_title;
    public static final int chooseMemberTitle = com.tencent.wework.R.string.moments_members_choose_member_title;
    public static final int chooseConfirm = com.tencent.wework.R.string.moments_members_choose_confirm;
    /**
     * Kept apart from chooseConfirm, so a caller can pick the plain label or the one named for a
     * count.
     */
    public static final int chooseConfirmWithCount = com.tencent.wework.R.string.moments_members_choose_confirm_with_count;
    public static final int memberFilterTitle = com.tencent.wework.R.string.moments_members_member_filter_title;
    public static final int filterAllLabel = com.tencent.wework.R.string.moments_members_filter_all_label;
    public static final int typeFilterTitle = com.tencent.wework.R.string.moments_members_type_filter_title;
    public static final int typeFilterAll = com.tencent.wework.R.string.moments_members_type_filter_all;
    /**
     * Each type and time filter option is its own id, so the caller sets the order they appear in.
     */
    public static final int typeFilterSecond = com.tencent.wework.R.string.moments_members_type_filter_second;
    public static final int typeFilterThird = com.tencent.wework.R.string.moments_members_type_filter_third;
    public static final int timeFilterTitle = com.tencent.wework.R.string.moments_members_time_filter_title;
    public static final int timeFilterAll = com.tencent.wework.R.string.moments_members_time_filter_all;
    public static final int timeFilterToday = com.tencent.wework.R.string.moments_members_time_filter_today;
    public static final int timeFilter7Days = com.tencent.wework.R.string.moments_members_time_filter_7days;
    public static final int timeFilter30Days = com.tencent.wework.R.string.moments_members_time_filter_30days;
    public static final int timeFilterCustom = com.tencent.wework.R.string.moments_members_time_filter_custom;
    public static final int dateNotSelected = com.tencent.wework.R.string.moments_members_date_not_selected;
    /**
     * Date-pattern and header ids are plain ints here too; the caller's formatting fills in any
     * placeholders they hold.
     */
    public static final int yearMonthDay = com.tencent.wework.R.string.moments_members_year_month_day;
    public static final int headerMonthDay = com.tencent.wework.R.string.moments_members_header_month_day;
    public static final int headerYearMonthDay = com.tencent.wework.R.string.moments_members_header_year_month_day;
    /**
     * Tip ids for date range checks; the caller does the checks, and this class only names the
     * messages.
     */
    public static final int dateRangeLimitTip = com.tencent.wework.R.string.moments_members_date_range_limit_tip;
    public static final int endBeforeStartTip = com.tencent.wework.R.string.moments_members_end_before_start_tip;
    public static final int startAfterEndTip = com.tencent.wework.R.string.moments_members_start_after_end_tip;
    public static final int momentsDisabledDesc = com.tencent.wework.R.string.moments_members_moments_disabled_desc;
    public static final int momentsDisabledWarning = com.tencent.wework.R.string.moments_members_moments_disabled_warning;
    public static final int emptyWithFilter = com.tencent.wework.R.string.moments_members_empty_with_filter;
    public static final int emptyDefault = com.tencent.wework.R.string.moments_members_empty_default;
    public static final int sentCustomerCount = com.tencent.wework.R.string.moments_members_sent_customer_count;
    public static final int taskSendSummary = com.tencent.wework.R.string.moments_members_task_send_summary;
}
