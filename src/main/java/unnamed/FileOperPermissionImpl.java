package unnamed;

import com.tencent.weworklocal.foundation.logic.QyDiskService;

/**
 * The disk's right check of a file to download: the account's right on the file's space (none: -9101). The listener
 * given at creation hears every answer too.
 */
public class FileOperPermissionImpl implements FileOperPermission {
    private final String fileName;
    private final String storeId;
    private final String serverId;
    private final String aesKey;
    private final FileOperPermissionCallback listener;
    private volatile int lastAuth;

    public FileOperPermissionImpl(String fileName, String storeId, String serverId, String aesKey, FileOperPermissionCallback listener) {
        this.fileName = fileName;
        this.storeId = storeId;
        this.serverId = serverId;
        this.aesKey = aesKey;
        this.listener = listener;
    }

    @Override
    public void checkPermission(String fileId, String storeId, String fileName, String extra, final FileOperPermissionCallback callback) {
        QyDiskService.getService().FetchFileInfo(fileId, 0, (code, msg, rsp) -> {
            int auth = code == 0 && rsp != null && rsp.item != null ? QyDiskService.getService().GetSpaceAuthById(rsp.item.spaceId) : 0;
            int err = code != 0 ? code : auth == 0 ? -9101 : 0;
            lastAuth = auth;
            for (FileOperPermissionCallback c : new FileOperPermissionCallback[]{callback, listener}) {
                if (c != null) c.onCheckResult(err == 0, err, msg, auth);
            }
        });
    }

    /** Any right on the file's space lets the account preview it (none was found, or nothing was checked yet: no). */
    @Override
    public boolean canPreview() {
        return lastAuth > 0;
    }
}
