package com.tencent.qqmail.calendar.data;

import java.util.ArrayList;

/**
 * What a folder sync of an account brought: the calendars added, changed and removed (by collection id for protocol
 * 1, by folder id otherwise), and the protocol's own state (ActiveSync: server address and sync key; CalDAV: the
 * calendar home).
 */
public class CalendarFolderSyncData {

    /** The ActiveSync state after the sync. */
    public static class ActiveSyncData {
        private String serverAddr;
        private String syncKey;

        public String getServerAddr() {
            return serverAddr;
        }

        public void setServerAddr(String serverAddr) {
            this.serverAddr = serverAddr;
        }

        public String getSyncKey() {
            return syncKey;
        }

        public void setSyncKey(String syncKey) {
            this.syncKey = syncKey;
        }
    }

    /** The CalDAV state after the sync. */
    public static class CalDavData {
        private String homeSetPath;

        public String getHomeSetPath() {
            return homeSetPath;
        }

        public void setHomeSetPath(String homeSetPath) {
            this.homeSetPath = homeSetPath;
        }
    }

    private int accountId;
    private ArrayList<CalendarFolderSyncItemData> addFolders;
    private ArrayList<CalendarFolderSyncItemData> modifyFolders;
    private String[] removeFolders;
    private ActiveSyncData activeSyncData;
    private CalDavData caldavData;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public ArrayList<CalendarFolderSyncItemData> getAddFolders() {
        return addFolders;
    }

    public void setAddFolders(ArrayList<CalendarFolderSyncItemData> addFolders) {
        this.addFolders = addFolders;
    }

    public ArrayList<CalendarFolderSyncItemData> getModifyFolders() {
        return modifyFolders;
    }

    public void setModifyFolders(ArrayList<CalendarFolderSyncItemData> modifyFolders) {
        this.modifyFolders = modifyFolders;
    }

    public String[] getRemoveFolders() {
        return removeFolders;
    }

    public void setRemoveFolders(String[] removeFolders) {
        this.removeFolders = removeFolders;
    }

    public ActiveSyncData getActiveSyncData() {
        return activeSyncData;
    }

    public void setActiveSyncData(ActiveSyncData activeSyncData) {
        this.activeSyncData = activeSyncData;
    }

    public CalDavData getCaldavData() {
        return caldavData;
    }

    public void setCaldavData(CalDavData caldavData) {
        this.caldavData = caldavData;
    }
}
