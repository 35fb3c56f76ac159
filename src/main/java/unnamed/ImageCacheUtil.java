package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

/** The image disk cache by file id (or URL) and type. */
public final class ImageCacheUtil {

    private ImageCacheUtil() {
    }

    /** The cached file of the id and type; null when it isn't cached. */
    public static File getCacheFile(String url, int type) {
        try {
            Key key = GlideImageLoader.fileIdCacheKey(url, type);
            return MigrationCleaner.getInstance().get(key);
        } catch (Exception e) {
            Logger3.error(4, "ImageCacheUtil", "getCacheFile", e);
            return null;
        }
    }

    public static File getDiskCacheFile(String url, int type) {
        return getCacheFile(url, type);
    }

    /** The cached file's path; "" when it isn't cached. */
    public static String getDiskCachePath(String url, int type) {
        File file = getCacheFile(url, type);
        return file == null ? "" : file.getAbsolutePath();
    }

    public static boolean hasDiskCache(String url, int type) {
        File file = getCacheFile(url, type);
        return file != null && file.exists();
    }

    public static void clearDiskCache(String url, int type) {
        try {
            MigrationCleaner.getInstance().delete(GlideImageLoader.fileIdCacheKey(url, type));
        } catch (Exception e) {
            Logger3.error(4, "ImageCacheUtil", "clearDiskCache", e);
        }
    }
}
