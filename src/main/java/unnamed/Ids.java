package unnamed;

/** View ids (R.id). */
public final class Ids {
    public static final int progress_background = com.tencent.wework.R.id.progress_background;
    public static final int system_folder_list = com.tencent.wework.R.id.system_folder_list;
    public static final int custom_folder_list = com.tencent.wework.R.id.custom_folder_list;
    public static final int custom_folder_section = com.tencent.wework.R.id.custom_folder_section;
    public static final int top_bar = com.tencent.wework.R.id.top_bar;
    public static final int folder_item = com.tencent.wework.R.id.folder_item;
    public static final int folder_label = com.tencent.wework.R.id.folder_label;
    public static final int creator_photo = com.tencent.wework.R.id.log_detail_creator_photo;
    public static final int title = com.tencent.wework.R.id.log_detail_title;
    public static final int time = com.tencent.wework.R.id.log_detail_time;
    public static final int cc_list_container = com.tencent.wework.R.id.log_detail_cc_list_container;
    public static final int cc_list_name = com.tencent.wework.R.id.log_detail_cc_list_name;
    public static final int cc_expand = com.tencent.wework.R.id.log_detail_cc_expand;
    public static final int error_page = com.tencent.wework.R.id.log_detail_error_page;
    public static final int photo_grid = com.tencent.wework.R.id.log_detail_photo_grid;
    /** The content view of the journal detail and of the attendance page. */
    public static final int content = com.tencent.wework.R.id.content_body;

    /** The attendance check-in page. */
    public static final int addRemarkButton = com.tencent.wework.R.id.att_add_remark_button;
    public static final int addReporterButton = com.tencent.wework.R.id.att_add_reporter_button;
    public static final int bottomArea = com.tencent.wework.R.id.att_bottom_area;
    public static final int checkInButton = com.tencent.wework.R.id.att_check_in_button;
    public static final int checkInPanel = com.tencent.wework.R.id.att_check_in_panel;
    public static final int checkinTimeText = com.tencent.wework.R.id.att_checkin_time_text;
    public static final int countdownText = com.tencent.wework.R.id.att_countdown_text;
    public static final int demoBanner = com.tencent.wework.R.id.att_demo_banner;
    public static final int detailRow = com.tencent.wework.R.id.att_detail_row;
    public static final int deviceHint = com.tencent.wework.R.id.att_device_hint;
    public static final int dialogConfirmButton = com.tencent.wework.R.id.att_dialog_confirm_button;
    public static final int exceptionHintRow = com.tencent.wework.R.id.att_exception_hint_row;
    public static final int exceptionRow = com.tencent.wework.R.id.att_exception_row;
    public static final int finishedHint = com.tencent.wework.R.id.att_finished_hint;
    public static final int forwardButton = com.tencent.wework.R.id.att_forward_button;
    public static final int hourText = com.tencent.wework.R.id.att_hour_text;
    public static final int iconContainer = com.tencent.wework.R.id.att_icon_container;
    public static final int loadingText = com.tencent.wework.R.id.att_loading_text;
    public static final int locationButton = com.tencent.wework.R.id.att_location_button;
    public static final int locationIcon = com.tencent.wework.R.id.att_location_icon;
    public static final int locationPanel = com.tencent.wework.R.id.att_location_panel;
    public static final int mapView = com.tencent.wework.R.id.att_map_view;
    public static final int minuteText = com.tencent.wework.R.id.att_minute_text;
    public static final int noScheduleHint = com.tencent.wework.R.id.att_no_schedule_hint;
    public static final int noteButton = com.tencent.wework.R.id.att_note_button;
    public static final int noteIndicator = com.tencent.wework.R.id.att_note_indicator;
    public static final int overtimeButton = com.tencent.wework.R.id.att_overtime_button;
    public static final int photoImage = com.tencent.wework.R.id.att_photo_image;
    public static final int photoRow = com.tencent.wework.R.id.att_photo_row;
    public static final int positionRow = com.tencent.wework.R.id.att_position_row;
    public static final int positionText = com.tencent.wework.R.id.att_position_text;
    public static final int positionTitleText = com.tencent.wework.R.id.att_position_title_text;
    public static final int progressMask = com.tencent.wework.R.id.att_progress_mask;
    public static final int pushToggle = com.tencent.wework.R.id.att_push_toggle;
    public static final int remarkEntry = com.tencent.wework.R.id.att_remark_entry;
    public static final int remarkImage = com.tencent.wework.R.id.att_remark_image;
    public static final int remarkImageCount = com.tencent.wework.R.id.att_remark_image_count;
    public static final int remarkImageRow = com.tencent.wework.R.id.att_remark_image_row;
    public static final int remarkText = com.tencent.wework.R.id.att_remark_text;
    public static final int reportPanel = com.tencent.wework.R.id.att_report_panel;
    public static final int reportRow = com.tencent.wework.R.id.att_report_row;
    public static final int reportedText = com.tencent.wework.R.id.att_reported_text;
    public static final int reporterText = com.tencent.wework.R.id.att_reporter_text;
    public static final int resultAnchor = com.tencent.wework.R.id.att_result_anchor;
    public static final int resultIcon = com.tencent.wework.R.id.att_result_icon;
    public static final int resultIconBackground = com.tencent.wework.R.id.att_result_icon_background;
    public static final int separatorText = com.tencent.wework.R.id.att_separator_text;
    public static final int spinnerView = com.tencent.wework.R.id.att_spinner_view;
    public static final int statusHint = com.tencent.wework.R.id.att_status_hint;
    public static final int statusText = com.tencent.wework.R.id.att_status_text;
    public static final int timeRow = com.tencent.wework.R.id.att_time_row;
    public static final int updateButton = com.tencent.wework.R.id.att_update_button;
    public static final int whitelistHint = com.tencent.wework.R.id.att_whitelist_hint;
}
