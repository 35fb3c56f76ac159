package unnamed;

public final class StringRes4 {
    public static final int upgrade_later = com.tencent.wework.R.string.upgrade_later;
    public static final int update_right_now = com.tencent.wework.R.string.update_right_now;
    public static final int install_now = com.tencent.wework.R.string.install_now;
    public static final int downloaded_tag = com.tencent.wework.R.string.downloaded_tag;
    public static final int cameraStartFailed = com.tencent.wework.R.string.cameraStartFailed;
    public static final int networkUnavailable = com.tencent.wework.R.string.networkUnavailable;
    public static final int confirm = com.tencent.wework.R.string.confirm;
    public static final int appName = com.tencent.wework.R.string.app_name;
    public static final int appNameShort = com.tencent.wework.R.string.app_name_short;
    public static final int voipBusy = com.tencent.wework.R.string.voip_busy;
}
