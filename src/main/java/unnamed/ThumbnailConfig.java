package unnamed;

import com.tencent.wework.common.utils.FileUtil;

/**
 * How sent pictures are shrunk: the small thumbnail's longest side, and the JPEG quality of the small
 * and middle thumbnails (PNG sources keep full quality: they are mostly screenshots with text).
 */
public class ThumbnailConfig {
    private static final int THUMBNAIL_MAX_SIZE = 240;

    public static int getThumbnailMaxSize() {
        return THUMBNAIL_MAX_SIZE;
    }

    public static int getThumbnailQuality(String path) {
        return isPng(path) ? 100 : 70;
    }

    public static int getMidThumbnailQuality(String path) {
        return isPng(path) ? 100 : 85;
    }

    private static boolean isPng(String path) {
        return path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".png");
    }
}
