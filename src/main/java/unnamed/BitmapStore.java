package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Keeps a bitmap as a PNG in the mail image cache, under its name (or its content's hash when it has none). */
public final class BitmapStore {
    private BitmapStore() {
    }

    public static File save(Bitmap bitmap, String name) {
        String fileName = name != null ? name : "bitmap_" + bitmap.getGenerationId() + "_" + bitmap.getWidth() + "x" + bitmap.getHeight();
        File file = new File(AppConfig2.getImageCacheDir(), fileName + ".png");
        AppConfig2.createDirs(file.getParentFile());
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                file.delete();
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
