/*
 * Holds string resource ids as plain int constants for the album picker. Callers pass them to
 * whatever resolves resources, and the private constructor keeps the class from being
 * instantiated.
 */
package unnamed;

/** Texts of the album picker. */
public final class AlbumStrings {
    public static final int allMedia = com.tencent.wework.R.string.album_all_media;
    public static final int allPictures = com.tencent.wework.R.string.album_all_pictures;
    public static final int allVideos = com.tencent.wework.R.string.album_all_videos;
    public static final int loadFailed = com.tencent.wework.R.string.album_load_failed;
    public static final int noPermission = com.tencent.wework.R.string.album_no_permission;

    private AlbumStrings() {
    }
}
