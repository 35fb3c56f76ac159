package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an edited picture to the app's cache as a PNG file.
 */
public final class BitmapSaver {
    private BitmapSaver() {
    }

    /**
     * Returns the file's path, or null when there is nothing to save or writing failed.
     */
    public static String save(Bitmap bitmap) {
        Context context = WwUtil.appContext;
        if (bitmap == null || bitmap.isRecycled() || context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "paintpad");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "paint_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            Logger5.error("BitmapSaver", "save failed: " + e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }
}
