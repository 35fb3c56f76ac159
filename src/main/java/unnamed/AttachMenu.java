package unnamed;

/** Where a group-send attachment is picked from (the ids the composer's menu reports). */
public enum AttachMenu {
    Local(InviteType.FILE),
    Favorite(12),
    WeDisk(InviteType.CLOUD_FILE),
    WeDiskSpace(13);

    public final int id;

    AttachMenu(int id) {
        this.id = id;
    }
}
