package unnamed;

import com.tencent.wework.R;

/** String resources of the cloud disk's files and members. */
public final class CloudDiskStringIds {
    public static final int RENAME_TITLE = R.string.cdisk_rename_title;
    public static final int FOLDER_RENAME_HINT = R.string.cdisk_folder_rename_hint;
    public static final int FILE_RENAME_HINT = R.string.cdisk_file_rename_hint;
    public static final int INPUT_LABEL = R.string.cdisk_ok;
    public static final int BUTTON_CANCEL = R.string.cdisk_cancel;
    public static final int FOLDER_RENAME_CONFIRM = R.string.cdisk_folder_name;
    public static final int FILE_RENAME_CONFIRM = R.string.cdisk_file_name;
    public static final int FOLDER_NAME_LIMIT_TOAST = R.string.cdisk_folder_name_limit;
    public static final int FILE_NAME_LIMIT_TOAST = R.string.cdisk_file_name_limit;
    public static final int NAME_EMPTY_TOAST = R.string.cdisk_name_empty;
    public static final int DELETE_FOLDER_CONFIRM_MESSAGE = R.string.cdisk_delete_folder_confirm;
    public static final int DELETE_FILE_CONFIRM_MESSAGE = R.string.cdisk_delete_file_confirm;
    public static final int DELETE_EXTERNAL_CONFIRM_MESSAGE = R.string.cdisk_delete_external_confirm;
    public static final int BUTTON_DELETE = R.string.cdisk_delete;
    public static final int ACTION_TITLE = R.string.cdisk_action_comment;
    public static final int TYPE_LABEL_USER = R.string.cdisk_type_user;
    public static final int TYPE_LABEL_DEPARTMENT = R.string.cdisk_type_department;
    public static final int TYPE_LABEL_GROUP = R.string.cdisk_type_group;

    private CloudDiskStringIds() {
    }
}
