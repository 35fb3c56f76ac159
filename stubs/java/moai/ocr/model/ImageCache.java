// Stand-in for the document-scanning SDK (moai.ocr), which is not part of this build: its bitmap cache, kept in memory only
// (flush has no disk to write).
package moai.ocr.model;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

public class ImageCache {
    private final ConcurrentHashMap<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

    public void addBitmap(String id, Bitmap bitmap) {
        if (id != null && bitmap != null) {
            bitmaps.put(id, bitmap);
        }
    }

    public void addBitmapToMemoryCache(String id, Bitmap bitmap) {
        addBitmap(id, bitmap);
    }

    public Bitmap getBitmap(String id) {
        return id == null ? null : bitmaps.get(id);
    }

    public void removeBitmap(String id) {
        if (id != null) {
            bitmaps.remove(id);
        }
    }

    public void flush() {
    }

    public Bitmap getBitmapFromMemCache(String id) {
        return getBitmap(id);
    }

    public void remove(String id) {
        removeBitmap(id);
    }
}
