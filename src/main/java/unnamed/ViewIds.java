package unnamed;

public final class ViewIds {
    public static final int tips_message = com.tencent.wework.R.id.tips_message;
    public static final int tips_button = com.tencent.wework.R.id.tips_button;
    public static final int top_bar = com.tencent.wework.R.id.top_bar;
    public static final int edit_text = com.tencent.wework.R.id.edit_text;
    public static final int divider = com.tencent.wework.R.id.divider;
    public static final int tip_text = com.tencent.wework.R.id.tip_text;
    public static final int journal_list = com.tencent.wework.R.id.journal_list;
    public static final int mask_view = com.tencent.wework.R.id.mask_view;
    public static final int calendar_view = com.tencent.wework.R.id.calendar_view;
    public static final int calendar_toggle = com.tencent.wework.R.id.calendar_toggle;
    public static final int calendar_container = com.tencent.wework.R.id.calendar_container;
    public static final int date_title = com.tencent.wework.R.id.date_title;
    public static final int prev_day = com.tencent.wework.R.id.prev_day;
    public static final int next_day = com.tencent.wework.R.id.next_day;
    public static final int empty_view = com.tencent.wework.R.id.empty_view;
    public static final int calendar_panel = com.tencent.wework.R.id.calendar_panel;
    public static final int month_title = com.tencent.wework.R.id.month_title;
    public static final int loading_view = com.tencent.wework.R.id.loading_view;
    public static final int date_bar = com.tencent.wework.R.id.date_bar;
    public static final int swipeRefreshLayout = com.tencent.wework.R.id.moments_swipe_refresh_layout;
    public static final int commentCountText = com.tencent.wework.R.id.moments_comment_count_text;
    public static final int likeCountText = com.tencent.wework.R.id.moments_like_count_text;
    public static final int commonContentView = com.tencent.wework.R.id.moments_common_content_view;
    public static final int tagIcon = com.tencent.wework.R.id.moments_tag_icon;
    public static final int descText = com.tencent.wework.R.id.moments_desc_text;
    public static final int feedsListView = com.tencent.wework.R.id.moments_feeds_list_view;
    public static final int contentLayout = com.tencent.wework.R.id.moments_content_layout;
    public static final int agree_button = com.tencent.wework.R.id.agree_button;
    public static final int agree_checkbox = com.tencent.wework.R.id.agree_checkbox;
    public static final int agreement_text = com.tencent.wework.R.id.agreement_text;
    public static final int header_text = com.tencent.wework.R.id.header_text;
    public static final int rules_entry = com.tencent.wework.R.id.rules_entry;

    public static final int floatingContainer = com.tencent.wework.R.id.floating_stated_container;
    public static final int normalView = com.tencent.wework.R.id.floating_stated_normal_view;
    public static final int normalIcon = com.tencent.wework.R.id.floating_stated_normal_icon;
    public static final int loadingView = com.tencent.wework.R.id.floating_stated_loading_view;
    public static final int statusIcon = com.tencent.wework.R.id.floating_stated_status_icon;
    public static final int banner = com.tencent.wework.R.id.banner;
    public static final int option_image = com.tencent.wework.R.id.option_image;
    public static final int visibilityToggle = com.tencent.wework.R.id.rapid_reply_visibility_toggle;
    public static final int removeButton = com.tencent.wework.R.id.rapid_reply_remove_button;
    public static final int stateIcon = com.tencent.wework.R.id.rapid_reply_state_icon;
    public static final int actionDivider = com.tencent.wework.R.id.rapid_reply_action_divider;
    public static final int groupName = com.tencent.wework.R.id.rapid_reply_group_name;

    public static final int add_group_layout = com.tencent.wework.R.id.add_group_layout;
    public static final int group_list = com.tencent.wework.R.id.group_list;
    public static final int error_text = com.tencent.wework.R.id.error_text;

    public static final int searchEdit = com.tencent.wework.R.id.customer_tag_search_edit;
    public static final int tagNameText = com.tencent.wework.R.id.customer_tag_name;
    public static final int TOP_BAR = com.tencent.wework.R.id.attendance_record_top_bar;
    public static final int TITLE_TEXT = com.tencent.wework.R.id.attendance_record_title;
    public static final int CALENDAR = com.tencent.wework.R.id.attendance_record_calendar;
    public static final int LIST_VIEW = com.tencent.wework.R.id.attendance_record_list;
    public static final int EMPTY_BOX = com.tencent.wework.R.id.attendance_record_empty_box;}
