package unnamed;

/** String resources of the moments screens. */
public final class StringIds3 {
    public static final int momentsNotificationAuthOpened = com.tencent.wework.R.string.moments_notification_auth_opened;
    public static final int momentsNotificationEmpty = com.tencent.wework.R.string.moments_notification_empty;
    public static final int noPermissionToManage = com.tencent.wework.R.string.moments_no_permission_to_manage;
    public static final int momentsNotEnabledAdmin = com.tencent.wework.R.string.moments_not_enabled_admin;
    public static final int momentsNotEnabledMember = com.tencent.wework.R.string.moments_not_enabled_member;
    public static final int outFriendDisabledAdmin = com.tencent.wework.R.string.moments_out_friend_disabled_admin;
    public static final int outFriendDisabledMember = com.tencent.wework.R.string.moments_out_friend_disabled_member;
    public static final int confirm = com.tencent.wework.R.string.moments_confirm;
    public static final int debugInfo = com.tencent.wework.R.string.moments_debug_info;
    public static final int copy = com.tencent.wework.R.string.moments_copy;
    public static final int cancel = com.tencent.wework.R.string.moments_cancel;
    public static final int momentsNotificationTitle = com.tencent.wework.R.string.moments_notification_title;
    public static final int momentsHasBeenSent = com.tencent.wework.R.string.moments_has_been_sent;
    public static final int momentsPost = com.tencent.wework.R.string.moments_post;

    private StringIds3() {
    }
}
