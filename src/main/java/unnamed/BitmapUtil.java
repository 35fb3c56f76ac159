package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * Turns the bitmap by degrees (clockwise for positive values). A whole turn, or no turn,
     * gives the same bitmap back; otherwise a new bitmap is returned and the source is recycled.
     */
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360f == 0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** A new mutable bitmap, or null when memory runs out. */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap to the path (parent folders made) in the format and quality given; recycles it
     * afterwards when recycle is set. An IOException when there is no bitmap or the file can't be written.
     */
    public static void saveBitmap(Bitmap bitmap, int quality, Bitmap.CompressFormat format, String path, boolean recycle) throws java.io.IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new java.io.IOException("no bitmap to save to " + path);
        }
        java.io.File file = new java.io.File(path);
        java.io.File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new java.io.IOException("cannot make " + parent);
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new java.io.IOException("cannot write " + path);
            }
        } finally {
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Decodes the file at path, halving its size until it holds at most maxPixels pixels; null
     * when the file is missing or can't be decoded.
     */
    public static Bitmap decodeFile(String path, int maxPixels) {
        if (path == null || !new java.io.File(path).isFile()) {
            return null;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }
    /** Recycles the bitmap (if any and not yet recycled); gives null, for the caller's field. */
    public static Bitmap recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return null;
    }

    public static android.graphics.drawable.BitmapDrawable toBitmapDrawable(Bitmap bitmap) {
        return bitmap == null ? null
                : new android.graphics.drawable.BitmapDrawable(com.tencent.wework.common.utils.WwUtil.appContext.getResources(), bitmap);
    }

    /** The drawable drawn on a bitmap of its own size (a bitmap drawable's bitmap as it is); null for none. */
    public static Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() != null) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Frees a bitmap no longer drawn (recycles it unless already recycled). */
    public static void release(Bitmap bitmap) {
        recycle(bitmap);
    }

    /** The bitmap as PNG bytes; null for no bitmap. */
    public static byte[] toByteArray(android.graphics.Bitmap bitmap) {
        return bitmap == null ? null : com.tencent.wework.common.utils.ImageUtils.bitmapToBytes(android.graphics.Bitmap.CompressFormat.PNG, bitmap);
    }
}
