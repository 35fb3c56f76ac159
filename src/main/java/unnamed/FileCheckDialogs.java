package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wework.common.utils.WwUtil;

/**
 * The dialogs of the file check before a file is forwarded or previewed: the file is gone, or it must be
 * downloaded first (positive button runs the download). Shown on the top screen.
 */
public final class FileCheckDialogs {
    private FileCheckDialogs() {
    }

    public static void showFileNotExist(String fileName) {
        Context context = WwUtil.getTopContext();
        DialogHelper.showConfirm(context, null,
                WwUtil.getString(com.tencent.wework.R.string.file_check_not_exist, StringChecks.nullToEmpty(fileName)),
                WwUtil.getString(com.tencent.wework.R.string.file_check_ok), null, null);
    }

    public static void showNeedDownload(String fileName, final Runnable download) {
        Context context = WwUtil.getTopContext();
        DialogHelper.showConfirm(context, null,
                WwUtil.getString(com.tencent.wework.R.string.file_check_need_download, StringChecks.nullToEmpty(fileName)),
                WwUtil.getString(com.tencent.wework.R.string.file_check_download),
                WwUtil.getString(com.tencent.wework.R.string.file_check_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE && download != null) {
                            download.run();
                        }
                    }
                });
    }

    /** The tip of a file check (text toastId) for the checked message; the user goes on or checks again. */
    public static void showToastDialog(FileCheckResult result, boolean cancelable, int toastId, final FileCheckDialogListener listener) {
        Context context = WwUtil.getTopContext();
        if (context == null || result == null) {
            return;
        }
        DialogHelper.showDialog(context, null, null, WwUtil.getString(toastId), 0,
                WwUtil.getString(com.tencent.wework.R.string.message_limit_continue),
                WwUtil.getString(com.tencent.wework.R.string.message_limit_retry), cancelable, cancelable,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            return;
                        }
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            listener.onContinue();
                        } else {
                            listener.onRetry();
                        }
                    }
                });
    }

    /** The check's dialog: its verdict (text info); the user goes on without a pass or checks again. */
    public static void showCheckDialog(FileCheckResult result, boolean cancelable, int info, FileCheckDialogCallback callback) {
        showToastDialog(result, cancelable, info, callback);
    }

    /** The check's verdict on the file, for the user to read. */
    public static void showDetailDialog(FileCheckResult result) {
        DialogHelper.showConfirm(WwUtil.getTopContext(), null, WwUtil.getString(FileCheckCache.getInstance().getCheckInfo(result)),
                WwUtil.getString(com.tencent.wework.R.string.file_check_ok), null, null);
    }
}
