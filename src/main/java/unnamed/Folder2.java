/*
 * Mutable data holder for one mail folder: identifiers, path and name, type, counters, flags, and
 * three Message2 lists. Every field is public, so the setters and getters are plain pass-throughs
 * and do not check their input. The lists are created with the object and have no setters. Callers
 * fill them through the getters, which return the lists themselves. toString reports only part of
 * the state, for logging.
 */
package unnamed;

import java.util.ArrayList;

public class Folder2 {
    public String url;
    /**
     * Starts empty rather than null, so callers can add to it through getMessages without a null
     * check.
     */
    public ArrayList<Message2> messages = new ArrayList<>();
    /**
     * Holds Message2 elements like the other two lists, not Folder2 objects.
     */
    public ArrayList<Message2> children = new ArrayList<>();
    public ArrayList<Message2> pending = new ArrayList<>();
    public String description;
    /**
     * A plain int defaulting to 0 until set; no shown method checks it against parentId or
     * remoteId.
     */
    public int folderId;
    public String name;
    /**
     * Stored as a String, whereas folderId is an int, so the two are never compared directly here.
     */
    public String parentId;
    public String path;
    public String remoteId;
    public boolean subscribed;
    public String sortKey;
    public boolean top;
    /**
     * Both counters are stored as given and default to 0; nothing here keeps unreadCount within
     * totalCount.
     */
    public int totalCount;
    public int type;
    public int unreadCount;
    /**
     * Has a setter but no getter; it can be read only through the public field or toString.
     */
    public long uidValidity;
    public boolean virtual;
    /**
     * Set by setDisplayName but read by no shown method, and left out of toString.
     */
    public String displayName;
    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setUidValidity(long uidValidity) {
        this.uidValidity = uidValidity;
    }
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }
    public void setTop(boolean top) {
        this.top = top;
    }
    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public int getFolderId() {
        return folderId;
    }
    public String getName() {
        return name;
    }
    public String getParentId() {
        return parentId;
    }
    public String getPath() {
        return path;
    }
    public String getRemoteId() {
        return remoteId;
    }
    /**
     * Returns the live list rather than a copy, so additions or removals by the caller change this
     * folder.
     */
    public ArrayList<Message2> getMessages() {
        return messages;
    }
    public ArrayList<Message2> getPending() {
        return pending;
    }
    public ArrayList<Message2> getChildren() {
        return children;
    }
    public String getDescription() {
        return description;
    }
    public String getUrl() {
        return url;
    }
    public String getSortKey() {
        return sortKey;
    }
    public int getTotalCount() {
        return totalCount;
    }
    public int getType() {
        return type;
    }
    public int getUnreadCount() {
        return unreadCount;
    }
    public boolean isSubscribed() {
        return subscribed;
    }
    public boolean isTop() {
        return top;
    }
    public boolean isVirtual() {
        return virtual;
    }
    @Override
    public String toString() {
        // Strings are quoted and a null prints as 'null'; parentId is not quoted; url,
        // description, sortKey, subscribed, folderId, displayName and the lists are omitted.
        return "Folder{remoteId='" + remoteId + '\'' +
                ", path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", parentId=" + parentId +
                ", totalCount=" + totalCount +
                ", unreadCount=" + unreadCount +
                ", isVirtual=" + virtual +
                ", isTop=" + top +
                ", uidValidity=" + uidValidity +
                '}';
    }
}
