package unnamed

import android.app.Activity
import com.tencent.wework.common.encript.WwFileCrypto
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.qydisk.controller.QyDiskEngine

object DiskFilePreviewer {
    fun previewDownloadedFile(qyDiskFile: QyDiskFile, downloadedPath: String?) {
        val downloadFilePath = FileDownloadManager.get().getDownloadFilePath(
            qyDiskFile.isLocked,
            qyDiskFile.displayName,
            qyDiskFile.fileSize
        )
        var previewPath: String? = downloadFilePath
        // The length is read from downloadedPath, while the path previewed is derived from the file's own
        // metadata. A size mismatch switches to the decrypted cache copy.
        if (qyDiskFile.fileSize != FileUtil.getFileLength(downloadedPath)) {
            previewPath = WwFileCrypto.decryptPathToCache(qyDiskFile.isLocked, previewPath, true)
        }
        // If no file exists at the resolved path, a toast is shown and no preview starts.
        if (FileUtil.fileExists(previewPath)) {
            FileDownloadManager.get().previewFileWithThirdApp(previewPath)
        } else {
            ToastUtil.showCenterToast(WwUtil.getStringRes(StringRes2.fileNotFound))
        }
    }

    /** Shows the file in the disk's preview (downloaded by its storage id). */
    fun previewFile(activity: Activity, qyDiskFile: QyDiskFile) {
        DiskErrorHandler.showFile(activity, qyDiskFile, false, 0, false, 0, false, null)
    }

    fun downloadAndPreview(activity: Activity, qyDiskFile: QyDiskFile) {
        QyDiskEngine.getInstance().setCurrentFolder(qyDiskFile)
        // The preview runs only inside the callback, once the path arrives.
        FileDownloadManager.get().getDownloadFilePathAsync(qyDiskFile.isLocked, qyDiskFile.displayName, false) { path: String? ->
            previewDownloadedFile(
                qyDiskFile,
                path
            )
        }
    }
}
