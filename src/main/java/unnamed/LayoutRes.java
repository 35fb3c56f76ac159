package unnamed;

/** Layout ids (R.layout). */
public final class LayoutRes {
    public static final int beautyItemLayout = com.tencent.wework.R.layout.meeting_ai_beauty_item;
    public static final int cardItem = com.tencent.wework.R.layout.nc_wall_card_item;
    public static final int cardRowItem = com.tencent.wework.R.layout.nc_wall_card_row_item;
    public static final int footerItem = com.tencent.wework.R.layout.nc_wall_footer_item;
    public static final int item_namecard_placeholder = com.tencent.wework.R.layout.nc_detail_placeholder;
    public static final int namecard_detail_list_item_button = com.tencent.wework.R.layout.nc_detail_button;
    public static final int namecard_detail_list_item_checkoptions = com.tencent.wework.R.layout.nc_detail_checkoptions;
    public static final int namecard_detail_list_item_comment = com.tencent.wework.R.layout.nc_detail_comment;
    public static final int namecard_detail_list_item_comment_header = com.tencent.wework.R.layout.nc_detail_comment_header;
    public static final int namecard_detail_list_item_contact_info = com.tencent.wework.R.layout.nc_detail_contact_info;
    public static final int namecard_detail_list_item_count = com.tencent.wework.R.layout.nc_detail_count;
    public static final int namecard_detail_list_item_keyvalue = com.tencent.wework.R.layout.nc_detail_keyvalue;
    public static final int namecard_detail_list_item_shortdivider = com.tencent.wework.R.layout.nc_detail_shortdivider;
    public static final int namecard_detail_list_item_space = com.tencent.wework.R.layout.nc_detail_space;
    public static final int namecard_detail_list_item_toggle = com.tencent.wework.R.layout.nc_detail_toggle;
    public static final int titleItem = com.tencent.wework.R.layout.nc_wall_title_item;
    public static final int link_content_item = com.tencent.wework.R.layout.link_content_item;
    public static final int contact_list_item = com.tencent.wework.R.layout.cs_contact_list_item;
    public static final int web_fragment = com.tencent.wework.R.layout.web_fragment;
    public static final int receipt_detail_header = com.tencent.wework.R.layout.receipt_detail_header;
    public static final int web_font_chooser_layout = com.tencent.wework.R.layout.web_font_chooser_layout;
    public static final int dynamic_expression_content = com.tencent.wework.R.layout.dynamic_expression_content;
    public static final int message_item_card = com.tencent.wework.R.layout.message_item_card;
    public static final int message_item_other = com.tencent.wework.R.layout.message_item_other;
    public static final int message_item_text = com.tencent.wework.R.layout.message_item_text;
    public static final int message_item_text_content = com.tencent.wework.R.layout.message_item_text_content;
    public static final int multi_message_bar_summary_layout = com.tencent.wework.R.layout.multi_message_bar_summary_layout;
    public static final int multi_message_bar_item_layout = com.tencent.wework.R.layout.multi_message_bar_item_layout;
    public static final int photoListItem = com.tencent.wework.R.layout.worklog_photo_list_item;
    public static final int my_favorite_list = com.tencent.wework.R.layout.my_favorite_list;
    public static final int my_favorite_list_item = com.tencent.wework.R.layout.my_favorite_list_item;
    public static final int attendance_record_layout = com.tencent.wework.R.layout.attendance_record_layout;
    public static final int q = com.tencent.wework.R.layout.q;
    public static final int red_envelope_statistics_item = com.tencent.wework.R.layout.red_envelope_statistics_item;
    public static final int fragment_my_favorite_item_multi = com.tencent.wework.R.layout.fragment_my_favorite_item_multi;
    public static final int picture_grid_item = com.tencent.wework.R.layout.picture_grid_item;
    public static final int signInWindow = com.tencent.wework.R.layout.live_sign_in_window;
    public static final int atUserItemCell = com.tencent.wework.R.layout.at_user_item_cell;
    public static final int bottomChoosePersonCell = com.tencent.wework.R.layout.at_user_bottom_choose_cell;
    public static final int layout_dialog_message = com.tencent.wework.R.layout.layout_dialog_message;
    public static final int read_mail_material_attach_panel = com.tencent.wework.R.layout.read_mail_material_attach_panel;
    public static final int readmail_attach_item = com.tencent.wework.R.layout.readmail_attach_item;
    public static final int APPOINTMENT_LAYOUT = com.tencent.wework.R.layout.top_message_appointment;
    public static final int TOP_MULTI_BAR_LAYOUT = com.tencent.wework.R.layout.top_multi_message_bar;
}
