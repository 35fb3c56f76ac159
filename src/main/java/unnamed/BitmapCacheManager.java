package unnamed;

import android.graphics.drawable.BitmapDrawable;

/** The picture cache as the welcome-message list reads it (FileCacheManager2 under another name). */
public final class BitmapCacheManager {
    private static final BitmapCacheManager INSTANCE = new BitmapCacheManager();

    public static BitmapCacheManager getInstance() {
        return INSTANCE;
    }

    /** The kept or fetched picture of the address; callback hears one that arrives later. */
    public BitmapDrawable loadBitmap(String url, Object options, ImageLoadCallback callback) {
        return FileCacheManager2.getInstance().loadDrawable(url, options, callback);
    }
}
