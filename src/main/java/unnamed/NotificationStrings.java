/*
 * Constant resource ids for five notification channels (custom, default, special, VoIP and
 * silent), each given as a name id paired with a description id. The class holds only ids, so
 * callers turn them into text through the app's resources.
 */
package unnamed;

/** Names and descriptions of the app's notification channels. */
public final class NotificationStrings {
    public static final int customChannelName = com.tencent.wework.R.string.notification_custom_channel_name;
    public static final int customChannelDesc = com.tencent.wework.R.string.notification_custom_channel_desc;
    public static final int defaultChannelName = com.tencent.wework.R.string.notification_default_channel_name;
    public static final int defaultChannelDesc = com.tencent.wework.R.string.notification_default_channel_desc;
    public static final int specialChannelName = com.tencent.wework.R.string.notification_special_channel_name;
    public static final int specialChannelDesc = com.tencent.wework.R.string.notification_special_channel_desc;
    public static final int voipChannelName = com.tencent.wework.R.string.notification_voip_channel_name;
    public static final int voipChannelDesc = com.tencent.wework.R.string.notification_voip_channel_desc;
    public static final int silentChannelName = com.tencent.wework.R.string.notification_silent_channel_name;
    public static final int silentChannelDesc = com.tencent.wework.R.string.notification_silent_channel_desc;

    /**
     * Private so that the class serves only as a holder of constants.
     */
    private NotificationStrings() {
    }
}
