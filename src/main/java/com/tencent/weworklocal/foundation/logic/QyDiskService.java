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
}
