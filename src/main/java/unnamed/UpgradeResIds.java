package unnamed;

public final class UpgradeResIds {
    public static final int retry_btn = com.tencent.wework.R.id.retry_btn;
    public static final int ERROR_VIEW = com.tencent.wework.R.id.download_error_view;
}
