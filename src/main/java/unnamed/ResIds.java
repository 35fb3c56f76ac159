package unnamed;

public final class ResIds {
    public static final int title_warning_container = com.tencent.wework.R.id.title_warning_container;
    public static final int warning_img = com.tencent.wework.R.id.warning_img;
    public static final int warning_text = com.tencent.wework.R.id.warning_text;
    public static final int qy_file_desc_container = com.tencent.wework.R.id.qy_file_desc_container;
    public static final int qy_file_desc_text = com.tencent.wework.R.id.qy_file_desc_text;
    public static final int topBar = com.tencent.wework.R.id.base_fragment_top_bar;
    public static final int contentStub = com.tencent.wework.R.id.base_fragment_content_stub;
    public static final int contentLayout = com.tencent.wework.R.id.base_fragment_content;

    public static final int radio_button = com.tencent.wework.R.id.radio_button;

    public static final int FAILURE_VIEW = com.tencent.wework.R.id.download_error_view;
    public static final int l1 = com.tencent.wework.R.id.download_hide_btn;
    public static final int commonDataListRoot = com.tencent.wework.R.id.common_data_list_root;
    public static final int recyclerView = com.tencent.wework.R.id.common_data_list_recycler;
    public static final int listFooterTag = com.tencent.wework.R.id.common_data_list_footer_tag;
    public static final int cellTypeTag = com.tencent.wework.R.id.common_data_list_cell_type_tag;
    public static final int bottomDivider = com.tencent.wework.R.id.nc_bottom_divider;
    public static final int cardDivider = com.tencent.wework.R.id.nc_card_divider;
    public static final int cardImage = com.tencent.wework.R.id.nc_card_image;
    public static final int editItemLayout = com.tencent.wework.R.id.nc_edit_item_layout;
    public static final int inputText = com.tencent.wework.R.id.nc_input_text;
    public static final int searchCardImage = com.tencent.wework.R.id.nc_search_card_image;
    public static final int searchCardInfo = com.tencent.wework.R.id.nc_search_card_info;
    public static final int searchCardName = com.tencent.wework.R.id.nc_search_card_name;
    public static final int searchCardTitle = com.tencent.wework.R.id.nc_search_card_title;
    public static final int searchTipAction = com.tencent.wework.R.id.nc_search_tip_action;
    public static final int searchTipText = com.tencent.wework.R.id.nc_search_tip_text;
    public static final int titleText = com.tencent.wework.R.id.nc_edit_title_text;
    public static final int topDivider = com.tencent.wework.R.id.nc_top_divider;
    public static final int defaultAvatar = com.tencent.wework.R.drawable.moments_default_avatar;
    public static final int descArrowIcon = com.tencent.wework.R.drawable.moments_desc_arrow;
    public static final int feedsMsgIcon = com.tencent.wework.R.drawable.moments_feeds_msg_icon;
    public static final int float_item_icon = com.tencent.wework.R.id.float_item_icon;
    public static final int float_item_title = com.tencent.wework.R.id.float_item_title;
    public static final int float_item_close = com.tencent.wework.R.id.float_item_close;
    public static final int no_permission_text = com.tencent.wework.R.id.no_permission_text;
    public static final int editor_toolbar = com.tencent.wework.R.id.editor_toolbar;
    public static final int editor_reply_prefix = com.tencent.wework.R.id.editor_reply_prefix;
    public static final int editor_main_input = com.tencent.wework.R.id.editor_main_input;
    public static final int editor_input_bar = com.tencent.wework.R.id.editor_input_bar;
    public static final int editor_avatar = com.tencent.wework.R.id.editor_avatar;
    public static final int editor_name = com.tencent.wework.R.id.editor_name;
    public static final int editor_spacer = com.tencent.wework.R.id.editor_spacer;
    public static final int editor_send_comment = com.tencent.wework.R.id.editor_send_comment;
    public static final int editor_anonymous_toggle = com.tencent.wework.R.id.editor_anonymous_toggle;
    public static final int editor_emoji_btn = com.tencent.wework.R.id.editor_emoji_btn;
    public static final int editor_send_btn = com.tencent.wework.R.id.editor_send_btn;
    public static final int confirm_btn = com.tencent.wework.R.id.multi_select_bar_confirm_btn;
    public static final int sub_confirm_btn = com.tencent.wework.R.id.multi_select_bar_sub_confirm_btn;
    public static final int bottom_checkbox = com.tencent.wework.R.id.multi_select_bar_bottom_checkbox;
    public static final int selected_list = com.tencent.wework.R.id.multi_select_bar_selected_list;
    public static final int bottom_wrap = com.tencent.wework.R.id.multi_select_bar_bottom_wrap;
    public static final int top_title_container = com.tencent.wework.R.id.multi_select_bar_top_title_container;
    public static final int top_title = com.tencent.wework.R.id.multi_select_bar_top_title;
    public static final int top_sub_title = com.tencent.wework.R.id.multi_select_bar_top_sub_title;
    public static final int bottom_notify_tip = com.tencent.wework.R.id.multi_select_bar_bottom_notify_tip;
    public static final int T4 = com.tencent.wework.R.id.common_data_list_recycler;
    /** The tag of a list's RelativeLayout parent that takes an A-Z bar. */
    public static final int Z0 = com.tencent.wework.R.id.az_indexer_bar_parent;
    public static final int n = com.tencent.wework.R.id.az_indexer_bar;
    public static final int rule_edit_container = com.tencent.wework.R.id.rule_edit_container;
    public static final int rootContainer = android.R.id.content;
}
