package unnamed;

/**
 * String resources of notifications.
 */
public final class NotificationStringIds {
    public static final int maskedValueFormat = com.tencent.wework.R.string.masked_value_format;

    private NotificationStringIds() {
    }
}
