/*
 * Decides when a bitmap that was cached and shown is freed. The memory cache calls setIsCached in
 * pairs, and each view showing the bitmap calls setIsDisplayed in pairs. After each change,
 * checkState recycles the bitmap once both counts are at or below zero.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable that counts where it is held (the memory cache, the views showing it) and
 * recycles its bitmap once neither holds it any more.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    public int cacheRefCount = 0;
    public int displayRefCount = 0;
    public boolean hasBeenDisplayed;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setIsDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else {
                displayRefCount--;
            }
        }
        checkState();
    }

    public void setIsCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                cacheRefCount++;
            } else {
                cacheRefCount--;
            }
        }
        checkState();
    }

    private synchronized void checkState() {
        // hasBeenDisplayed keeps a bitmap that was cached and then dropped before any view showed
        // it. The validity check avoids recycling a bitmap twice.
        if (cacheRefCount <= 0 && displayRefCount <= 0 && hasBeenDisplayed && hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
