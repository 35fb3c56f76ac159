/*
 * Gathers string resource ids for the cloud disk screens as int constants. They hold ids, not
 * text; the text is looked up in the app's resources when shown, for example with
 * WwUtil.getStringRes. Several names share one resource, so editing that string changes every
 * place that uses any of those names.
 */
package unnamed;

import com.tencent.wework.R;

/** String resources of the cloud disk's files and members. */
public final class CloudDiskStringIds {
    /**
     * The rename ids come in folder and file pairs (hint, confirm text, length-limit toast): one
     * id for a folder, one for a file.
     */
    public static final int RENAME_TITLE = R.string.cdisk_rename_title;
    public static final int FOLDER_RENAME_HINT = R.string.cdisk_folder_rename_hint;
    public static final int FILE_RENAME_HINT = R.string.cdisk_file_rename_hint;
    /**
     * Same resource as ok below, so both show the same text.
     */
    public static final int INPUT_LABEL = R.string.cdisk_ok;
    /**
     * Same resource as cancel below.
     */
    public static final int BUTTON_CANCEL = R.string.cdisk_cancel;
    public static final int FOLDER_RENAME_CONFIRM = R.string.cdisk_folder_name;
    public static final int FILE_RENAME_CONFIRM = R.string.cdisk_file_name;
    public static final int FOLDER_NAME_LIMIT_TOAST = R.string.cdisk_folder_name_limit;
    public static final int FILE_NAME_LIMIT_TOAST = R.string.cdisk_file_name_limit;
    /**
     * The empty-name toast has one id for files and folders alike.
     */
    public static final int NAME_EMPTY_TOAST = R.string.cdisk_name_empty;
    /**
     * Delete confirmations have separate resources for a folder, a file and an external item.
     */
    public static final int DELETE_FOLDER_CONFIRM_MESSAGE = R.string.cdisk_delete_folder_confirm;
    public static final int DELETE_FILE_CONFIRM_MESSAGE = R.string.cdisk_delete_file_confirm;
    public static final int DELETE_EXTERNAL_CONFIRM_MESSAGE = R.string.cdisk_delete_external_confirm;
    /**
     * Same resource as delete below.
     */
    public static final int BUTTON_DELETE = R.string.cdisk_delete;
    public static final int ACTION_TITLE = R.string.cdisk_action_comment;
    /**
     * Labels for a member's kind: user, department and group.
     */
    public static final int TYPE_LABEL_USER = R.string.cdisk_type_user;
    public static final int TYPE_LABEL_DEPARTMENT = R.string.cdisk_type_department;
    public static final int TYPE_LABEL_GROUP = R.string.cdisk_type_group;

    /** The folder screen's texts. */
    public static final int ok = R.string.cdisk_ok;
    /**
     * This and the following lowercase ids match their resource names without the cdisk_ prefix.
     */
    public static final int cancel = R.string.cdisk_cancel;
    public static final int comment = R.string.cdisk_comment;
    public static final int copy_info = R.string.cdisk_copy_info;
    public static final int create_failed = R.string.cdisk_create_failed;
    public static final int create_first_folder = R.string.cdisk_create_first_folder;
    public static final int default_title = R.string.cdisk_default_title;
    public static final int delete = R.string.cdisk_delete;
    /**
     * Empty-state texts differ by context: a folder, no folders, nothing selectable, and the top
     * level.
     */
    public static final int empty_folder = R.string.cdisk_empty_folder;
    public static final int empty_no_folder = R.string.cdisk_empty_no_folder;
    public static final int empty_no_selectable = R.string.cdisk_empty_no_selectable;
    public static final int empty_root = R.string.cdisk_empty_root;
    /**
     * Permission denials have separate file and folder ids.
     */
    public static final int file_no_permission = R.string.cdisk_file_no_permission;
    public static final int folder_no_permission = R.string.cdisk_folder_no_permission;
    public static final int forward = R.string.cdisk_forward;
    public static final int forward_success = R.string.cdisk_forward_success;
    public static final int name_invalid = R.string.cdisk_name_invalid;
    public static final int new_folder = R.string.cdisk_new_folder;
    public static final int new_folder_default = R.string.cdisk_new_folder_default;
    public static final int new_folder_hint = R.string.cdisk_new_folder_hint;
    /**
     * Permission group labels for managing and for viewing.
     */
    public static final int perm_group_manage = R.string.cdisk_perm_group_manage;
    public static final int perm_group_view = R.string.cdisk_perm_group_view;
    public static final int rename = R.string.cdisk_rename;
    public static final int reupload_prompt = R.string.cdisk_reupload_prompt;
    /**
     * The search hint and the no-result text.
     */
    public static final int search_hint = R.string.cdisk_search_hint;
    public static final int search_no_result = R.string.cdisk_search_no_result;
    public static final int select_confirm = R.string.cdisk_select_confirm;
    public static final int share = R.string.cdisk_share;
    public static final int upload_button = R.string.cdisk_upload_button;
    public static final int upload_file = R.string.cdisk_upload_file;
    public static final int upload_tip = R.string.cdisk_upload_tip;
    public static final int upload_title = R.string.cdisk_upload_title;
    public static final int create_space = R.string.cdisk_create_space;
    public static final int op_failed = R.string.cdisk_op_failed;

    /**
     * The private constructor keeps the class from being instantiated; it serves only its static
     * ids.
     */
    private CloudDiskStringIds() {
    }
}
