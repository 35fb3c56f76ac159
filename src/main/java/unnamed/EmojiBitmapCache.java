/*
 * Process-wide bitmap cache keyed by string, with two separate pools, main and temp, each a
 * HashMap of soft references so the garbage collector can drop bitmaps under memory pressure.
 * Every read goes through getFromMap, which evicts an entry whose bitmap was collected or recycled
 * and reports it as missing. Every write goes through putToMap, which ignores null keys and null
 * or recycled bitmaps. The single instance comes from SingletonHolder.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class EmojiBitmapCache {
    public final String name = "EmojiViewCache";
    public Map<String, SoftReference<Bitmap>> cache = null;
    public Map<String, SoftReference<Bitmap>> tempCache = null;

    /**
     * Returns null for a null pool, null key, absent key, collected bitmap or recycled bitmap; the
     * last two also remove the stale entry so later lookups skip it.
     */
    public final Bitmap getFromMap(Map<String, SoftReference<Bitmap>> cachePool, String key) {
        Bitmap bitmap = null;
        if (cachePool != null && key != null) {
            SoftReference<Bitmap> ref = cachePool.get(key);
            if (ref != null) {
                bitmap = ref.get();
                if (bitmap == null || bitmap.isRecycled()) {
                    cachePool.remove(key);
                    bitmap = null;
                }
            }
        }
        return bitmap;
    }

    public final void putToMap(Map<String, SoftReference<Bitmap>> cachePool, String key, Bitmap bitmap) {
        if (cachePool != null && key != null && bitmap != null && !bitmap.isRecycled()) {
            // Identity check: storing the very same instance again is skipped, while a different
            // bitmap under the same key replaces the old reference.
            if (getFromMap(cachePool, key) == bitmap) {
                return;
            }
            SoftReference<Bitmap> ref = new SoftReference<>(bitmap);
            cachePool.put(key, ref);
        }
    }

    public EmojiBitmapCache() {
        this.cache = null;
        this.tempCache = null;
        this.cache = new HashMap();
        this.tempCache = new HashMap();
    }

    /* synthetic */ public EmojiBitmapCache(SingletonAccess access) {
        this();
    }

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialised, on the first getInstance call, and the
         * JVM runs class initialisation once.
         */
        public static final EmojiBitmapCache instance = new EmojiBitmapCache(null);

        public static EmojiBitmapCache getInstance() {
            return instance;
        }
    }

    public static final EmojiBitmapCache getInstance() {
        return SingletonHolder.getInstance();
    }

    public Bitmap getFromCache(String key) {
        return getFromMap(this.cache, key);
    }

    public Bitmap getFromTempCache(String key) {
        return getFromMap(this.tempCache, key);
    }

    public void putToCache(String key, Bitmap bitmap) {
        putToMap(this.cache, key, bitmap);
    }

    public void putToTempCache(String key, Bitmap bitmap) {
        putToMap(this.tempCache, key, bitmap);
    }

    /**
     * Removes without checking the bitmap; only the temp pool exposes removal.
     */
    public final void removeFromMap(Map<String, SoftReference<Bitmap>> cachePool, String key) {
        if (cachePool != null && key != null) {
            cachePool.remove(key);
        }
    }

    public void removeFromTempCache(String key) {
        removeFromMap(this.tempCache, key);
    }
}
