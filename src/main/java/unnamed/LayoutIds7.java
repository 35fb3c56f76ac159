/*
 * Collects the R.layout ids of the quick reply, group send, customer list, product album, rule
 * list and dedup record screens under static fields. Each value is the id that the resource
 * compiler gives the named layout file, read once at class initialization. Editing a layout file
 * therefore changes every user of its field without touching this class.
 */
package unnamed;

/** Layouts of the customer-service screens. */
public final class LayoutIds7 {
    /**
     * Private, so the class serves only its static ids.
     */
    private LayoutIds7() {
    }

    /**
     * Rows of the rapid_reply group list: a group row and the footer under it.
     */
    public static final int groupItemLayout = com.tencent.wework.R.layout.rapid_reply_group_item;
    public static final int footerItemLayout = com.tencent.wework.R.layout.rapid_reply_group_footer;

    public static final int fragment_quick_reply_group = com.tencent.wework.R.layout.fragment_quick_reply_group;

    /**
     * Quick-reply creation, list screen, admin entry and list fragment. The kf creation layout
     * below is a separate file.
     */
    public static final int quick_reply_create_activity = com.tencent.wework.R.layout.quick_reply_create_activity;
    public static final int quick_reply_activity = com.tencent.wework.R.layout.quick_reply_activity;
    public static final int manager_quick_reply_entry = com.tencent.wework.R.layout.manager_quick_reply_entry;
    public static final int fragment_quick_reply = com.tencent.wework.R.layout.fragment_quick_reply;
    public static final int activity_kf_quick_reply_create = com.tencent.wework.R.layout.activity_kf_quick_reply_create;
    public static final int activity_rule_list = com.tencent.wework.R.layout.activity_rule_list;
    public static final int customer_service_group_send_list = com.tencent.wework.R.layout.customer_service_group_send_list;
    public static final int dialog_succeed_customer_confirmation = com.tencent.wework.R.layout.dialog_succeed_customer_confirmation;
    /**
     * Holds the same id as LayoutRes5.media_grid_item, since both read R.layout.media_grid_item.
     * Changing that file changes both users.
     */
    public static final int ATTACHMENT_ITEM = com.tencent.wework.R.layout.media_grid_item;
    /**
     * Item, header, footer and spacer rows of the group send list.
     */
    public static final int group_send_list_item = com.tencent.wework.R.layout.group_send_list_item;
    public static final int group_send_list_header = com.tencent.wework.R.layout.group_send_list_header;
    public static final int group_send_list_footer = com.tencent.wework.R.layout.group_send_list_footer;
    public static final int group_send_list_spacer = com.tencent.wework.R.layout.group_send_list_spacer;
    /**
     * Preview rows, one layout per kind: image, video, link and file.
     */
    public static final int preview_image_item = com.tencent.wework.R.layout.preview_image_item;
    public static final int preview_video_item = com.tencent.wework.R.layout.preview_video_item;
    public static final int preview_link_item = com.tencent.wework.R.layout.preview_link_item;
    public static final int preview_file_item = com.tencent.wework.R.layout.preview_file_item;
    public static final int material_item_view = com.tencent.wework.R.layout.material_item_view;
    public static final int activity_group_board_detail_name_setting = com.tencent.wework.R.layout.activity_group_board_detail_name_setting;
    public static final int customer_service_create_group_send_msg_view = com.tencent.wework.R.layout.customer_service_create_group_send_msg_view;
    public static final int activityCreateGroupSendMsg = com.tencent.wework.R.layout.activity_create_group_send_msg;
    /**
     * The field name differs from the file: it reads customer_list_fragment_base.
     */
    public static final int fragment_base_layout = com.tencent.wework.R.layout.customer_list_fragment_base;
    public static final int customer_list_content = com.tencent.wework.R.layout.customer_list_content;
    public static final int resignation_distributed_list_fragment = com.tencent.wework.R.layout.resignation_distributed_list_fragment;
    /**
     * Product album screens: detail, no-permission, list and edit, each its own layout file.
     */
    public static final int product_album_detail_activity = com.tencent.wework.R.layout.product_album_detail_activity;
    public static final int product_album_no_permission_activity = com.tencent.wework.R.layout.product_album_no_permission_activity;
    public static final int product_album_list_activity = com.tencent.wework.R.layout.product_album_list_activity;
    public static final int product_album_edit_activity = com.tencent.wework.R.layout.product_album_edit_activity;
    public static final int customer_migration_notice_activity = com.tencent.wework.R.layout.customer_migration_notice_activity;
    public static final int activity_group_attach_rule_list = com.tencent.wework.R.layout.activity_group_attach_rule_list;
    /**
     * These two read cs_ files whose names differ from the fields, so search for the resource
     * names when tracing them.
     */
    public static final int fragment_sendable_conv_list = com.tencent.wework.R.layout.cs_sendable_conv_list;
    public static final int enterpriseAllCustomGrpConvList = com.tencent.wework.R.layout.cs_all_group_list;
    public static final int activity_customer_distribution = com.tencent.wework.R.layout.activity_customer_distribution;
    public static final int fragment_group_management_main = com.tencent.wework.R.layout.fragment_group_management_main;
    public static final int customerContactNewFragment = com.tencent.wework.R.layout.customer_contact_new_fragment;
    public static final int analysis_web_foreground = com.tencent.wework.R.layout.analysis_web_foreground;
    /**
     * The three dedup record layouts: the list fragment, an item cell and a text cell.
     */
    public static final int recordListFragment = com.tencent.wework.R.layout.dedup_record_list_fragment;
    public static final int recordItemCell = com.tencent.wework.R.layout.dedup_record_item_cell;
    public static final int recordTextCell = com.tencent.wework.R.layout.dedup_record_text_cell;
}
