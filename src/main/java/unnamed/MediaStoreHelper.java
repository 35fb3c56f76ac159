package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The two ways to get a picture: the primary intent takes a photo with the camera (into {@code outputUri} when
 * given), the secondary picks one from the gallery.
 */
public class MediaStoreHelper {
    private final Uri outputUri;

    public MediaStoreHelper(Uri outputUri) {
        this.outputUri = outputUri;
    }

    public Intent getPrimaryIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (outputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        return intent;
    }

    public Intent getSecondaryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /** A new file path in the shared Pictures folder for a picture of the given type ("jpg", "png" …). */
    public static String newImagePath(String type) {
        java.io.File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String name = "IMG_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss_SSS", java.util.Locale.US)
                .format(new java.util.Date()) + "." + (type == null || type.isEmpty() ? "jpg" : type);
        return new java.io.File(dir, name).getAbsolutePath();
    }

    /** Has the media scanner add the file to the media store, so galleries show it. */
    public static void notifyMediaScanner(String path, android.content.Context context) {
        if (path == null || context == null) {
            return;
        }
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** The app's storage root, and its image and cache folders (relative to it). */
    public static String baseDir = com.tencent.wework.common.utils.FileUtil.getAppRootDir();
    public static String imageDir = "image/";
    public static String cacheDir = "cache/";

    /** The camera intent for a new picture in the shared Pictures folder. */
    public Intent createCaptureIntent() {
        capturedPhotoPath = newImagePath("jpg");
        return createCaptureIntentWithPath(capturedPhotoPath);
    }

    /** The camera intent that writes the picture to path. */
    public Intent createCaptureIntentWithPath(String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new java.io.File(path)));
        return intent;
    }

    public static void scanFile(String path, android.content.Context context) {
        notifyMediaScanner(path, context);
    }

    /** Where saved videos go (ending in "/"). */
    public static String getVideoDir() {
        java.io.File dir = new java.io.File(baseDir, "video");
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    /** Where saved files go (ending in "/"). */
    public static String getSaveDirectory() {
        java.io.File dir = new java.io.File(baseDir, "save");
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    /** The camera intent for a video. */
    public Intent getVideoIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    /** The folder downloads are kept in. */
    public static String getDownloadDir() {
        return com.tencent.wework.common.utils.FileUtil.getCacheDirPath(com.tencent.wework.common.utils.FileUtil.getDownloadDirName());
    }

    private static final MediaStoreHelper INSTANCE = new MediaStoreHelper(null);
    /** The path the last camera intent of createCaptureIntent writes to. */
    private static String capturedPhotoPath = "";

    public static MediaStoreHelper getInstance() {
        return INSTANCE;
    }

    /** The photo the camera took for the last createCaptureIntent. */
    public static String getCapturedPhotoPath() {
        return capturedPhotoPath;
    }
}
