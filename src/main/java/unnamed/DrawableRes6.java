package unnamed;

/** Drawables of the customer-service screens. */
public final class DrawableRes6 {
    private DrawableRes6() {
    }

    public static final int visibleIcon = com.tencent.wework.R.drawable.rapid_reply_visible;
    public static final int hiddenIcon = com.tencent.wework.R.drawable.rapid_reply_hidden;
    public static final int dragHandle = com.tencent.wework.R.drawable.rapid_reply_drag_handle;
    public static final int selectedCheck = com.tencent.wework.R.drawable.rapid_reply_selected_check;

    public static final int icon_location = com.tencent.wework.R.drawable.icon_location;
    public static final int icon_forward = com.tencent.wework.R.drawable.icon_forward;

    public static final int icon_back = com.tencent.wework.R.drawable.icon_back;
    public static final int icon_add = com.tencent.wework.R.drawable.icon_add;
    public static final int group_dedup_empty_icon = com.tencent.wework.R.drawable.group_dedup_empty_icon;
    public static final int service_fast_reply = com.tencent.wework.R.drawable.service_fast_reply;
    public static final int pic_v2_no_permission = com.tencent.wework.R.drawable.pic_v2_no_permission;
    public static final int vector_edit = com.tencent.wework.R.drawable.vector_edit;
    public static final int PLACEHOLDER = com.tencent.wework.R.drawable.cs_media_placeholder;
    /** The attachment list's add cell: its icon and the text image under it. */
    public static final int ADD_BUTTON_WIDTH = com.tencent.wework.R.drawable.media_grid_placeholder_icon;
    public static final int ADD_BUTTON_HEIGHT = com.tencent.wework.R.drawable.media_grid_placeholder_text;
    public static final int FILE_ICON = com.tencent.wework.R.drawable.file_default_icon;
    public static final int DOC_ICON = com.tencent.wework.R.drawable.icon_word;
    public static final int LINK_ICON = com.tencent.wework.R.drawable.cs_link_placeholder;
    public static final int scheduled_icon = com.tencent.wework.R.drawable.icon_clock;
    public static final int video_placeholder = com.tencent.wework.R.drawable.default_video_thumb;
    public static final int link_default_icon = com.tencent.wework.R.drawable.link_thumb_default;
    public static final int weixin_app_default_icon = com.tencent.wework.R.drawable.app_brand_default_icon;
    public static final int weixin_app_label_icon = com.tencent.wework.R.drawable.app_message_icon;
    public static final int preview_more = com.tencent.wework.R.drawable.icon_more;
    public static final int weapp_icon_default = com.tencent.wework.R.drawable.app_brand_default_icon;
    public static final int weapp_label_icon = com.tencent.wework.R.drawable.app_message_icon;
    public static final int image_placeholder = com.tencent.wework.R.drawable.cs_media_placeholder;
    public static final int app_message_default_icon = com.tencent.wework.R.drawable.app_message_icon;
    public static final int subtitle_icon = com.tencent.wework.R.drawable.app_message_icon;
    public static final int top_bar_back = com.tencent.wework.R.drawable.top_bar_back;
    public static final int quick_group_qrcode_banner = com.tencent.wework.R.drawable.quick_group_qrcode_banner;
    public static final int gov_board_title_bg = com.tencent.wework.R.drawable.gov_board_title_bg;
    public static final int icon_success = com.tencent.wework.R.drawable.base_toast_icon_success;
    public static final int icon_fail = com.tencent.wework.R.drawable.base_toast_icon_error;
    public static final int bg_attach_empty = com.tencent.wework.R.drawable.attach_empty_bg;
    public static final int bg_attach_list = com.tencent.wework.R.drawable.bg_attach_list;
    public static final int icon_album = com.tencent.wework.R.drawable.menu_icon_media;
    public static final int icon_camera = com.tencent.wework.R.drawable.menu_icon_camera;
    public static final int icon_extra = com.tencent.wework.R.drawable.icon_extra;
    public static final int icon_link = com.tencent.wework.R.drawable.menu_icon_link;
    public static final int icon_mini_program = com.tencent.wework.R.drawable.icon_mini_program;
    public static final int bg_view = com.tencent.wework.R.drawable.bg_attach_list;
    public static final int iconBack = com.tencent.wework.R.drawable.back_icon;
    public static final int iconChatRecord = com.tencent.wework.R.drawable.menu_icon_file;
    public static final int iconLink = com.tencent.wework.R.drawable.menu_icon_link;
    public static final int iconLocation = com.tencent.wework.R.drawable.menu_icon_camera;
    public static final int iconMore = com.tencent.wework.R.drawable.icon_extra;
    public static final int iconSendToGroup = com.tencent.wework.R.drawable.icon_mini_program;
    public static final int iconSendToUser = com.tencent.wework.R.drawable.menu_icon_media;
    public static final int icon_toast_done = com.tencent.wework.R.drawable.cs_toast_done_icon;
    public static final int icon_sort = com.tencent.wework.R.drawable.bbs_icon_sort;
    public static final int icon_search = com.tencent.wework.R.drawable.icon_search;
    public static final int icon_list_check = com.tencent.wework.R.drawable.cell_check_icon;
    public static final int empty_list_icon = com.tencent.wework.R.drawable.cs_empty_contact_icon;
    public static final int back_icon = com.tencent.wework.R.drawable.back_icon;
    public static final int top_bar_back_icon = com.tencent.wework.R.drawable.icon_top_bar_back;
    public static final int link_color = com.tencent.wework.R.color.album_link_color;
    public static final int top_bar_back_light = com.tencent.wework.R.drawable.album_top_bar_back_light;
    public static final int top_bar_more_light = com.tencent.wework.R.drawable.album_top_bar_more_light;
    public static final int top_bar_back_dark = com.tencent.wework.R.drawable.album_top_bar_back_dark;
    public static final int top_bar_more_dark = com.tencent.wework.R.drawable.album_top_bar_more_dark;
    public static final int defaultAvatar = com.tencent.wework.R.drawable.meeting_member_default_avatar;
    public static final int tip_background = com.tencent.wework.R.drawable.cs_message_tips_background;
    public static final int toast_done = com.tencent.wework.R.drawable.cs_toast_done_icon;
    public static final int toast_sort_asc = com.tencent.wework.R.drawable.bbs_arrow_up;
    public static final int toast_sort_desc = com.tencent.wework.R.drawable.bbs_arrow_down;
    public static final int sort_arrow_asc = com.tencent.wework.R.drawable.bbs_arrow_up;
    public static final int sort_arrow_desc = com.tencent.wework.R.drawable.bbs_arrow_down;
    public static final int top_bar_search = com.tencent.wework.R.drawable.cs_top_bar_search_icon;
    public static final int top_bar_sort = com.tencent.wework.R.drawable.bbs_icon_sort;
    public static final int dialog_item_checked = com.tencent.wework.R.drawable.cs_default_checked_icon;
    public static final int default_group_avatar = com.tencent.wework.R.drawable.cs_default_avatar;
    public static final int filter_arrow = com.tencent.wework.R.drawable.cs_select_arrow;
    public static final int topBarBackIcon = com.tencent.wework.R.drawable.cs_top_bar_back_icon;
    public static final int topBarSearchIcon = com.tencent.wework.R.drawable.cs_top_bar_search_icon;
    public static final int topBarSortIcon = com.tencent.wework.R.drawable.bbs_icon_sort;
    public static final int dialogCheckedIcon = com.tencent.wework.R.drawable.cs_default_checked_icon;
    public static final int toastSuccessIcon = com.tencent.wework.R.drawable.cs_toast_done_icon;
    public static final int sortAscIcon = com.tencent.wework.R.drawable.bbs_arrow_up;
    public static final int sortDescIcon = com.tencent.wework.R.drawable.bbs_arrow_down;
    public static final int defaultGroupAvatar = com.tencent.wework.R.drawable.cs_default_avatar;
    public static final int tabArrowIcon = com.tencent.wework.R.drawable.cs_tab_arrow_icon;
    public static final int tabBackground = com.tencent.wework.R.drawable.cs_list_item_background;
    public static final int sortArrowUp = com.tencent.wework.R.drawable.bbs_arrow_up;
    public static final int sortArrowDown = com.tencent.wework.R.drawable.bbs_arrow_down;
    public static final int dialog_room_icon = com.tencent.wework.R.drawable.ri_dialog_room_icon;
    public static final int icon_customer_card = com.tencent.wework.R.drawable.ri_icon_customer_card;
    public static final int icon_group_card = com.tencent.wework.R.drawable.ri_icon_group_card;
    public static final int unsentTagBackground = com.tencent.wework.R.drawable.need_confirm_tag_unsent;
    public static final int sentTagBackground = com.tencent.wework.R.drawable.need_confirm_tag_sent;
    public static final int modifiableIcon = com.tencent.wework.R.drawable.need_confirm_modifiable;
    public static final int readOnlyIcon = com.tencent.wework.R.drawable.need_confirm_read_only;
    public static final int checkMarkIcon = com.tencent.wework.R.drawable.dialog_check_icon;
}
