package unnamed;

import com.bumptech.glide.load.model.GlideUrl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Image URL rules. A server image URL ends in its resolution ("/0" the original, "/100" a
 * thumbnail ...): type 1 asks for the thumbnail, 2 the middle size, 3 and 4 the original.
 */
public final class ImageUtil {

    public static final int THUMBNAIL_SIZE = 100;
    public static final int MIDDLE_SIZE = 300;
    public static final Pattern RESOLUTION_SUFFIX = Pattern.compile("^(https?://.+)/(\\d+)$");

    private ImageUtil() {
    }

    /** The URL with the resolution of the type; URLs without a resolution suffix (and local paths) stay as they are. */
    public static String buildImageUrl(String url, int type, boolean keepResolution) {
        if (url == null || keepResolution) {
            return url;
        }
        Matcher matcher = RESOLUTION_SUFFIX.matcher(url);
        if (!matcher.matches()) {
            return url;
        }
        int resolution;
        switch (type) {
            case 1:
                resolution = THUMBNAIL_SIZE;
                break;
            case 2:
                resolution = MIDDLE_SIZE;
                break;
            default:
                resolution = 0;
                break;
        }
        return matcher.group(1) + "/" + resolution;
    }

    public static boolean isThumbnailType(int type) {
        return type == 1;
    }

    /** The longest side of a thumbnail, in pixels. */
    public static float getThumbnailSize() {
        return THUMBNAIL_SIZE * 2f;
    }

    /** The loaded model is the image of this URL, whatever resolution was asked for. */
    public static boolean matchesModel(String url, Object model) {
        if (url == null || model == null) {
            return false;
        }
        String loaded = model instanceof GlideUrl ? ((GlideUrl) model).toStringUrl() : String.valueOf(model);
        return stripResolution(loaded).equals(stripResolution(url))
                || stripResolution(loaded).equals(stripResolution("file://" + url));
    }

    public static String stripResolution(String url) {
        Matcher matcher = RESOLUTION_SUFFIX.matcher(url);
        return matcher.matches() ? matcher.group(1) : url;
    }

    /** The longest side of a thumbnail: the image's own, at most the thumbnail limit. */
    public static int getThumbnailDimensions(String path) {
        return Math.min(longestSide(path), getThumbnailMaxLength());
    }

    public static int getThumbnailMaxLength() {
        return ThumbnailConfig.getThumbnailMaxSize();
    }

    /** The longest side of a middle-size copy: the image's own, at most 1280. */
    public static int getMidThumbnailDimensions(String path) {
        return Math.min(longestSide(path), 1280);
    }

    private static int longestSide(String path) {
        android.graphics.Point size = com.tencent.wework.common.utils.ImageUtils.getBitmapSizeFromFile(path);
        return size == null ? 0 : Math.max(size.x, size.y);
    }
}
