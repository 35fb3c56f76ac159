/*
 * Holds short names for two sets of view ids from the app's generated R.id class, with a private
 * constructor so it is never instantiated. The first eight fields use the R.id names unchanged.
 * The rest drop an mm_ prefix, so callers write ViewIds5.confirmButton for R.id.mm_confirmButton.
 */
package unnamed;

/** View ids of the moments rows and lists. */
public final class ViewIds5 {
    /**
     * These eight ids carry no prefix in R.id, so each field name matches its resource name.
     * Android gives one id to a name across all layouts, so any layout that declares avatar
     * resolves to this same value.
     */
    public static final int left_icon = com.tencent.wework.R.id.left_icon;
    public static final int avatar = com.tencent.wework.R.id.avatar;
    public static final int title_left_tv = com.tencent.wework.R.id.title_left_tv;
    public static final int title_right_tv = com.tencent.wework.R.id.title_right_tv;
    public static final int content_tv = com.tencent.wework.R.id.content_tv;
    public static final int content_layout = com.tencent.wework.R.id.content_layout;
    public static final int emoji_iv = com.tencent.wework.R.id.emoji_iv;
    public static final int bottom_div = com.tencent.wework.R.id.bottom_div;

    /**
     * From here each field is the R.id entry minus its mm_ prefix, keeping the camelCase. For
     * example, dateHeaderText aliases R.id.mm_dateHeaderText, and timeRangeRightText aliases
     * R.id.mm_timeRangeRightText.
     */
    public static final int calendarContainer = com.tencent.wework.R.id.mm_calendarContainer;
    public static final int calendarScrollView = com.tencent.wework.R.id.mm_calendarScrollView;
    public static final int confirmButton = com.tencent.wework.R.id.mm_confirmButton;
    public static final int contentTextView = com.tencent.wework.R.id.mm_contentTextView;
    public static final int dateHeaderText = com.tencent.wework.R.id.mm_dateHeaderText;
    public static final int datePickMask = com.tencent.wework.R.id.mm_datePickMask;
    public static final int datePickPanel = com.tencent.wework.R.id.mm_datePickPanel;
    public static final int dispatcherNameText = com.tencent.wework.R.id.mm_dispatcherNameText;
    public static final int endDateLayout = com.tencent.wework.R.id.mm_endDateLayout;
    public static final int enterpriseCustomerSelectSwitchTab = com.tencent.wework.R.id.mm_enterpriseCustomerSelectSwitchTab;
    public static final int filterEndText = com.tencent.wework.R.id.mm_filterEndText;
    public static final int filterStartText = com.tencent.wework.R.id.mm_filterStartText;
    public static final int momentsContentView = com.tencent.wework.R.id.mm_momentsContentView;
    public static final int msgRecordContainer = com.tencent.wework.R.id.mm_msgRecordContainer;
    public static final int sendTimeText = com.tencent.wework.R.id.mm_sendTimeText;
    public static final int sentCustomerCountText = com.tencent.wework.R.id.mm_sentCustomerCountText;
    public static final int startDateLayout = com.tencent.wework.R.id.mm_startDateLayout;
    public static final int taskDispatcherNameText = com.tencent.wework.R.id.mm_taskDispatcherNameText;
    public static final int taskRecordContainer = com.tencent.wework.R.id.mm_taskRecordContainer;
    public static final int taskSummaryText = com.tencent.wework.R.id.mm_taskSummaryText;
    public static final int timeRangeRight = com.tencent.wework.R.id.mm_timeRangeRight;
    public static final int timeRangeRightText = com.tencent.wework.R.id.mm_timeRangeRightText;
    public static final int timeRangeText = com.tencent.wework.R.id.mm_timeRangeText;

    /**
     * Private so the class stays a holder of constants that nothing creates.
     */
    private ViewIds5() {
    }
}
