package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

/** Decodes a local picture no larger than a bound (sampled down by powers of two). */
public final class LocalBitmapLoader {
    private LocalBitmapLoader() {
    }

    /** Null for no path or an undecodable file. */
    public static Bitmap decodeBitmap(String path, Point maxSize) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        if (maxSize != null && maxSize.x > 0 && maxSize.y > 0) {
            while (bounds.outWidth / sample > maxSize.x || bounds.outHeight / sample > maxSize.y) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
