package unnamed;

/** Strings of the cloud disk's pick for a message. */
public final class WwStrings {
    public static final int cloud_disk_title = com.tencent.wework.R.string.menu_cloud_file;

    private WwStrings() {
    }
}
