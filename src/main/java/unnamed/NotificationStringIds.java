/*
 * Constant string resource ids used around notifications: a masked-value format, and texts for a
 * denied storage permission and a failed save.
 */
package unnamed;

/**
 * String resources of notifications.
 */
public final class NotificationStringIds {
    public static final int maskedValueFormat = com.tencent.wework.R.string.masked_value_format;

    private NotificationStringIds() {
    }

    public static final int storagePermissionDenied = com.tencent.wework.R.string.msg_storage_permission_denied;
    public static final int saveFailed = com.tencent.wework.R.string.msg_save_failed;
}
