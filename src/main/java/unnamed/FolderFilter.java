package unnamed;

import com.tencent.qqmail.folderlist.QMFolderManager;
import com.tencent.qqmail.model.qmdomain.QMFolder;

/** The folders whose mails a search leaves out: the deleted and spam folders of an account. */
public final class FolderFilter {

    private FolderFilter() {
    }

    public static boolean isFiltered(int folderId) {
        QMFolder folder = QMFolderManager.sharedInstance().getFolder(folderId);
        return folder != null && ("Deleted".equalsIgnoreCase(folder.getRemoteId()) || "Junk".equalsIgnoreCase(folder.getRemoteId()));
    }
}
