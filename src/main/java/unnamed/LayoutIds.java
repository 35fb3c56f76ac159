package unnamed;

public final class LayoutIds {
    public static final int book_meeting_conflict_dialog = com.tencent.wework.R.layout.book_meeting_conflict_dialog;
    public static final int book_meeting_conflict_item = com.tencent.wework.R.layout.book_meeting_conflict_item;
    public static final int default_remind_time_start_time_setting = com.tencent.wework.R.layout.default_remind_time_start_time_setting;
    public static final int calendar_remind_time_config = com.tencent.wework.R.layout.calendar_remind_time_config;
    public static final int calEventTencentMeetingView = com.tencent.wework.R.layout.cal_event_tencent_meeting_view;
    public static final int fragment_main_calendar = com.tencent.wework.R.layout.fragment_main_calendar;
    public static final int activity_calendar_week_start_config = com.tencent.wework.R.layout.activity_calendar_week_start_config;
    public static final int schedule_config_layout = com.tencent.wework.R.layout.schedule_config_layout;
    public static final int schedule_remind_duration = com.tencent.wework.R.layout.schedule_remind_duration;
    public static final int calendar_wholeday_schedule_config = com.tencent.wework.R.layout.calendar_wholeday_schedule_config;
    public static final int setting_common_edit_text = com.tencent.wework.R.layout.setting_common_edit_text;
    public static final int floating_stated_view = com.tencent.wework.R.layout.meeting_floating_stated_view;
    public static final int momentsIndexListItem = com.tencent.wework.R.layout.moments_index_list_item;
    public static final int momentsIndexListFragment = com.tencent.wework.R.layout.moments_index_list_fragment;
    public static final int identity_recognition_agreement = com.tencent.wework.R.layout.identity_recognition_agreement;
    public static final int bottomSelectLayout = com.tencent.wework.R.layout.web_bottom_select;
    public static final int editLayout = com.tencent.wework.R.layout.log_edit;
    public static final int item__contact_for_host = com.tencent.wework.R.layout.item__contact_for_host;

    public static final int tagItemLayout = com.tencent.wework.R.layout.customer_tag_item;
    public static final int customerTagAddSelectLayout = com.tencent.wework.R.layout.customer_tag_add_select;
    public static final int todo_list_layout = com.tencent.wework.R.layout.todo_list_layout;
    public static final int todo_fold_header = com.tencent.wework.R.layout.todo_fold_header;
    public static final int todo_list_item = com.tencent.wework.R.layout.todo_list_item;
    public static final int LAYOUT_FOLLOWER_ITEM = com.tencent.wework.R.layout.todo_follower_item;
    public static final int LAYOUT_DETAIL_HEADER = com.tencent.wework.R.layout.todo_detail_header;
    public static final int LAYOUT_TODO_DETAIL = com.tencent.wework.R.layout.todo_detail;
    public static final int calendar_todo_detail = com.tencent.wework.R.layout.calendar_todo_detail;
    public static final int todo_detail_header = com.tencent.wework.R.layout.calendar_todo_detail_header;
    public static final int todo_detail_follower_item = com.tencent.wework.R.layout.calendar_todo_follower_item;
    /** The to-do list page of the calendar, its hint row and its record row. */
    public static final int G1 = com.tencent.wework.R.layout.todo_list_fragment;
    public static final int r2 = com.tencent.wework.R.layout.todo_list_fragment_hint;
    public static final int s2 = com.tencent.wework.R.layout.todo_list_fragment_item;
    /** The calendar's row offering a new entry. */
    public static final int dayNewSchedule = com.tencent.wework.R.layout.day_new_schedule;
    public static final int picture_grid_list_item = com.tencent.wework.R.layout.picture_grid_list_item;
    public static final int tipLayout = com.tencent.wework.R.layout.quick_reply_tip_item;
    public static final int itemLayout = com.tencent.wework.R.layout.quick_reply_item;
    public static final int dayItem = com.tencent.wework.R.layout.calendar_day_item;
    /** The list page (a top bar over the list). */
    public static final int commonDataListFragment = com.tencent.wework.R.layout.common_data_list;
    public static final int spam_activity_rule_list = com.tencent.wework.R.layout.spam_activity_rule_list;
    public static final int activityCalendar = com.tencent.wework.R.layout.activity_calendar;
    public static final int fragment_week_calendar = com.tencent.wework.R.layout.fragment_week_calendar;
    public static final int syncCalendarTips = com.tencent.wework.R.layout.sync_calendar_tips;
    public static final int activity_rule_edit = com.tencent.wework.R.layout.activity_rule_edit;
    public static final int calendarLayout = com.tencent.wework.R.layout.calendar_layout;
    public static final int weekHeaderStartDay0 = com.tencent.wework.R.layout.calendar_week_header_sunday;
    public static final int weekHeaderStartDay1 = com.tencent.wework.R.layout.calendar_week_header_monday;
    public static final int weekHeaderStartDay6 = com.tencent.wework.R.layout.calendar_week_header_saturday;
    public static final int fragment_month_calendar = com.tencent.wework.R.layout.fragment_month_calendar;
    public static final int fragment_trid_calendar = com.tencent.wework.R.layout.fragment_trid_calendar;
    public static final int calendarSetting = com.tencent.wework.R.layout.calendar_setting;
    public static final int activity_calendar_show_config = com.tencent.wework.R.layout.activity_calendar_show_config;
    public static final int calendarMonthWeekItem = com.tencent.wework.R.layout.calendar_month_week_item;
    public static final int activityWebDebug = com.tencent.wework.R.layout.activity_web_debug;
    public static final int bookInRoomContent = com.tencent.wework.R.layout.book_in_room_content;
    public static final int bookInRoomTitleBar = com.tencent.wework.R.layout.book_in_room_title_bar;
    public static final int bookMeetingBookInfo = com.tencent.wework.R.layout.book_meeting_book_info;
    public static final int book_meeting_booked_info = com.tencent.wework.R.layout.book_meeting_booked_info;
    public static final int book_meeting_room_cell = com.tencent.wework.R.layout.book_meeting_room_cell;
    public static final int fragment_book_meeting_room_list = com.tencent.wework.R.layout.fragment_book_meeting_room_list;
    public static final int BOOK_MEETING_FILTER = com.tencent.wework.R.layout.book_meeting_filter;
    public static final int book_meeting_period_customer = com.tencent.wework.R.layout.book_meeting_period_customer;
    public static final int activity_calendar_event_detail = com.tencent.wework.R.layout.activity_calendar_event_detail;
    public static final int calendarBookList = com.tencent.wework.R.layout.easy_list_fragment;
    public static final int calendarBookListItem = com.tencent.wework.R.layout.calendar_book_list_item;
    public static final int view_meeting_item_notification = com.tencent.wework.R.layout.view_meeting_item_notification;
    public static final int welcome_msg_item = com.tencent.wework.R.layout.welcome_msg_item;
    public static final int welcome_msg_add_item = com.tencent.wework.R.layout.welcome_msg_add_item;
    public static final int welcome_msg_view = com.tencent.wework.R.layout.welcome_msg_view;
    public static final int week_month_switch_view = com.tencent.wework.R.layout.week_month_switch_view;
    public static final int activity_individual_free_busy = com.tencent.wework.R.layout.activity_individual_free_busy;
    public static final int individual_free_busy_layout = com.tencent.wework.R.layout.individual_free_busy_layout;
}
