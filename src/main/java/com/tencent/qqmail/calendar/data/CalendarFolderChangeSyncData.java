package com.tencent.qqmail.calendar.data;

/** The server's answer to a calendar added or changed: the calendar as it now holds it, and the new sync key. */
public class CalendarFolderChangeSyncData {

    /** The ActiveSync state after the change. */
    public static class ActiveSyncData {
        private String syncKey;

        public String getSyncKey() {
            return syncKey;
        }

        public void setSyncKey(String syncKey) {
            this.syncKey = syncKey;
        }
    }

    private int accountId;
    private QMCalendarFolder folder;
    private ActiveSyncData activeSyncData;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public QMCalendarFolder getFolder() {
        return folder;
    }

    public void setFolder(QMCalendarFolder folder) {
        this.folder = folder;
    }

    public ActiveSyncData getActiveSyncData() {
        return activeSyncData;
    }

    public void setActiveSyncData(ActiveSyncData activeSyncData) {
        this.activeSyncData = activeSyncData;
    }
}
