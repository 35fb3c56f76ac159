/*
 * Shrinks a picture into a JPEG file at dst that fits within max. It reads only the source's size
 * first, then decodes it subsampled by a power of two, scales that down to fit, and writes it at
 * quality 85.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a picture again as a JPEG that fits within a size (scaled down keeping its shape). */
public class ImageCompressor {
    private static final ImageCompressor INSTANCE = new ImageCompressor();

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    /** Nothing is written when src is not a picture. */
    public void compressImage(String src, String dst, Point max) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while halving again would still leave either side at or above
        // max. Example: 5000x3000 with max 1000x1000 gives 2, then 4, and stops there because
        // 5000/8 is 625, so it decodes about 1250x750.
        while (bounds.outWidth / (options.inSampleSize * 2) >= max.x || bounds.outHeight / (options.inSampleSize * 2) >= max.y) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return;
        }
        // Capped at 1, so a picture already within max is never enlarged. In the example this
        // gives min(1, 0.8, 1.33) = 0.8, so the output is 1000x600.
        float scale = Math.min(1f, Math.min(max.x / (float) bitmap.getWidth(), max.y / (float) bitmap.getHeight()));
        Bitmap out = scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true) : bitmap;
        try (FileOutputStream stream = new FileOutputStream(dst)) {
            out.compress(Bitmap.CompressFormat.JPEG, 85, stream);
        } catch (IOException e) {
            Logger3.warn("ImageCompressor", "compressImage failed", dst, e.getMessage());
        }
    }
}
