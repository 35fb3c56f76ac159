package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The mail images' two-level cache: decoded bitmaps in memory (least recently used dropped first,
 * sized in kilobytes) and their files on disk (DiskCacheFile in AppConfig2.getImageCacheDir()),
 * both by key.
 */
public class ImageCache2 {

    public static class ImageCacheBuilder {
        /** The memory cache's size in kilobytes. */
        public int memoryCacheSize = 4 * 1024;
    }

    private final ImageCacheBuilder builder;

    private LruCache<String, Bitmap> memoryCache;

    private DiskCacheFile diskCache;

    public ImageCache2(ImageCacheBuilder builder) {
        this.builder = builder;
    }

    public void init() {
        memoryCache = new LruCache<String, Bitmap>(Math.max(1, builder.memoryCacheSize)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
        diskCache = new DiskCacheFile(new File(AppConfig2.getImageCacheDir()));
    }

    public DiskCacheFile getDiskCache() {
        return diskCache;
    }

    public File getDiskCacheDir() {
        return diskCache == null ? null : diskCache.getDirectory();
    }

    public void putBitmapToMemory(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    /** Into memory, and onto disk when the key has no file there yet. */
    public void putBitmap(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        putBitmapToMemory(key, bitmap);
        if (diskCache == null || diskCache.isClosed() || hasDiskCache(key)) {
            return;
        }
        try {
            DiskCacheFile.Editor editor = diskCache.edit(key);
            try (OutputStream out = new FileOutputStream(editor.getFile(0, true))) {
                bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            editor.commit();
        } catch (IOException e) {
            // the bitmap stays in memory only
        }
    }

    public Bitmap getBitmapFromMemory(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    public void removeFromMemory(String key) {
        if (key != null) {
            memoryCache.remove(key);
        }
    }

    public boolean hasDiskCache(String key) {
        return diskCache != null && diskCache.getCacheFile(key).exists();
    }

    /** The key's file path (null without a disk cache); the file may not exist yet. */
    public String getDiskCachePath(String key) {
        return diskCache == null ? null : diskCache.getCacheFile(key).getAbsolutePath();
    }

    public Bitmap getBitmapFromDisk(String key) {
        if (!hasDiskCache(key)) {
            return null;
        }
        return BitmapFactory.decodeFile(diskCache.getCacheFile(key).getAbsolutePath());
    }
}
