package unnamed;

/**
 * Icons of the image toasts.
 */
public final class NotificationIcons {
    public static final int ERROR = com.tencent.wework.R.drawable.base_toast_icon_error;
    public static final int INFO = com.tencent.wework.R.drawable.base_toast_icon_info;
    public static final int WARNING = com.tencent.wework.R.drawable.base_toast_icon_warning;
    public static final int SUCCESS = com.tencent.wework.R.drawable.base_toast_icon_success;

    private NotificationIcons() {
    }

    /** The small icon of the app's notifications. */
    public static final int smallIcon = com.tencent.wework.R.drawable.notification_small_icon;
}
