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
    public interface IChangeStorageIdCallback extends com.tencent.weworklocal.foundation.callback.ICommonThreeStringCallback {
    }

    /**
     * The storage id a shared disk file downloads under (table "qydisk.file", rows {@link QyDiskProto.FileItem}
     * bytes by file id); an unknown file answers an error.
     */
    public void ChangeStorageIdForDownload(String fileId, int scene, final com.tencent.weworklocal.foundation.callback.ICommonThreeStringCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(fileId);
        if (callback != null) {
            stubs.engine.Engine.post(() -> callback.onResult(item == null ? 1 : 0, "", item == null ? "" : str(item.storeId), ""));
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
                        // a card carries the dfs id the file is forwarded under, made on its first forward
                        if (item.dfsStoreId.length == 0) item.dfsStoreId = ("dfs_" + str(item.storeId)).getBytes(UTF8);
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

    // ---- the disk's spaces and files (tables "qydisk.space": SpaceItem rows, "qydisk.file": FileItem rows) ----

    /** Answer with files of the disk. */
    public interface IQyDiskFileListCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] fileItems);
    }

    /** Answer with spaces of the disk. */
    public interface IQyDiskSpaceListCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[] spaceItems);
    }

    /** Answer to a rename: the renamed file. */
    public interface IQyRenameCallback {
        void onResult(int errorCode, com.tencent.wework.qydisk.proto.QyDiskProto.FileItem fileItem);
    }

    /** Answer with the forward infos of disk files. */
    public interface IQyDiskForwardItemListCallback
            extends com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback<com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo[]> {
    }

    /** Error codes the disk answers: no such file or space, no right, a bad name. */
    public static final int ERR_NOT_FOUND = 9001;
    public static final int ERR_NO_AUTH = 9101;
    public static final int ERR_BAD_NAME = 9002;
    /** fileStatus of a file in the recycle bin. */
    public static final int STATUS_DELETED = 5;

    private static final java.nio.charset.Charset UTF8 = java.nio.charset.StandardCharsets.UTF_8;

    private static String str(byte[] b) {
        return b == null ? "" : new String(b, UTF8);
    }

    private static <T> void answer(Runnable r) {
        stubs.engine.Engine.post(r);
    }

    /** The account's spaces: those where it has a right; the account's personal space is made on first use. */
    public com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[] spacesOfAccount() {
        long vid = store().accountVid();
        List<com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem> out = new java.util.ArrayList<>();
        boolean personal = false;
        for (Object row : store().list("qydisk.space")) {
            if (!(row instanceof com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem)) continue;
            com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = (com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem) row;
            int auth = authOf(space, vid);
            if (auth == 0) continue;
            com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem copy = copy(space, new com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem());
            copy.auth = auth;
            out.add(copy);
            personal |= space.type == 1 && space.createrVid == vid;
        }
        if (!personal && vid != 0) {
            com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = createSpace(1, store().accountName());
            space.auth = 3;
            out.add(0, space);
        }
        return out.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[0]);
    }

    /** Makes a space of the given type, the account its manager. */
    public com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem createSpace(int type, String name) {
        long id = store().nextId();
        com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = new com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem();
        space.spaceId = "s" + id;
        space.name = (name == null ? "" : name).getBytes(UTF8);
        space.type = type;
        space.createrVid = store().accountVid();
        space.createCorpId = store().accountCorpId();
        space.ctime = space.mtime = System.currentTimeMillis() / 1000;
        space.authList = new com.tencent.wework.qydisk.proto.QyDiskProto.AuthList();
        setMemberAuth(space, space.createrVid, 3);
        store().put("qydisk.space", id, space);
        for (IQyServiceObserver o : mObservers) o.OnSpaceListChanged();
        return space;
    }

    /** Gives a member (vid) a right on a space (0 takes the member out). */
    public void setMemberAuth(com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space, long vid, int auth) {
        List<com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo> infos = new java.util.ArrayList<>();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo info : space.authList.info) {
            if (!(info.type == 1 && info.id == vid)) infos.add(info);
        }
        if (auth != 0) {
            com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo info = new com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo();
            info.type = 1;
            info.id = vid;
            info.auth = auth;
            infos.add(info);
        }
        space.authList.info = infos.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo[0]);
        for (IQyServiceObserver o : mObservers) o.OnSpaceInfoChanged(space.spaceId);
    }

    private static int authOf(com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space, long vid) {
        if (space.authList == null) return 0;
        for (com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo info : space.authList.info) {
            if (info.type == 1 && info.id == vid) return info.auth;
        }
        return 0;
    }

    private static <T extends com.google.protobuf.nano.MessageNano> T copy(T from, T to) {
        try {
            return com.google.protobuf.nano.MessageNano.mergeFrom(to, com.google.protobuf.nano.MessageNano.toByteArray(from));
        } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException(e);
        }
    }

    private static com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem findSpace(String spaceId) {
        for (Object row : store().list("qydisk.space")) {
            if (row instanceof com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem
                    && ((com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem) row).spaceId.equals(spaceId)) {
                return (com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem) row;
            }
        }
        return null;
    }

    public void GetSpaceList(final IQyDiskSpaceListCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[] spaces = spacesOfAccount();
        if (callback != null) answer(() -> callback.onResult(0, "", spaces));
    }

    /** The space as the account sees it (its right in auth), or null when it isn't in it. */
    public com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem GetSpaceByIdFromCache(String spaceId) {
        for (com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space : spacesOfAccount()) {
            if (space.spaceId.equals(spaceId)) return space;
        }
        return null;
    }

    public void GetSpaceByIdMaybeSync(String spaceId, final IQyDiskSpaceListCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = GetSpaceByIdFromCache(spaceId);
        if (callback != null) answer(() -> callback.onResult(space == null ? ERR_NOT_FOUND : 0, "",
                space == null ? new com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[0] : new com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[]{space}));
    }

    /** The account's right on the space (0: none). */
    public int GetSpaceAuthById(String spaceId) {
        com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = findSpace(spaceId);
        return space == null ? 0 : authOf(space, store().accountVid());
    }

    /** The live files of a folder (the space's top when the folder id is the space id or empty). */
    public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] listFolder(String spaceId, String fatherId) {
        String father = fatherId == null || fatherId.isEmpty() ? spaceId : fatherId;
        List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> out = new java.util.ArrayList<>();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
            if (item.spaceId.equals(spaceId) && str(item.fatherId).equals(father) && item.fileStatus != STATUS_DELETED) out.add(item);
        }
        return out.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0]);
    }

    /** The files of the account's spaces whose name holds the word (case aside). */
    public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] searchFiles(String word) {
        java.util.Set<String> spaces = new java.util.HashSet<>();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space : spacesOfAccount()) spaces.add(space.spaceId);
        String lowerWord = word == null ? "" : word.toLowerCase(java.util.Locale.ROOT);
        List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> out = new java.util.ArrayList<>();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
            if (!lowerWord.isEmpty() && spaces.contains(item.spaceId) && item.fileStatus != STATUS_DELETED
                    && str(item.name).toLowerCase(java.util.Locale.ROOT).contains(lowerWord)) out.add(item);
        }
        return out.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0]);
    }

    public void GetFileListByIdMaybeSync(String spaceId, String fileId, final IQyDiskFileListCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(fileId);
        final boolean ok = item != null && item.spaceId.equals(spaceId) && GetSpaceAuthById(spaceId) != 0;
        if (callback != null) answer(() -> callback.onResult(ok ? 0 : item == null ? ERR_NOT_FOUND : ERR_NO_AUTH, "",
                ok ? new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[]{item} : new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0]));
    }

    /** The folder (fileId) and, first, the file the page opens at (firstId) when it is in it. */
    public void GetFileListByIdAtFirstEnterMaybeSync(String spaceId, String fileId, String firstId, final IQyDiskFileListCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem first = spaceId.equals(fileId) ? null : findFile(firstId);
        final boolean withFirst = callback != null && first != null && first.spaceId.equals(spaceId) && str(first.fatherId).equals(fileId);
        GetFileListByIdMaybeSync(spaceId, spaceId.equals(fileId) ? firstId : fileId, !withFirst ? callback : (code, msg, items) ->
                callback.onResult(code, msg, code == 0 ? new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[]{items[0], first} : items));
    }

    /** Brings a folder's list up to date: the observers hear when it changed since the folder was last fetched. */
    public void FetchFileList(String spaceId, boolean force) {
        FetchFileList(spaceId, spaceId, force);
    }

    private final java.util.Map<String, String> mFetched = new java.util.concurrent.ConcurrentHashMap<>();

    public void FetchFileList(String spaceId, String fatherId, boolean force) {
        StringBuilder seen = new StringBuilder();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item : listFolder(spaceId, fatherId)) {
            seen.append(str(item.fileId)).append('/').append(str(item.name)).append('/').append(item.size).append('/').append(item.mtime).append('\n');
        }
        if (seen.toString().equals(mFetched.put(spaceId + "/" + fatherId, seen.toString()))) return;
        for (IQyServiceObserver o : mObservers) o.OnFileListChanged(spaceId, fatherId);
    }

    private com.tencent.wework.qydisk.proto.QyDiskProto.FileItem addFile(String spaceId, String fatherId, String name, int fileType, long size) {
        long id = store().nextId();
        com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem();
        item.fileId = ("f" + id).getBytes(UTF8);
        item.spaceId = spaceId;
        item.fatherId = (fatherId == null || fatherId.isEmpty() ? spaceId : fatherId).getBytes(UTF8);
        item.name = name.getBytes(UTF8);
        item.fileType = fileType;
        item.size = size;
        item.storeId = fileType == 1 ? new byte[0] : ("store_" + id).getBytes(UTF8);
        item.createrVid = item.updateVid = store().accountVid();
        item.ctime = item.mtime = System.currentTimeMillis() / 1000;
        store().put("qydisk.file", id, item);
        for (IQyServiceObserver o : mObservers) o.OnFileCreated(spaceId, com.google.protobuf.nano.MessageNano.toByteArray(item));
        return item;
    }

    private static boolean canEdit(String spaceId) {
        int auth = getService().GetSpaceAuthById(spaceId);
        return auth == 2 || auth == 3;
    }

    /** Makes a folder in a space's folder; an empty name or a member without the right to edit is refused. */
    public void CreateFolder(String spaceId, String fatherId, String name, final IQyDiskFileListCallback callback) {
        final int err = name == null || name.trim().isEmpty() ? ERR_BAD_NAME : !canEdit(spaceId) ? ERR_NO_AUTH : 0;
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = err == 0 ? addFile(spaceId, fatherId, name.trim(), 1, 0) : null;
        if (callback != null) answer(() -> callback.onResult(err, "",
                item == null ? new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0] : new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[]{item}));
    }

    /** Uploads a local file into a space's folder under the name given (the file's own name when empty). */
    public void CreateFile(String path, String name, String spaceId, String fatherId, final IQyDiskFileListCallback callback) {
        java.io.File file = new java.io.File(path == null ? "" : path);
        String fileName = name == null || name.isEmpty() ? file.getName() : name;
        final int err = !file.isFile() ? ERR_NOT_FOUND : !canEdit(spaceId) ? ERR_NO_AUTH : 0;
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = err == 0 ? addFile(spaceId, fatherId, fileName, 0, file.length()) : null;
        if (item != null) {
            item.fileStatus = 0;
            store().putSetting("qydisk.local." + str(item.fileId), file.getAbsolutePath());
        }
        if (callback != null) answer(() -> callback.onResult(err, "",
                item == null ? new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0] : new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[]{item}));
    }

    /** Renames a file or folder; an empty name, an unknown file or a member without the right is refused. */
    public void renameFileOrDir(byte[] fileId, String name, final IQyRenameCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(str(fileId));
        final int err = item == null ? ERR_NOT_FOUND : name == null || name.trim().isEmpty() ? ERR_BAD_NAME : !canEdit(item.spaceId) ? ERR_NO_AUTH : 0;
        if (err == 0) {
            item.name = name.trim().getBytes(UTF8);
            item.mtime = System.currentTimeMillis() / 1000;
            item.updateVid = store().accountVid();
            for (IQyServiceObserver o : mObservers) o.OnFileListChanged(item.spaceId, str(item.fatherId));
        }
        if (callback != null) answer(() -> callback.onResult(err, err == 0 ? item : null));
    }

    private void setDeleted(String[] fileIds, boolean deleted, final IQyDiskFileListCallback callback) {
        List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> done = new java.util.ArrayList<>();
        int err = 0;
        for (String id : fileIds == null ? new String[0] : fileIds) {
            com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(id);
            if (item == null) { err = ERR_NOT_FOUND; continue; }
            if (!canEdit(item.spaceId)) { err = ERR_NO_AUTH; continue; }
            item.fileStatus = deleted ? STATUS_DELETED : 0;
            item.delOriSpaceId = deleted ? item.spaceId.getBytes(UTF8) : new byte[0];
            done.add(item);
            for (IQyServiceObserver o : mObservers) o.OnFileListChanged(item.spaceId, str(item.fatherId));
        }
        final int code = err;
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] items = done.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0]);
        if (callback != null) answer(() -> callback.onResult(code, "", items));
    }

    /** Moves files into the recycle bin; a member without the right to edit the space can't. */
    public void DeleteFileList(String[] fileIds, IQyDiskFileListCallback callback) {
        setDeleted(fileIds, true, callback);
    }

    public void restoreFileList(String[] fileIds, IQyDiskFileListCallback callback) {
        setDeleted(fileIds, false, callback);
    }

    /** Whether a file of the recycle bin can go back: its space is still there. */
    public void canRestoreFile(String fileId, final IQyDiskFileListCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(fileId);
        final int err = item == null ? ERR_NOT_FOUND : findSpace(item.spaceId) == null ? ERR_NOT_FOUND : 0;
        if (callback != null) answer(() -> callback.onResult(err, "",
                item == null ? new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0] : new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[]{item}));
    }

    /** Moves files (by file id) into a folder (the space's top when it names a space). */
    public void MoveFileList(int type, String[] fileIds, String toFolderId, final IQyDiskFileListCallback callback) {
        com.tencent.wework.qydisk.proto.QyDiskProto.FileItem folder = findFile(toFolderId);
        com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = folder == null ? findSpace(toFolderId) : null;
        String spaceId = folder != null ? folder.spaceId : space != null ? space.spaceId : null;
        List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> done = new java.util.ArrayList<>();
        int err = spaceId == null ? ERR_NOT_FOUND : !canEdit(spaceId) ? ERR_NO_AUTH : 0;
        for (String id : err != 0 || fileIds == null ? new String[0] : fileIds) {
            com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(id);
            if (item == null || !canEdit(item.spaceId)) { err = item == null ? ERR_NOT_FOUND : ERR_NO_AUTH; continue; }
            if (folder != null && (id.equals(toFolderId) || isUnder(folder, id))) { err = ERR_NO_AUTH; continue; }
            String from = item.spaceId;
            String fromFather = str(item.fatherId);
            item.spaceId = spaceId;
            item.fatherId = (folder == null ? spaceId : toFolderId).getBytes(UTF8);
            done.add(item);
            for (IQyServiceObserver o : mObservers) { o.OnFileListChanged(from, fromFather); o.OnFileListChanged(spaceId, str(item.fatherId)); }
        }
        final int code = err;
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] items = done.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0]);
        if (callback != null) answer(() -> callback.onResult(code, "", items));
    }

    /** A file's latest item (op 6: the manage page's refresh). */
    public void ManagerFile(int op, String fileId, final IQyDiskFileListCallback callback) {
        GetFileListByIdMaybeSync(findFile(fileId) == null ? "" : findFile(fileId).spaceId, fileId, callback);
    }

    /** Stops a file's upload: it is taken off the disk. */
    public void AbortUpLoad(com.tencent.wework.qydisk.proto.QyDiskProto.FileItem fileItem) {
        for (Long id : store().ids("qydisk.file")) {
            com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = store().find("qydisk.file", id);
            if (item != null && fileItem != null && java.util.Arrays.equals(item.fileId, fileItem.fileId)) store().remove("qydisk.file", id);
        }
    }

    /** The storage id a file was uploaded under on this phone, empty when it wasn't. */
    public void GetLocalStoreIdByFileId(String fileId, final com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(fileId);
        final boolean local = item != null && !store().getSetting("qydisk.local." + fileId, "").isEmpty();
        if (callback != null) answer(() -> callback.onResult(item == null ? ERR_NOT_FOUND : 0, local ? str(item.storeId) : ""));
    }

    /** Marks files as opened now (type 1, their openTime), or takes them off the recent list (type 2). */
    public void ReportRecentPreviewFileRecords(String[] fileIds, int type, final com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        int err = 0;
        for (String id : fileIds == null ? new String[0] : fileIds) {
            com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(id);
            if (item == null) err = ERR_NOT_FOUND; else item.openTime = type == 2 ? 0 : System.currentTimeMillis() / 1000;
        }
        final int code = err;
        if (callback != null) answer(() -> callback.onResult(code, ""));
    }

    /** The storage ids that files (by storage id) are forwarded under: their dfs ids, made on first forward. */
    public void ChangeStorageIdsForForward(String[] storeIds, int from, final com.tencent.weworklocal.foundation.callback.ICommonStringArrayCallback callback) {
        List<String> out = new java.util.ArrayList<>();
        for (String sid : storeIds == null ? new String[0] : storeIds) {
            for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
                if (str(item.storeId).equals(sid) && sid != null && !sid.isEmpty()) {
                    if (item.dfsStoreId.length == 0) item.dfsStoreId = ("dfs_" + sid).getBytes(UTF8);
                    out.add(str(item.dfsStoreId));
                }
            }
        }
        final String[] ids = out.toArray(new String[0]);
        if (callback != null) answer(() -> callback.onResult(ids.length == 0 ? ERR_NOT_FOUND : 0, "", ids));
    }

    /** The disk app's name in this corp ("qydisk.appName"). */
    public String GetDiskAppName() {
        return store().getSetting("qydisk.appName", "Disk");
    }

    /** The page a disk list last left off at, by scene (null when none). */
    public com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk.DiskRouteParam GetDiskListRouteCache(int sceneType) {
        return store().find("qydisk.routeCache", sceneType);
    }

    public void ClearDiskListRouteCache(int sceneType) {
        store().remove("qydisk.routeCache", sceneType);
    }

    /** Answer with the share link(s) made for files. */
    public interface IShareUrlCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.GenShareCodeRsp result);
    }

    /** Answer with where the account's request for a file's right stands. */
    public interface IQyDiskFilePermissonInfoCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.QyFileApplyPermissionInfo info);
    }

    /** Answer with a file's latest item. */
    /** The answer of a change to the quick access list: the code, the list's versions, the files it changed. */
    public interface IQyQuickViewCallback {
        void onResult(int code, long qdNewVersion, long uploadInfoVersion, com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] fileItems);
    }

    /** Puts files (by id) on the member's quick access list ("qydisk.quickView"). */
    public void AddQuickViewFile(String[] fileIds, boolean sync, final IQyQuickViewCallback callback) {
        changeQuickView(fileIds, true, callback);
    }

    /** Takes files (by id) off the member's quick access list. */
    public void RemoveQuickViewFile(String[] fileIds, boolean sync, final IQyQuickViewCallback callback) {
        changeQuickView(fileIds, false, callback);
    }

    private void changeQuickView(String[] fileIds, boolean add, final IQyQuickViewCallback callback) {
        java.util.LinkedHashSet<String> ids = new java.util.LinkedHashSet<>();
        for (String id : store().getSetting("qydisk.quickView", "").split(",")) {
            if (!id.isEmpty()) ids.add(id);
        }
        List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> changed = new java.util.ArrayList<>();
        for (String id : fileIds == null ? new String[0] : fileIds) {
            com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(id);
            if (item != null && (add ? ids.add(id) : ids.remove(id))) changed.add(item);
        }
        store().putSetting("qydisk.quickView", String.join(",", ids));
        final int code = changed.isEmpty() ? ERR_NOT_FOUND : 0;
        final long version = store().nextId();
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] items = changed.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0]);
        if (callback != null) answer(() -> callback.onResult(code, version, version, items));
    }

    public interface FetchFileInfoCallback {
        void onResult(int code, String msg, com.tencent.wework.qydisk.proto.QyDiskProto.FileInfoRsp result);
    }

    /** Answer with the online document made (a CreateDocRsp's bytes). */
    public interface CreateDocCallback extends com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback {
    }

    private static String shareUrlOf(com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item) {
        return GetShareUrlPrefix() + str(item.fileId);
    }

    /** Where the disk's share links start: this machine's server ("wework.server.host"). */
    public static String GetShareUrlPrefix() {
        return "http://" + store().getSetting("wework.server.host", "127.0.0.1") + "/disk/share/";
    }

    /** Where a stored file is downloaded from. */
    public String GetDownloadUrl(String storeId) {
        return "http://" + store().getSetting("wework.server.host", "127.0.0.1") + "/disk/download/" + (storeId == null ? "" : storeId);
    }

    /** A share link of a file or folder of the account's spaces. */
    public void GetFileShareUrl(String fileId, String docId, String extra, final IShareUrlCallback callback) {
        GetFileShareUrls(new String[]{fileId}, callback);
    }

    /** Share links of files (by file id or storage id), in their order; an unknown one fails the whole answer. */
    public void GetFileShareUrls(String[] ids, final IShareUrlCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.GenShareCodeRsp rsp = new com.tencent.wework.qydisk.proto.QyDiskProto.GenShareCodeRsp();
        List<byte[]> urls = new java.util.ArrayList<>();
        int err = 0;
        for (String id : ids == null ? new String[0] : ids) {
            com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(id);
            if (item == null) {
                for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem f : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
                    if (id != null && !id.isEmpty() && id.equals(str(f.storeId))) item = f;
                }
            }
            if (item == null || GetSpaceAuthById(item.spaceId) == 0) { err = item == null ? ERR_NOT_FOUND : ERR_NO_AUTH; break; }
            urls.add(shareUrlOf(item).getBytes(UTF8));
        }
        final int code = err;
        if (code == 0) {
            rsp.shareUrls = urls.toArray(new byte[0][]);
            rsp.shareUrl = urls.isEmpty() ? new byte[0] : urls.get(0);
        }
        if (callback != null) answer(() -> callback.onResult(code, "", code == 0 ? rsp : null));
    }

    /** A link to a file together with its online document (the document id is kept in the link). */
    public void GetFilePackageShareUrl(String fileId, String docId, final com.tencent.weworklocal.foundation.callback.ICommonThreeStringCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(fileId);
        final String url = item == null ? "" : shareUrlOf(item) + (docId == null || docId.isEmpty() ? "" : "?doc=" + docId);
        if (callback != null) answer(() -> callback.onResult(item == null ? ERR_NOT_FOUND : 0, "", url, docId == null ? "" : docId));
    }

    /** Where the account's request for a right on the file stands: -1, it never asked (none is kept). */
    public void GetFilePermissonInfo(String storeId, final IQyDiskFilePermissonInfoCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.QyFileApplyPermissionInfo info = new com.tencent.wework.qydisk.proto.QyDiskProto.QyFileApplyPermissionInfo();
        info.applyState = (int) store().getLong("qydisk.apply." + storeId, -1L);
        if (callback != null) answer(() -> callback.onResult(0, "", info));
    }

    /** Keeps uploaded transfer files in the corp's secure folder: the disk module's own call. */
    public void saveFtnFileToSecurityFolder(List<android.util.Pair<String, String>> files, int scene,
            com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback<com.tencent.wework.qydisk.proto.QyDiskProto.QyFileForwardInfo[]> callback) {
        unnamed.FlutterIntentFactory.getInstance().saveFtnFileToSecurityFolder(files, scene, callback);
    }

    public void FetchFileInfo(String fileId, int scene, final FetchFileInfoCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(fileId);
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileInfoRsp rsp = new com.tencent.wework.qydisk.proto.QyDiskProto.FileInfoRsp();
        rsp.item = item;
        if (callback != null) answer(() -> callback.onResult(item == null ? ERR_NOT_FOUND : 0, "", item == null ? null : rsp));
    }

    public void QyDiskCommonReport(com.tencent.wework.qydisk.proto.QyDiskProto.ReportReq req) {
        store().put("qydisk.report", store().nextId(), req);
    }

    /** A notice card's message: the card text is its bytes in Base64. */
    public byte[] ParseFileCardMsg(String card) {
        return android.util.Base64.decode(card == null ? "" : card, android.util.Base64.DEFAULT);
    }

    /**
     * Who may open a document through its link (req type 2: ask), and what the account may do with a file or folder of
     * the disk (by its document id or file id; a space's own id is its top folder): share it (operation 100) when it
     * has a right on the file's space, and change it (42: add to it, rename, move) when it may edit there; a document's
     * link opens to corp members who may view ("qydisk.docShare.&lt;doc id&gt;" keeps another level), and to nobody
     * outside (255).
     */
    public void ShareAuthOp(com.tencent.wework.qydisk.proto.QyDiskProto.ShareAuthMgrReq req,
            final com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback callback) {
        com.tencent.wework.qydisk.proto.QyDiskProto.FileItem doc = null;
        String fileId = req == null ? "" : str(req.fileId);
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
            if (req != null && req.docId != null && !req.docId.isEmpty() && req.docId.equals(item.docId)) doc = item;
            if (!fileId.isEmpty() && fileId.equals(str(item.fileId))) doc = item;
        }
        String spaceId = doc != null ? doc.spaceId : findSpace(fileId) != null ? fileId : null;
        final int err = spaceId == null ? ERR_NOT_FOUND : 0;
        com.tencent.wework.qydisk.proto.QyDiskProto.ShareAuthMgrRsp rsp = new com.tencent.wework.qydisk.proto.QyDiskProto.ShareAuthMgrRsp();
        if (spaceId != null) {
            rsp.allowOperations = GetSpaceAuthById(spaceId) == 0 ? new int[0] : canEdit(spaceId) ? new int[]{100, 42} : new int[]{100};
        }
        if (doc != null && doc.docId != null && !doc.docId.isEmpty()) {
            rsp.shareAuthInfo = new com.tencent.wework.qydisk.proto.QyDiskProto.ShareAuthInfo();
            rsp.shareAuthInfo.internalAuth = (int) store().getLong("qydisk.docShare." + doc.docId, 1L);
            rsp.shareAuthInfo.externalAuth = 255;
        }
        final byte[] data = err == 0 ? com.google.protobuf.nano.MessageNano.toByteArray(rsp) : null;
        if (callback != null) answer(() -> callback.onResult(err, "", data));
    }

    /** The corp's disk settings: opflag switches features off ("qydisk.opflag"; 1024 documents, 2048 the disk). */
    public com.tencent.wework.qydisk.proto.QyDiskProto.GetEnterpriseDiskSettingResp GetEnterpriseDiskSettingResp() {
        com.tencent.wework.qydisk.proto.QyDiskProto.GetEnterpriseDiskSettingResp rsp = new com.tencent.wework.qydisk.proto.QyDiskProto.GetEnterpriseDiskSettingResp();
        rsp.opflag = (int) store().getLong("qydisk.opflag", 0L);
        return rsp;
    }

    public interface IQyGetFtnDownUrlCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.QyGetFtnDownUrlRsp rsp);
    }

    /** The download address of a disk file by its storage id; a member without a right on its space is refused. */
    public void GetQyFtnDownUrl(String storeId, final IQyGetFtnDownUrlCallback callback) {
        com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = null;
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem f : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
            if (storeId != null && !storeId.isEmpty() && storeId.equals(str(f.storeId))) item = f;
        }
        final int code = item == null ? ERR_NOT_FOUND : GetSpaceAuthById(item.spaceId) == 0 ? ERR_NO_AUTH : 0;
        final com.tencent.wework.qydisk.proto.QyDiskProto.QyGetFtnDownUrlRsp rsp = new com.tencent.wework.qydisk.proto.QyDiskProto.QyGetFtnDownUrlRsp();
        if (code == 0) {
            rsp.url = ("http://" + store().getSetting("wework.server.host", "127.0.0.1") + "/disk/download/" + storeId).getBytes(UTF8);
        }
        if (callback != null) answer(() -> callback.onResult(code, "", code == 0 ? rsp : null));
    }

    /** Saves a message's file (the message's bytes) into a space's folder, under the name of the file it came from. */
    public void SaveMsgToFile(byte[] messageBytes, String spaceId, String fatherId, long senderId,
                              com.tencent.wework.qydisk.proto.QyDiskProto.FileItem from, final IQyDiskFileListCallback callback) {
        String name = from != null && from.name != null && from.name.length > 0 ? str(from.name) : "message_" + senderId;
        final int err = messageBytes == null ? ERR_NOT_FOUND : !canEdit(spaceId) ? ERR_NO_AUTH : 0;
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = err == 0
                ? addFile(spaceId, fatherId, name, from != null ? from.fileType : 0, from != null && from.size > 0 ? from.size : messageBytes.length) : null;
        if (callback != null) answer(() -> callback.onResult(err, "",
                item == null ? new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0] : new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[]{item}));
    }

    /** Makes an online document in the account's space of the kind given, and answers its item and address. */
    public void CreateTencentOffice(String spaceTitle, int spaceTypeIndex, String parentFolderId, String fileName,
                                    final com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback callback) {
        // The space of the folder given (a space's own id is its root folder); with none, the first the member may edit.
        com.tencent.wework.qydisk.proto.QyDiskProto.FileItem parent = findFile(parentFolderId);
        String spaceId = parent != null ? parent.spaceId : GetSpaceByIdFromCache(parentFolderId) != null ? parentFolderId : "";
        for (com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space : spacesOfAccount()) {
            if (spaceId.isEmpty() && (space.auth == 2 || space.auth == 3)) spaceId = space.spaceId;
        }
        String name = fileName == null || fileName.isEmpty() ? (spaceTitle == null ? "" : spaceTitle) : fileName;
        final int err = spaceId.isEmpty() || !canEdit(spaceId) ? ERR_NO_AUTH : 0;
        final com.tencent.wework.qydisk.proto.QyDiskProto.CreateDocRsp rsp = new com.tencent.wework.qydisk.proto.QyDiskProto.CreateDocRsp();
        if (err == 0) {
            rsp.item = addFile(spaceId, parentFolderId == null || parentFolderId.isEmpty() ? spaceId : parentFolderId, name, 30 + Math.max(0, spaceTypeIndex), 0);
            // The documents' server (settings "doc.office.protocol", "doc.office.domain").
            rsp.url = (store().getSetting("doc.office.protocol", "https") + "://" + store().getSetting("doc.office.domain", "127.0.0.1")
                    + "/doc/" + str(rsp.item.fileId)).getBytes(UTF8);
            // the disk's item of the document: its id (the last part of its address) and its address
            rsp.item.docId = str(rsp.item.fileId);
            rsp.item.docUrl = rsp.url;
        }
        if (callback != null) answer(() -> callback.onResult(err, "", err == 0 ? com.google.protobuf.nano.MessageNano.toByteArray(rsp) : null));
    }

    /** A file of the disk by its id, as stored (null when there is none). */
    public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem GetFileByIdFromCache(String fileId) {
        return findFile(fileId);
    }

    /** The account asks for a right on a file (its storage id): the request is kept (state 1) for GetFilePermissonInfo; an unknown file is refused. */
    public void ApplyFilePermission(String storeId, final com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        boolean known = false;
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem f : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
            known |= storeId != null && !storeId.isEmpty() && storeId.equals(str(f.storeId));
        }
        final int code = known ? 0 : ERR_NOT_FOUND;
        if (known) store().putSetting("qydisk.apply." + storeId, "1");
        if (callback != null) answer(() -> callback.onResult(code, ""));
    }

    /** The disk's file of the id; null when the disk has none. */
    public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem GetFileById(String fileId) {
        return findFile(fileId);
    }

    /** Answer with one file of the disk. */
    public interface IQyDiskFileCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.FileItem fileItem);
    }

    /** Answer to a search: the files and the spaces whose name holds the word. */
    public interface IQyDiskFileSearchListCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] fileItems,
                com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[] spaceItems);
    }

    /** Answer with a space's white board. */
    public interface IWhiteBoardContentCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskWhiteBoardProto.GetWhiteBoardRsp rsp);
    }

    /** Answer whether the account has read a space's white board. */
    public interface IWhiteBoardReadCallback {
        void onResult(int errorCode, String errorMsg, boolean isRead);
    }

    public void GetSpaceById(String spaceId, final IQyDiskSpaceListCallback callback) {
        GetSpaceByIdMaybeSync(spaceId, callback);
    }

    /** The files of a space with the ids given, those the account may see. */
    public void GetFileLisByIds(String spaceId, String[] fileIds, final IQyDiskFileListCallback callback) {
        final boolean ok = GetSpaceAuthById(spaceId) != 0;
        List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> out = new java.util.ArrayList<>();
        for (String id : fileIds == null ? new String[0] : fileIds) {
            com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(id);
            if (ok && item != null && item.spaceId.equals(spaceId) && item.fileStatus != STATUS_DELETED) out.add(item);
        }
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] items = out.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0]);
        if (callback != null) answer(() -> callback.onResult(ok ? 0 : ERR_NO_AUTH, "", items));
    }

    /** A folder's live files (the space's top when the folder is the space); a space the account isn't in is refused. */
    public void GetFileList(String spaceId, String fatherId, final IQyDiskFileListCallback callback) {
        final boolean ok = GetSpaceAuthById(spaceId) != 0;
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] items = ok ? listFolder(spaceId, fatherId) : new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0];
        if (callback != null) answer(() -> callback.onResult(ok ? 0 : ERR_NO_AUTH, "", items));
    }

    /** Makes a folder named name in the space's folder. */
    public void CreateDir(String name, String spaceId, String fatherId, final IQyDiskFileListCallback callback) {
        CreateFolder(spaceId, fatherId, name, callback);
    }

    /** Brings the space list up to date: the observers hear that it changed. */
    public void FetchSpaceList() {
        for (IQyServiceObserver o : mObservers) o.OnSpaceListChanged();
    }

    /** Searches a space (under a folder when one is given) for files, and the account's spaces, whose name holds the word. */
    public void SearchFile(String spaceId, String parentFileId, String word, final IQyDiskFileSearchListCallback callback) {
        List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> files = new java.util.ArrayList<>();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item : searchFiles(word)) {
            if ((spaceId == null || spaceId.isEmpty() || item.spaceId.equals(spaceId))
                    && (parentFileId == null || parentFileId.isEmpty() || isUnder(item, parentFileId))) files.add(item);
        }
        List<com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem> spaces = new java.util.ArrayList<>();
        String lowerWord = word == null ? "" : word.toLowerCase(java.util.Locale.ROOT);
        for (com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space : spacesOfAccount()) {
            if (!lowerWord.isEmpty() && (spaceId == null || spaceId.isEmpty()) && space.name != null
                    && str(space.name).toLowerCase(java.util.Locale.ROOT).contains(lowerWord)) spaces.add(space);
        }
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] foundFiles = files.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0]);
        final com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[] foundSpaces = spaces.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[0]);
        if (callback != null) answer(() -> callback.onResult(0, "", foundFiles, foundSpaces));
    }

    private static boolean isUnder(com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item, String folderId) {
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem f = item; f != null; f = findFile(str(f.fatherId))) {
            if (folderId.equals(str(f.fatherId))) return true;
            if (str(f.fatherId).isEmpty()) return false;
        }
        return false;
    }

    /** Starts a failed or paused upload again: the file is back to uploading. */
    public void ReUpLoad(com.tencent.wework.qydisk.proto.QyDiskProto.FileItem fileItem, final IQyDiskFileCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = fileItem == null ? null : findFile(str(fileItem.fileId));
        if (item != null) item.fileStatus = 1;
        if (callback != null) answer(() -> callback.onResult(item == null ? ERR_NOT_FOUND : 0, "", item));
    }

    /** A space's white board (its text, who wrote it and when), as kept under the space. */
    public void GetWhiteBoardContent(String spaceId, boolean fromServer, final IWhiteBoardContentCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskWhiteBoardProto.GetWhiteBoardRsp rsp = new com.tencent.wework.qydisk.proto.QyDiskWhiteBoardProto.GetWhiteBoardRsp();
        rsp.content = store().getSetting("qydisk.whiteboard." + spaceId, "").getBytes(UTF8);
        rsp.vid = Long.parseLong(store().getSetting("qydisk.whiteboard.vid." + spaceId, "0"));
        rsp.time = Integer.parseInt(store().getSetting("qydisk.whiteboard.time." + spaceId, "0"));
        final int code = findSpace(spaceId) == null ? ERR_NOT_FOUND : 0;
        if (callback != null) answer(() -> callback.onResult(code, "", rsp));
    }

    public void GetWhiteBoardReadRecord(String spaceId, final IWhiteBoardReadCallback callback) {
        final boolean read = store().getBool("qydisk.whiteboard.read." + spaceId, false);
        if (callback != null) answer(() -> callback.onResult(0, "", read));
    }

    /** Makes an online document (type 0 a document, 1 a sheet) named name in the space's folder; it answers with the file and its address. */
    public void CreateDoc(int type, String name, String spaceId, String fatherId, final IQyDiskFileListCallback callback) {
        final int err = name == null || name.trim().isEmpty() ? ERR_BAD_NAME : !canEdit(spaceId) ? ERR_NO_AUTH : 0;
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = err == 0 ? addFile(spaceId, fatherId, name.trim(), 30 + type, 0) : null;
        if (item != null) {
            item.docId = "doc_" + str(item.fileId);
            item.docUrl = (store().getSetting("doc.office.protocol", "https") + "://" + store().getSetting("doc.office.domain", "127.0.0.1")
                    + "/doc/" + str(item.fileId)).getBytes(UTF8);
        }
        if (callback != null) answer(() -> callback.onResult(err, "",
                item == null ? new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0] : new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[]{item}));
    }

    /** Answer to a change of a space (ManagerSpace). */
    public interface IQyManagerSpaceCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.SpaceMgrRsp rsp);
    }

    /** Answer with a space and its member count. */
    public interface IQyDiskSpaceInfoCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[] list, int memberCount);
    }

    /** The corp's disk settings, serialised. */
    public void FetchEnterpriseDiskSetting(final com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback callback) {
        final byte[] data = com.google.protobuf.nano.MessageNano.toByteArray(GetEnterpriseDiskSettingResp());
        if (callback != null) answer(() -> callback.onResult(0, "", data));
    }

    /** The space the account is in, with the number of its members. */
    public void FetchSpaceInfo(String spaceId, final IQyDiskSpaceInfoCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = GetSpaceByIdFromCache(spaceId);
        final int count = space == null || space.authList == null ? 0 : space.authList.info.length;
        if (callback != null) answer(() -> callback.onResult(space == null ? ERR_NOT_FOUND : 0, "",
                space == null ? new com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[0] : new com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem[]{space}, count));
    }

    /**
     * Changes a space as op says: 1 renames it (editors), 2 deletes it (managers), 5 takes the account out, 6/7 pins
     * and unpins it, 8/9 mutes and unmutes it, 10 answers its invite link, 11 sets its security (managers).
     */
    public void ManagerSpace(int op, com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem given, final IQyManagerSpaceCallback callback) {
        com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = given == null ? null : findSpace(given.spaceId);
        long vid = store().accountVid();
        int auth = space == null ? 0 : authOf(space, vid);
        int err = auth == 0 ? ERR_NOT_FOUND : 0;
        final com.tencent.wework.qydisk.proto.QyDiskProto.SpaceMgrRsp rsp = new com.tencent.wework.qydisk.proto.QyDiskProto.SpaceMgrRsp();
        if (err == 0) {
            if (op == 1) {
                if (str(given.name).trim().isEmpty()) err = ERR_BAD_NAME;
                else if (auth != 2 && auth != 3) err = ERR_NO_AUTH;
                else space.name = given.name;
            } else if (op == 2) {
                if (auth != 3) err = ERR_NO_AUTH;
                else for (Long id : store().ids("qydisk.space")) if (store().find("qydisk.space", id) == space) store().remove("qydisk.space", id);
            } else if (op == 5) {
                setMemberAuth(space, vid, 0);
            } else if (op == 6 || op == 7) {
                space.topTime = op == 6 ? System.currentTimeMillis() / 1000 : 0;
            } else if (op == 8 || op == 9) {
                space.isMute = op == 8;
            } else if (op == 10) {
                rsp.shareUrl = ("http://" + store().getSetting("wework.server.host", "127.0.0.1") + "/wedrive/space/" + space.spaceId).getBytes(UTF8);
            } else if (op == 11) {
                if (auth != 3) err = ERR_NO_AUTH;
                else if (given.authList != null) space.authList.secureSetting = given.authList.secureSetting;
            }
            rsp.item = copy(space, new com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem());
            rsp.item.auth = authOf(space, vid);
            if (err == 0) for (IQyServiceObserver o : mObservers) o.OnSpaceListChanged();
        }
        final int code = err;
        if (callback != null) answer(() -> callback.onResult(code, code == 0 ? "" : "space change refused", code == 0 ? rsp : null));
    }

    /**
     * Adds members (or sets their right) on a space: the account needs a right on it, and the manager's right where
     * only managers add members. Answers 0 or the error.
     */
    public int addSpaceMembers(String spaceId, com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo[] members) {
        com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = findSpace(spaceId);
        int auth = space == null ? 0 : authOf(space, store().accountVid());
        if (auth == 0) return ERR_NOT_FOUND;
        boolean onlyAdmin = space.authList.secureSetting != null && space.authList.secureSetting.addMemberOnlyAdmin;
        if (auth != 3 && (onlyAdmin || auth != 2)) return ERR_NO_AUTH;
        for (com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo m : members) if (auth != 3 && m.auth == 3) return ERR_NO_AUTH;
        List<com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo> infos = new java.util.ArrayList<>();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo info : space.authList.info) {
            boolean replaced = false;
            for (com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo m : members) replaced |= m.type == info.type && m.id == info.id;
            if (replaced && auth != 3 && info.auth == 3) return ERR_NO_AUTH;
            if (!replaced) infos.add(info);
        }
        infos.addAll(java.util.Arrays.asList(members));
        space.authList.info = infos.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo[0]);
        for (IQyServiceObserver o : mObservers) o.OnSpaceInfoChanged(space.spaceId);
        return 0;
    }

    /** Sets a space's members (and their rights) to those given: only its managers may. Answers 0 or the error. */
    public int setSpaceMembers(String spaceId, com.tencent.wework.qydisk.proto.QyDiskProto.AuthInfo[] members) {
        com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = findSpace(spaceId);
        int auth = space == null ? 0 : authOf(space, store().accountVid());
        if (auth == 0) return ERR_NOT_FOUND;
        if (auth != 3) return ERR_NO_AUTH;
        space.authList.info = members;
        for (IQyServiceObserver o : mObservers) o.OnSpaceInfoChanged(space.spaceId);
        return 0;
    }

    /** The account's recently opened files (openTime set), in its spaces and live, the latest first. */
    public void GetRecentFileList(final IQyDiskFileListCallback callback) {
        java.util.Set<String> spaces = new java.util.HashSet<>();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space : spacesOfAccount()) spaces.add(space.spaceId);
        List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> out = new java.util.ArrayList<>();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
            if (item.openTime > 0 && spaces.contains(item.spaceId) && item.fileStatus != STATUS_DELETED) out.add(item);
        }
        out.sort((a, b) -> Long.compare(b.openTime, a.openTime));
        final com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] items = out.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0]);
        if (callback != null) answer(() -> callback.onResult(0, "", items));
    }

    /** The storage id of a file for download, heard as code and message only. */
    public void ChangeStorageIdForDownload(String fileId, int scene, final com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        ChangeStorageIdForDownload(fileId, scene, (code, msg, storeId, noPermissionFileId) -> {
            if (callback != null) callback.onResult(code, msg);
        });
    }

    // ---- the templates recommended to a member's own disk (table "qydisk.tpl": DocTplItem rows)

    /** Answer with the recommended templates. */
    public interface IDocTplCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.DocTplMgrRsp rsp);
    }

    public com.tencent.wework.qydisk.proto.QyDiskProto.DocTplMgrRsp GetCachedPersonModeRecommendTemplates() {
        com.tencent.wework.qydisk.proto.QyDiskProto.DocTplMgrRsp rsp = new com.tencent.wework.qydisk.proto.QyDiskProto.DocTplMgrRsp();
        rsp.tplGuideItem = store().<com.tencent.wework.qydisk.proto.QyDiskProto.DocTplItem>list("qydisk.tpl")
                .toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.DocTplItem[0]);
        return rsp;
    }

    /** The banner shows while there are templates and the member hasn't closed it ("qydisk.tpl.showed"). */
    public boolean ShowPersonModeRecommendTemplates() {
        return !store().getBool("qydisk.tpl.showed", false) && GetCachedPersonModeRecommendTemplates().tplGuideItem.length > 0;
    }

    public void FetchPersonModeRecommendTemplates(final IDocTplCallback callback) {
        final com.tencent.wework.qydisk.proto.QyDiskProto.DocTplMgrRsp rsp = GetCachedPersonModeRecommendTemplates();
        if (callback != null) answer(() -> callback.onResult(0, "", rsp));
    }

    public void MarkPersonModeRecommendTemplatesShowed(boolean showed) {
        store().putSetting("qydisk.tpl.showed", String.valueOf(showed));
    }

    /** The live files of the account's spaces that were forwarded into conversations (they have a forward id), the latest first. */
    public com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[] forwardedFiles() {
        java.util.Set<String> spaces = new java.util.HashSet<>();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space : spacesOfAccount()) spaces.add(space.spaceId);
        List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> out = new java.util.ArrayList<>();
        for (com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item : store().<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>list("qydisk.file")) {
            if (item.dfsStoreId.length > 0 && spaces.contains(item.spaceId) && item.fileStatus != STATUS_DELETED) out.add(item);
        }
        out.sort((a, b) -> Long.compare(b.mtime, a.mtime));
        return out.toArray(new com.tencent.wework.qydisk.proto.QyDiskProto.FileItem[0]);
    }

    /** Brings the account's space list up to date; answers once it is. */
    public void FetchSpaceList(final com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        FetchSpaceList();
        if (callback != null) answer(() -> callback.onResult(0, ""));
    }

    /** The forward storage ids of files, as a forward from the disk asks them. */
    public void ChangeStorageIdsForForward(String[] storeIds, final com.tencent.weworklocal.foundation.callback.ICommonStringArrayCallback callback) {
        ChangeStorageIdsForForward(storeIds, 0, callback);
    }

    /** Answer to a share link's lookup. */
    public interface LocateFileByShareLinkCallback {
        void onResult(int errorCode, String errorMsg, com.tencent.wework.qydisk.proto.QyDiskProto.LocateFileByShareLinkResp resp);
    }

    /** Where a share link points: its file (typeV2 1) or space (typeV2 2), and whether the account may open it. */
    public void LocateFileByShareLink(String url, final LocateFileByShareLinkCallback callback) {
        String prefix = GetShareUrlPrefix();
        String id = url != null && url.startsWith(prefix) ? url.substring(prefix.length()) : "";
        if (id.indexOf('?') >= 0) id = id.substring(0, id.indexOf('?'));
        final com.tencent.wework.qydisk.proto.QyDiskProto.LocateFileByShareLinkResp rsp = new com.tencent.wework.qydisk.proto.QyDiskProto.LocateFileByShareLinkResp();
        com.tencent.wework.qydisk.proto.QyDiskProto.FileItem item = findFile(id);
        com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = item == null ? findSpace(id) : findSpace(item.spaceId);
        if (item != null) {
            rsp.typeV2 = 1;
            rsp.fileId = id.getBytes(UTF8);
            rsp.fatherId = item.fatherId;
        } else if (space != null) {
            rsp.typeV2 = 2;
        }
        if (space != null) {
            rsp.spaceId = space.spaceId.getBytes(UTF8);
            rsp.hasPermission = authOf(space, store().accountVid()) != 0;
        }
        final int err = space == null ? ERR_NOT_FOUND : 0;
        if (callback != null) answer(() -> callback.onResult(err, "", rsp));
    }

    /** The name of a cached space, or "" for a space the cache doesn't hold. */
    public String GetSpaceNameById(String spaceId) {
        com.tencent.wework.qydisk.proto.QyDiskProto.SpaceItem space = GetSpaceByIdFromCache(spaceId);
        return space == null ? "" : com.tencent.wework.common.utils.StringUtil.normalize(unnamed.StringChecks.safeString(space.name));
    }

    /** Renames an online document (by its id); an empty name or an unknown document is refused. */
    public void ChangeDocTitle(String name, String docId, String shareCode,
            final com.tencent.weworklocal.foundation.callback.ICommonStringCallback callback) {
        com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem doc = TcntDocService2.getService().findDoc(docId);
        final int err = doc == null ? ERR_NOT_FOUND : name == null || name.trim().isEmpty() ? ERR_BAD_NAME : 0;
        if (err == 0) doc.title = name.trim().getBytes(UTF8);
        if (callback != null) answer(() -> callback.onResult(err, ""));
    }
}
