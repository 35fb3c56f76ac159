/*
 * Saves a bitmap as a quality-90 JPEG with a timestamped name and returns its absolute path, or
 * null if there is no bitmap or the write fails. saveToAlbum uses the app's external pictures
 * folder, or a Pictures folder under internal files when getExternalFilesDir returns null;
 * saveToTempFile uses a web_image cache folder. scanFile asks the media scanner to index a path as
 * image/jpeg.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a page's picture as JPEG to the pictures folder (saveToAlbum) or the cache (saveToTempFile); null when it can't. */
public final class ImageFileUtil {
    private ImageFileUtil() {
    }

    public static String saveToAlbum(Bitmap bitmap) {
        File dir = WwUtil.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return save(bitmap, dir == null ? new File(WwUtil.appContext.getFilesDir(), "Pictures") : dir);
    }

    public static String saveToTempFile(Bitmap bitmap) {
        return save(bitmap, new File(WwUtil.appContext.getCacheDir(), "web_image"));
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    static String save(Bitmap bitmap, File dir) {
        if (bitmap == null) {
            return null;
        }
        dir.mkdirs();
        // Names differ only by the millisecond clock, so two saves to one folder within the same
        // millisecond share a file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false compress is turned into an IOException so the catch below deletes the partly
            // written file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("compress failed");
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger3.logWarnDev("ImageFileUtil", "save", file, e);
            file.delete();
            return null;
        }
    }
}
