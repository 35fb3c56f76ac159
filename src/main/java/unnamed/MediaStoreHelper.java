package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/** Puts pictures into the device's shared pictures, where the gallery shows them. */
public final class MediaStoreHelper {
    private MediaStoreHelper() {
    }

    /** A new file path in Pictures/WeWork for a picture of the given type ("jpg", "png" …). */
    public static String newImagePath(String type) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WeWork");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "." + type).getAbsolutePath();
    }

    /** Tells the media store about a new picture, so the gallery lists it. */
    public static void notifyMediaScanner(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
