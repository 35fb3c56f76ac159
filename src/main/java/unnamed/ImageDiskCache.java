package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Mail images decoded for a size (res: the longest side in pixels, 0 for full size), by url:
 * the bitmap and the file it came from. loadBitmap decodes in the background and tells its
 * callback on the main thread.
 */
public class ImageDiskCache {

    /** Told on the main thread: the decoded bitmap and its file, or that the file could not be decoded. */
    public interface LoadCallback {
        void onLoaded(Bitmap bitmap, String path);

        void onError();
    }

    private static final ImageDiskCache INSTANCE = new ImageDiskCache();

    private final ConcurrentHashMap<String, Bitmap> bitmaps = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, String> paths = new ConcurrentHashMap<>();

    public static ImageDiskCache getInstance() {
        return INSTANCE;
    }

    private static String key(String url, int res) {
        return url + "#" + res;
    }

    /** The live bitmap decoded for url at res, or null. */
    public Bitmap getBitmap(String url, int res) {
        Bitmap bitmap = bitmaps.get(key(url, res));
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    /** The file url was decoded from for res, or null. */
    public String getCachedPath(String url, int res) {
        return paths.get(key(url, res));
    }

    /** Decodes path for res (tag names the caller in the log) and keeps it under url. */
    public void loadBitmap(final String url, final String path, final String tag, final int res,
            final LoadCallback callback) {
        BackgroundExecutor.runInBackground(() -> {
            final Bitmap bitmap = decode(path, res);
            if (bitmap != null) {
                bitmaps.put(key(url, res), bitmap);
                paths.put(key(url, res), path);
            }
            BackgroundExecutor.runOnMainThread(() -> {
                if (bitmap != null) {
                    callback.onLoaded(bitmap, path);
                } else {
                    callback.onError();
                }
            });
        });
    }

    /** Forgets every bitmap and path (the files stay). */
    public void reset() {
        bitmaps.clear();
        paths.clear();
    }

    private static Bitmap decode(String path, int res) {
        Bitmap bitmap = BitmapUtil3.decodeFile(path, 1, 1f);
        if (bitmap == null || res <= 0) {
            return bitmap;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= res) {
            return bitmap;
        }
        float scale = (float) res / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
