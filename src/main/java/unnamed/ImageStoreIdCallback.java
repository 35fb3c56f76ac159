/*
 * Handles the reply to a store-id lookup for an online disk image. On failure it shows an alert
 * with the server's message, or a default text when the message is empty. On success it writes the
 * store id into the matching entries of the file list, hands that list to QyDiskEngine and starts
 * the image preview for the file, expecting a result. The values the constructor takes are only
 * carried through to the preview intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.qydisk.controller.QyDiskEngine;
import com.tencent.weworklocal.foundation.callback.ICommonThreeStringCallback;

import java.util.List;

/**
 * The answer of the store id an online image preview downloads under: the picture is shown with its list
 * (the engine's file list), or an alert when no id came back.
 */
class ImageStoreIdCallback implements ICommonThreeStringCallback {
    private final List<QyDiskFile> fileList;
    private final QyDiskFile file;
    private final Activity activity;
    private final int messageSource;
    private final boolean is1v1;
    private final boolean isShare;
    private final int requestCode;

    ImageStoreIdCallback(List<QyDiskFile> fileList, QyDiskFile file, Activity activity, int messageSource, boolean is1v1,
                         boolean isShare, int requestCode) {
        this.fileList = fileList;
        this.file = file;
        this.activity = activity;
        this.messageSource = messageSource;
        this.is1v1 = is1v1;
        this.isShare = isShare;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(int errCode, String errMsg, String storeId, String noPermissionFileId) {
        // A zero code that comes with an empty store id is treated as a failure too.
        if (errCode != 0 || StringUtil.isEmpty(storeId)) {
            DialogHelper2.showAlertDialog(activity, null, StringUtil.isEmpty(errMsg) ? WwUtil.getString(StringRes2.NO_STORE_ID_ERROR) : errMsg,
                    WwUtil.getString(StringRes2.BUTTON_OK), null);
            return;
        }
        // Entries are matched by file id, so a list that holds the same file more than once has
        // every copy updated.
        for (QyDiskFile item : fileList) {
            if (StringUtil.isEqual(file.getFileId(), item.getFileId())) {
                item.setStoreIdCache(storeId);
            }
        }
        file.setStoreIdCache(storeId);
        QyDiskEngine.getInstance().setFileList(fileList);
        String localPath = FileDownloadManager.getInstance().getDownloadFilePath(file.getFileDir(), file.getFileName(), file.getFileSize());
        // The file id fills both id arguments. The local path is where FileDownloadManager keeps a
        // download with this directory, name and size, and is1v1 is passed as 1 or 0.
        Intent intent = DiskErrorHandler.createImageIntent(activity, file.getFileId(), localPath, file.getFileId(), file.getFileSize(), 4,
                file, messageSource, is1v1 ? 1 : 0, isShare);
        WwUtil.startActivityForResult(activity, requestCode, intent);
    }
}
