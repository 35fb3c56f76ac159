package unnamed;

/** How the mail module's notifications look: their small icon and accent colour. */
public final class NotificationConfig {
    private NotificationConfig() {
    }

    public static int getSmallIcon() {
        return com.tencent.wework.R.drawable.mail_attach_download;
    }

    public static int getAccentColor() {
        return 0xFF1E88E5;
    }
}
