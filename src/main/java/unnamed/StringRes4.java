package unnamed;

public final class StringRes4 {
    public static final int upgrade_later = com.tencent.wework.R.string.upgrade_later;
    public static final int update_right_now = com.tencent.wework.R.string.update_right_now;
    public static final int install_now = com.tencent.wework.R.string.install_now;
    public static final int downloaded_tag = com.tencent.wework.R.string.downloaded_tag;
}
