// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: a scanned page's bitmap with
// its filter, drawn from the cached upright page (or the page as taken), and whether there is storage to save to.
package moai.ocr.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import moai.ocr.model.ImageCache;
import moai.ocr.model.RoiBitmap;

public class FileUtils {
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A new bitmap of the page with its filter; null when the cache holds none of the page. */
    public static Bitmap getOriginFilterBmp(ImageCache cache, RoiBitmap page) {
        Bitmap source = cache.getBitmap(page.getBmpUprightId());
        if (source == null) {
            source = cache.getBitmap(page.getBmpId());
        }
        if (source == null || source.isRecycled()) {
            return null;
        }
        Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        BitmapUtils.getFilterBmp(source, target, page.getFilter());
        return target;
    }
}
