package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A bitmap as the bytes of a PNG file, to hand to the engine. */
public final class BitmapEncoder {
    private BitmapEncoder() {
    }

    /** PNG bytes of the bitmap; an empty array for null or a recycled bitmap. */
    public static byte[] encode(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
