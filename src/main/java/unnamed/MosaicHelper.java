package unnamed;

import android.graphics.Bitmap;

/**
 * Builds the mosaic (pixelated) copy of a picture that the mosaic tool paints with: the picture
 * is shrunk by the block size and blown up again without filtering.
 */
public final class MosaicHelper {
    public static int blockSize = 16;
    private static volatile boolean busy = false;

    private MosaicHelper() {
    }

    /** Readies a new build; a build in progress keeps isBusy true until it ends. */
    public static void prepare() {
        Logger5.debug("MosaicHelper", "prepare, busy: " + busy);
    }

    public static boolean isBusy() {
        return busy;
    }

    public static Bitmap createMosaic(Bitmap source) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        busy = true;
        try {
            int width = Math.max(1, source.getWidth() / blockSize);
            int height = Math.max(1, source.getHeight() / blockSize);
            Bitmap small = Bitmap.createScaledBitmap(source, width, height, false);
            Bitmap mosaic = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
            if (small != mosaic && small != source) {
                small.recycle();
            }
            return mosaic;
        } finally {
            busy = false;
        }
    }
}
