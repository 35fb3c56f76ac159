package unnamed;

import android.graphics.Bitmap;

import moai.ocr.model.ImageCache;

/** A scanned page's bitmap from the scanner's cache: null when absent or already recycled. */
public final class BitmapCacheUtil {
    private BitmapCacheUtil() {
    }

    public static Bitmap getBitmap(ImageCache cache, String id) {
        if (cache == null || id == null) {
            return null;
        }
        Bitmap bitmap = cache.getBitmap(id);
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }
}
