/*
 * Gathers the upgrade screen's retry button, download error view and share-confirmation views
 * under short names.
 */
package unnamed;

public final class UpgradeResIds {
    public static final int retry_btn = com.tencent.wework.R.id.retry_btn;
    public static final int ERROR_VIEW = com.tencent.wework.R.id.download_error_view;
    public static final int share_confirm_tip = com.tencent.wework.R.id.share_confirm_tip;
    public static final int share_confirm_return = com.tencent.wework.R.id.share_confirm_return;
    public static final int share_confirm_stay = com.tencent.wework.R.id.share_confirm_stay;
}
