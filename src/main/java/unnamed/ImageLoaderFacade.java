package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Contact photos by url for the avatar views: kept in memory once loaded (by url, or under any key a
 * caller evicts), loaded through the image cache otherwise; a photo that arrives later is kept and
 * handed to the caller's callback.
 */
public class ImageLoaderFacade {
    private static final ImageLoaderFacade INSTANCE = new ImageLoaderFacade();
    private final LruCache<String, Bitmap> bitmaps = new LruCache<>(100);

    public static ImageLoaderFacade getInstance() {
        return INSTANCE;
    }

    /** The photo of url when at hand (a big photo at full size), else null: callback hears it later. */
    public BitmapDrawable loadBitmapDrawable(String url, boolean isBigPhoto, boolean loadAsCache, boolean customSize,
                                             byte[] md5, final ImageLoadCallback3 callback) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Bitmap kept = getBitmap(url);
        if (kept != null) {
            return new BitmapDrawable(WwUtil.appContext.getResources(), kept);
        }
        BitmapDrawable drawable = FileCacheManager2.getInstance().loadDrawable(url, isBigPhoto ? 3 : 1, null,
                new ImageLoadCallback3() {
                    @Override
                    public void onCallBack(Object key, int mode, BitmapDrawable loaded) {
                        if (loaded != null && loaded.getBitmap() != null) {
                            bitmaps.put(String.valueOf(key), loaded.getBitmap());
                        }
                        if (callback != null) {
                            callback.onCallBack(key, loaded == null ? -1 : 0, loaded);
                        }
                    }
                });
        if (drawable != null && drawable.getBitmap() != null) {
            bitmaps.put(url, drawable.getBitmap());
        }
        return drawable;
    }

    public BitmapDrawable getPhotoDrawable(String url, boolean isBigPhoto, boolean loadAsCache, boolean customSize,
                                           byte[] md5, ImageLoadCallback3 callback) {
        return loadBitmapDrawable(url, isBigPhoto, loadAsCache, customSize, md5, callback);
    }

    /** The kept bitmap of key (null when none, or recycled). */
    public Bitmap getBitmap(String key) {
        if (key == null) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(key);
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    public void remove(String key) {
        if (key != null) {
            bitmaps.remove(key);
        }
    }
}
