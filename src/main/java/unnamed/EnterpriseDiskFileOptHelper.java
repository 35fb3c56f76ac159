package unnamed;

import android.app.Activity;

import com.tencent.wework.qydisk.proto.QyDiskProto;

/** What the disk's screens do with a file besides listing it. */
public final class EnterpriseDiskFileOptHelper {
    private EnterpriseDiskFileOptHelper() {
    }

    /** Downloads the file (its download screen, with no cached copy reused). */
    public static void downloadFile(QyDiskProto.FileItem item, Activity activity) {
        if (item == null || activity == null) {
            return;
        }
        DiskErrorHandler.showFile(activity, QyDiskFile.fromFileItem(item), false, 17, true, 0, false, null);
    }

    /** Opens the document in the app, once the member's right to it is checked. */
    public static void openDocument(QyDiskFile file, Activity activity) {
        if (file != null && activity != null) {
            DiskErrorHandler.checkPermissionAndOpen(activity, file, null, 0, false, false, null);
        }
    }

    /** Downloads the file and opens it with another app. */
    public static void openDocumentThirdParty(QyDiskFile file, Activity activity) {
        if (file != null && activity != null) {
            DiskFilePreviewer.INSTANCE.downloadAndPreview(activity, file);
        }
    }

    /** Opens a file met in a search (one whose space the member may no longer see, too), once the member's right to it is checked. */
    public static void checkShareAuth(QyDiskFile file, Activity activity) {
        if (file != null && activity != null) {
            DiskErrorHandler.checkPermissionAndOpen(activity, file, null, 0, false, false, null);
        }
    }
}
