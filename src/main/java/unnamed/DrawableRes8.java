/*
 * Named drawable ids for the corp disk screens, grouped by resource prefix: qd_, pq_, hp_, fi_ and
 * se_. Many names share one id, so screens written against different names show the same picture.
 * The private constructor keeps the class a holder of constants only.
 */
package unnamed;

/** Icons of the corp disk (R.drawable). */
public final class DrawableRes8 {
    private DrawableRes8() {
    }

    public static final int defaultFileIcon = com.tencent.wework.R.drawable.qd_default_file_icon;
    public static final int iconAudioFile = com.tencent.wework.R.drawable.qd_icon_audio_file;
    public static final int iconDocSaveFolder = com.tencent.wework.R.drawable.qd_icon_doc_save_folder;
    public static final int iconDocumentFile = com.tencent.wework.R.drawable.qd_icon_document_file;
    public static final int iconGroupSpace = com.tencent.wework.R.drawable.qd_icon_group_space;
    /**
     * The office, picture, plain-folder and text icons each have a second variant under a resource
     * of its own, so the two ids of a pair are not interchangeable.
     */
    public static final int iconOfficeType2 = com.tencent.wework.R.drawable.qd_icon_office_type2;
    public static final int iconOfficeType2Tencent = com.tencent.wework.R.drawable.qd_icon_office_type2_tencent;
    public static final int iconOtherType = com.tencent.wework.R.drawable.qd_icon_other_type;
    public static final int iconPendingSync = com.tencent.wework.R.drawable.qd_icon_pending_sync;
    public static final int iconPictureType = com.tencent.wework.R.drawable.qd_icon_picture_type;
    public static final int iconPictureTypeTencent = com.tencent.wework.R.drawable.qd_icon_picture_type_tencent;
    public static final int iconPlainFolder = com.tencent.wework.R.drawable.qd_icon_plain_folder;
    public static final int iconPlainFolderTencent = com.tencent.wework.R.drawable.qd_icon_plain_folder_tencent;
    public static final int iconSpace = com.tencent.wework.R.drawable.qd_icon_space;
    public static final int iconSpecialItem = com.tencent.wework.R.drawable.qd_icon_special_item;
    public static final int iconSpecialSpace = com.tencent.wework.R.drawable.qd_icon_special_space;
    public static final int iconTextType = com.tencent.wework.R.drawable.qd_icon_text_type;
    public static final int iconTextTypeTencent = com.tencent.wework.R.drawable.qd_icon_text_type_tencent;
    public static final int iconTopSpace = com.tencent.wework.R.drawable.qd_icon_top_space;
    public static final int iconVideoFile = com.tencent.wework.R.drawable.qd_icon_video_file;
    public static final int toast_error_icon = com.tencent.wework.R.drawable.qd_toast_error_icon;
    /**
     * successIcon, ICON_SUCCESS, icon_success, toastSuccessIcon and toast_success_icon all hold
     * one id. toast_success is a different resource with the pq_ prefix.
     */
    public static final int successIcon = com.tencent.wework.R.drawable.qd_toast_success_icon;
    /**
     * Copies the value of toast_error_icon rather than naming a resource, so it follows any change
     * to that field. ICON_FAILED and toast_failure are separate resources.
     */
    public static final int errorIcon = toast_error_icon;
    public static final int my_file_icon = com.tencent.wework.R.drawable.qd_my_file_icon;
    public static final int BANNER_ICON_ACTIVE = com.tencent.wework.R.drawable.qd_banner_icon_active;
    public static final int BANNER_ICON_INACTIVE = com.tencent.wework.R.drawable.qd_banner_icon_inactive;
    /**
     * DIALOG_ITEM_SELECTED and sortSelectedIcon share the common selected mark, which has no qd_
     * prefix.
     */
    public static final int DIALOG_ITEM_SELECTED = com.tencent.wework.R.drawable.icon_selected;
    public static final int ICON_FAILED = com.tencent.wework.R.drawable.qd_toast_failed_icon;
    public static final int ICON_SUCCESS = com.tencent.wework.R.drawable.qd_toast_success_icon;
    /**
     * qd_empty_list_icon and searchEmptyIcon are the same image.
     */
    public static final int qd_empty_list_icon = com.tencent.wework.R.drawable.qd_empty_list_icon;
    public static final int icon_success = com.tencent.wework.R.drawable.qd_toast_success_icon;
    public static final int sortNormalIcon = com.tencent.wework.R.drawable.qd_sort_normal_icon;
    public static final int sortSelectedIcon = com.tencent.wework.R.drawable.icon_selected;
    public static final int toastSuccessIcon = com.tencent.wework.R.drawable.qd_toast_success_icon;
    public static final int searchEmptyIcon = com.tencent.wework.R.drawable.qd_empty_list_icon;
    public static final int add_member_icon = com.tencent.wework.R.drawable.qd_add_member_icon;
    public static final int qydisk_link_icon = com.tencent.wework.R.drawable.qd_link_icon;
    public static final int toast_success_icon = com.tencent.wework.R.drawable.qd_toast_success_icon;
    /**
     * top_bar_back, topbar_back and topBarBack are three different resources: topbar_back,
     * pq_topbar_back and se_top_bar_back. The names differ only in case and underscores, so check
     * which one a screen means.
     */
    public static final int top_bar_back = com.tencent.wework.R.drawable.topbar_back;
    public static final int icon_more = com.tencent.wework.R.drawable.pq_icon_more;
    public static final int template_placeholder = com.tencent.wework.R.drawable.pq_template_placeholder;
    public static final int toast_failure = com.tencent.wework.R.drawable.pq_toast_failure;
    public static final int toast_success = com.tencent.wework.R.drawable.pq_toast_success;
    public static final int topbar_add = com.tencent.wework.R.drawable.pq_topbar_add;
    public static final int topbar_back = com.tencent.wework.R.drawable.pq_topbar_back;
    public static final int topbar_search = com.tencent.wework.R.drawable.pq_topbar_search;
    /**
     * The card_icon_disk_ group covers the home card's actions: add, back, search, and creating a
     * collect sheet, doc, folder or sheet.
     */
    public static final int card_icon_disk_add = com.tencent.wework.R.drawable.hp_card_icon_disk_add;
    public static final int card_icon_disk_back = com.tencent.wework.R.drawable.hp_card_icon_disk_back;
    public static final int card_icon_disk_create_collect_sheet = com.tencent.wework.R.drawable.hp_card_icon_disk_create_collect_sheet;
    public static final int card_icon_disk_create_doc = com.tencent.wework.R.drawable.hp_card_icon_disk_create_doc;
    public static final int card_icon_disk_create_folder = com.tencent.wework.R.drawable.hp_card_icon_disk_create_folder;
    public static final int card_icon_disk_create_sheet = com.tencent.wework.R.drawable.hp_card_icon_disk_create_sheet;
    public static final int card_icon_disk_search = com.tencent.wework.R.drawable.hp_card_icon_disk_search;
    public static final int ic_file_more = com.tencent.wework.R.drawable.fi_ic_file_more;
    /**
     * Despite "color" in its name, this is a drawable id and goes where a drawable is expected.
     */
    public static final int upload_progress_color = com.tencent.wework.R.drawable.fi_upload_progress_color;
    public static final int ic_external_badge = com.tencent.wework.R.drawable.fi_ic_external_badge;
    public static final int ic_transfer_pause = com.tencent.wework.R.drawable.fi_ic_transfer_pause;
    public static final int ic_arrow_expanded = com.tencent.wework.R.drawable.fi_ic_arrow_expanded;
    public static final int ic_arrow_collapsed = com.tencent.wework.R.drawable.fi_ic_arrow_collapsed;
    /** The space member editor's rows and arrows. */
    public static final int authArrow = com.tencent.wework.R.drawable.se_auth_arrow;
    /**
     * ic_auth_arrow and authArrow are separate resources. The backgrounds come in pairs: a normal
     * one and a disabled or read-only one.
     */
    public static final int ic_auth_arrow = com.tencent.wework.R.drawable.se_ic_auth_arrow;
    public static final int itemBackground = com.tencent.wework.R.drawable.se_item_background;
    public static final int itemBackgroundDisabled = com.tencent.wework.R.drawable.se_item_background_disabled;
    public static final int member_item_bg = com.tencent.wework.R.drawable.se_member_item_bg;
    public static final int member_item_bg_readonly = com.tencent.wework.R.drawable.se_member_item_bg_readonly;
    public static final int topBarBack = com.tencent.wework.R.drawable.se_top_bar_back;
}
