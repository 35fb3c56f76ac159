package com.tencent.qqmail.calendar.data;

import java.util.HashMap;

/**
 * A calendar (folder) of a mail account: the server's collection id (or CalDAV path), its sync state, how it shows
 * (colour index, shown or hidden) and what it is (category: 1 QQ birthdays, 2 public, 3 holidays, 4 China's holidays;
 * 0 the member's own). offLineOptType: 0 in step with the server, 1 changed, 3 made here and not yet sent, 4 deleted.
 */
public class QMCalendarFolder {

    private int id;
    private int accountId;
    private String accountName;
    private int accountType;
    private String collectionId;
    private String path;
    private String name;
    private String shareOwner;
    private int category;
    private int color;
    private boolean show = true;
    private boolean editable = true;
    private boolean defaultFolder;
    private long createTime;
    private int offLineOptType;
    private String syncKey;
    private String syncToken;
    /** The events the folder holds on a CalDAV server, path to eTag, as last synced. */
    private transient HashMap<String, String> currentCalDavEventListInfo;

    /** The folder's id: made from its account and its place on the server, so a folder keeps it across syncs. */
    public static int generateId(QMCalendarFolder folder) {
        String place = folder.getCollectionId() != null ? folder.getCollectionId() : folder.getPath();
        return (folder.getAccountId() + "^" + place).hashCode() & 0x7fffffff;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShareOwner() {
        return shareOwner;
    }

    public void setShareOwner(String shareOwner) {
        this.shareOwner = shareOwner;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isShow() {
        return show;
    }

    public void setIsShow(boolean show) {
        this.show = show;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isActiveSyncDefaultCalendarFolder() {
        return defaultFolder;
    }

    public void setDefaultFolder(boolean defaultFolder) {
        this.defaultFolder = defaultFolder;
    }

    public boolean isQQBirthDayFolder() {
        return category == 1;
    }

    public boolean isPublicFolder() {
        return category == 2;
    }

    public boolean isHolidayFolder() {
        return category == 3;
    }

    public boolean isChinaHolidayFolder() {
        return category == 4;
    }

    /** The member's own calendar, not one shared to them. */
    public boolean isSelfFolder() {
        return shareOwner == null || shareOwner.isEmpty();
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOffLineOptType() {
        return offLineOptType;
    }

    public void setOffLineOptType(int offLineOptType) {
        this.offLineOptType = offLineOptType;
    }

    public String getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(String syncKey) {
        this.syncKey = syncKey;
    }

    public String getSyncToken() {
        return syncToken;
    }

    public void setSyncToken(String syncToken) {
        this.syncToken = syncToken;
    }

    public HashMap<String, String> getCurrentCalDavEventListInfo() {
        return currentCalDavEventListInfo;
    }

    public void setCurrentCalDavEventListInfo(HashMap<String, String> currentCalDavEventListInfo) {
        this.currentCalDavEventListInfo = currentCalDavEventListInfo;
    }
}
