// Stands in for the camera-effects SDK's com.tencent.ttpic.baseutils.bitmap.BitmapUtils (the maker's SDK, not taken from a registry).
package com.tencent.ttpic.baseutils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The image at path, sampled down by powers of two until it fits width x height; null when unreadable. */
    public static Bitmap decodeSampleBitmap(Context context, String path, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean isLegal(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}
