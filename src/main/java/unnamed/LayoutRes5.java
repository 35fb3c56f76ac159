/*
 * Copies the R.layout ids of chat screens into static fields. These cover message items and edit
 * bars, conversation lists, receipt details, group settings and notifications, image viewers,
 * expression panels and file previews. Each is read when the class initializes. A few fields use
 * upper-case or camelCase names instead of the file's own name.
 */
package unnamed;

public final class LayoutRes5 {
    public static final int common_dialog_layout = com.tencent.wework.R.layout.common_dialog_layout;
    public static final int fragment_expression_preview = com.tencent.wework.R.layout.fragment_expression_preview;
    public static final int message_item_text_view = com.tencent.wework.R.layout.message_item_text_view;
    public static final int conversation_list_fragment = com.tencent.wework.R.layout.conversation_list_fragment;
    public static final int message_edit_bar = com.tencent.wework.R.layout.message_edit_bar;
    /**
     * CONTENT_LAYOUT and FORWARD_DIALOG_LAYOUT are upper-case names for content_layout and
     * forward_dialog_layout.
     */
    public static final int CONTENT_LAYOUT = com.tencent.wework.R.layout.content_layout;
    public static final int FORWARD_DIALOG_LAYOUT = com.tencent.wework.R.layout.forward_dialog_layout;
    public static final int mail_file_card = com.tencent.wework.R.layout.mail_file_card;
    public static final int w1 = com.tencent.wework.R.layout.w1;
    public static final int y1 = com.tencent.wework.R.layout.y1;
    /**
     * The message_receiption layouts: the detail fragment, per-person and per-group details, and a
     * text header and content pair.
     */
    public static final int message_receiption_detail_fragment = com.tencent.wework.R.layout.message_receiption_detail_fragment;
    public static final int message_receiption_person_detail = com.tencent.wework.R.layout.message_receiption_person_detail;
    public static final int message_receiption_group_detail = com.tencent.wework.R.layout.message_receiption_group_detail;
    public static final int message_receiption_text_header = com.tencent.wework.R.layout.message_receiption_text_header;
    public static final int message_receiption_text_content = com.tencent.wework.R.layout.message_receiption_text_content;
    public static final int m_msg_list_layout = com.tencent.wework.R.layout.m_msg_list_layout;
    /**
     * The input panel's edit bar, a different file from message_edit_bar above.
     */
    public static final int input_panel_edit_bar = com.tencent.wework.R.layout.input_panel_edit_bar;
    public static final int group_member_info_view = com.tencent.wework.R.layout.group_member_info_view;
    public static final int group_setting_grid_item = com.tencent.wework.R.layout.group_setting_grid_item;
    /**
     * conversationMemberItem is the camelCase name for conversation_member_item.
     */
    public static final int conversationMemberItem = com.tencent.wework.R.layout.conversation_member_item;
    /**
     * Group robot assistant setting: an activity layout and a fragment layout, kept as separate
     * files.
     */
    public static final int activity_group_robot_assistant_setting = com.tencent.wework.R.layout.activity_group_robot_assistant_setting;
    public static final int fragment_group_robot_assistant_setting = com.tencent.wework.R.layout.fragment_group_robot_assistant_setting;
    /**
     * The group notification editor, its toolbar, and its attach and list menus.
     */
    public static final int activity_grp_notification_editor = com.tencent.wework.R.layout.activity_grp_notification_editor;
    public static final int group_notification_edit_toolbar = com.tencent.wework.R.layout.group_notification_edit_toolbar;
    public static final int group_notification_attach_menu = com.tencent.wework.R.layout.group_notification_attach_menu;
    public static final int group_notification_list_menu = com.tencent.wework.R.layout.group_notification_list_menu;
    public static final int file_download_preview = com.tencent.wework.R.layout.file_download_preview;

    /**
     * The detail fragment of an open API.
     */
    public static final int open_api_detail_fragment = com.tencent.wework.R.layout.open_api_detail_fragment;

    /**
     * group_item_layout, then the image viewer's fragment, pager item, photo item and album pager
     * item.
     */
    public static final int group_item_layout = com.tencent.wework.R.layout.group_item_layout;    public static final int show_image_fragment = com.tencent.wework.R.layout.show_image_fragment;
    public static final int show_image_view_pager_item = com.tencent.wework.R.layout.show_image_view_pager_item;
    public static final int item_show_photo = com.tencent.wework.R.layout.item_show_photo;    public static final int layout_album_view_pager_item_view = com.tencent.wework.R.layout.layout_album_view_pager_item_view;
    /**
     * The horizontal expression panel and its delete button layout.
     */
    public static final int hscroll_expression_panel = com.tencent.wework.R.layout.hscroll_expression_panel;
    public static final int expression_delete_button_layout = com.tencent.wework.R.layout.expression_delete_button_layout;
    public static final int top_multi_message_bar_item = com.tencent.wework.R.layout.top_multi_message_bar_item;
    /**
     * Same id as LayoutIds7.ATTACHMENT_ITEM, since both read R.layout.media_grid_item.
     */
    public static final int media_grid_item = com.tencent.wework.R.layout.media_grid_item;
    /**
     * The customer-service welcome message's attachment view.
     */
    public static final int layout_customerservice_welcome_msg_attach_view = com.tencent.wework.R.layout.layout_customerservice_welcome_msg_attach_view;
}
