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
}
