package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.observer.IQyServiceObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.EngineStore;

/**
 * The corp disk's state over the engine store: whether the disk and documents are on ("qydisk.enabled",
 * "qydisk.docEnabled"), the space used and total (KB, "qydisk.used" / "qydisk.total"), the transfer station
 * ("qydisk.transfer.*"), the file security switches, the account's sort order and the reports it sends (table
 * "qydisk.report"). The disk's files and spaces are the disk part's (QyDiskProto).
 */
public class QyDiskService {
    private static final QyDiskService INSTANCE = new QyDiskService();

    private final List<IQyServiceObserver> mObservers = new CopyOnWriteArrayList<>();

    public static QyDiskService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    public void addObserver(IQyServiceObserver observer) {
        if (observer != null && !mObservers.contains(observer)) mObservers.add(observer);
    }

    public void removeObserver(IQyServiceObserver observer) {
        mObservers.remove(observer);
    }

    public boolean isQyDiskEnabled() {
        return store().getBool("qydisk.enabled", true);
    }

    public boolean isDocEnabled() {
        return store().getBool("qydisk.docEnabled", true);
    }

    public long GetSelfSpaceUse() {
        return store().getLong("qydisk.used", 0L);
    }

    public long GetSpaceTotal() {
        return store().getLong("qydisk.total", 0L);
    }

    public boolean GetQyDiskTransferStationExpireOpen() {
        return store().getBool("qydisk.transfer.expireOpen", false);
    }

    /** Seconds a transfer-station file is kept. */
    public long GetQyDiskTransferStationExpireTime() {
        return store().getLong("qydisk.transfer.expireTime", 0L);
    }

    public String GetQyDiskTransferStationFolderId() {
        return store().getSetting("qydisk.transfer.folderId", "");
    }

    public String GetDocForldFileIdOfSavePath() {
        return store().getSetting("qydisk.docSaveFolderId", "");
    }

    public int GetSortFileType() {
        return (int) store().getLong("qydisk.sortType", 0L);
    }

    public void SetSortFileType(int type) {
        store().putSetting("qydisk.sortType", String.valueOf(type));
    }

    public boolean IsFileSecurityDisableShare() {
        return store().getBool("qydisk.security.disableShare", false);
    }

    public boolean isNeedShowFileSecurityAlert() {
        return IsFileSecurityDisableShare() && !store().getBool("qydisk.security.alertShown", false);
    }

    public void updateFileSecurityAlertShow(boolean shown) {
        store().putSetting("qydisk.security.alertShown", String.valueOf(shown));
    }

    /** A white board counts as read once the account opened it. */
    public void SetWhiteBoardReadRecord(String spaceId) {
        store().putSetting("qydisk.whiteboard.read." + spaceId, "true");
    }

    public void QyDiskReport(int type, String[] storeIds) {
        store().put("qydisk.report", store().nextId(), new Object[]{type, storeIds});
    }

    public void QyDiskReport(int type, String[] storeIds, String[] dfsStoreIds) {
        store().put("qydisk.report", store().nextId(), new Object[]{type, storeIds, dfsStoreIds});
    }

    public void DocReport(int type, String[] docIds) {
        store().put("qydisk.report", store().nextId(), new Object[]{"doc", type, docIds});
    }
    /** Answer to ChangeStorageIdForDownload: the id the file downloads under. */
    public interface IChangeStorageIdCallback {
        void onResult(int errCode, String errMsg, String storageId, String extra);
    }

    /**
     * The storage id a shared disk file downloads under (table "qydisk.file", rows {@link QyDiskProto.FileItem}
     * bytes by file id); an unknown file answers an error.
     */
    public void ChangeStorageIdForDownload(String fileId, int scene, final IChangeStorageIdCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(fileId);
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(item == null ? 1 : 0, "", item == null ? "" : "storage_" + com.tencent.wework.common.utils.StringUtil.bytesToStringOrEmpty(item.fileId), ""));
        }
    }

    /** The disk file a link's file buffer names (its file id); an unknown file answers an error. */
    public void getXidFileItem(String fileBuff, final com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(fileBuff);
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(item == null ? 1 : 0, "",
                    item == null ? null : com.google.protobuf.nano.MessageNano.toByteArray(item)));
        }
    }

    private static com.tencent.wework.qydisk.proto.QyDiskProto.FileItem findFile(String fileId) {
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
            if (com.tencent.wework.common.utils.StringUtil.bytesToStringOrEmpty(item.fileId).equals(fileId)) {
                return item;
            }
        }
        return null;
    }

    /** The corp's file security is on: files sent in chats are kept in the secure disk folder ("qydisk.security.enabled"). */
    public boolean IsFileSecurityEnable() {
        return store().getBool("qydisk.security.enabled", false);
    }

    /**
     * The forward infos of disk files (table "qydisk.file", by storage id or file id): each file's item and the link
     * it is shared under; files not found are left out (error 1 when none was found).
     */
    public void FileCardForward(boolean isPrivate, String[] fileIds,
            final com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback<com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo[]> callback) {
        List<com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo> out = new java.util.ArrayList<>();
        if (fileIds != null) {
            for (String id : fileIds) {
                for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
                    if (id != null && (id.equals(com.tencent.wework.common.utils.StringUtil.bytesToStringOrEmpty(item.storeId))
                            || id.equals(com.tencent.wework.common.utils.StringUtil.bytesToStringOrEmpty(item.fileId)))) {
                        out.add(forwardInfoOf(item));
                        break;
                    }
                }
            }
        }
        final int err = out.isEmpty() ? 1 : 0;
        final com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo[] infos =
                out.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo[0]);
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(err, null, infos));
    }

    /** A file's forward info: the item, and its link on the disk (qydisk://file/&lt;storage id&gt;) titled with its name. */
    public static com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo forwardInfoOf(com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item) {
        com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo info = new com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo();
        info.storeInfo = item;
        info.linkInfo = new com.tencent.wework.qydisk.proto.QyDiskProto.FileLinkInfo();
        info.linkInfo.url = ("qydisk://file/" + com.tencent.wework.common.utils.StringUtil.bytesToStringOrEmpty(item.storeId)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        info.linkInfo.title = item.name == null ? new byte[0] : item.name;
        return info;
    }
}
