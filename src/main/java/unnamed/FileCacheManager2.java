package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Images by key (a local path or a remote address), kept in memory once loaded. A local file is
 * read at once; a key that names no readable file has no image, and the callback is told so.
 */
public class FileCacheManager2 {
    private static final FileCacheManager2 INSTANCE = new FileCacheManager2();
    private final ConcurrentHashMap<String, BitmapDrawable> cache = new ConcurrentHashMap<>();

    public static FileCacheManager2 getInstance() {
        return INSTANCE;
    }

    /** The cached or readable image of key; null when there is none, and then callback hears null. */
    public BitmapDrawable loadBitmap(String key, int mode, Object options, ImageLoadCallback3 callback) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        BitmapDrawable drawable = cache.get(key);
        if (drawable == null && new File(key).isFile()) {
            Bitmap bitmap = BitmapFactory.decodeFile(key);
            if (bitmap != null) {
                drawable = new BitmapDrawable(WwUtil.appContext.getResources(), bitmap);
                cache.put(key, drawable);
            }
        }
        if (drawable == null && callback != null) {
            callback.onCallBack(key, mode, null);
        }
        return drawable;
    }

    /** As loadBitmap for an image address; callback hears the image at once when it is at hand. */
    public void loadImage(String url, long fileId, Object options, int mode, Object headers, Object key, Object extra,
                          ImageLoadCallback3 callback) {
        BitmapDrawable drawable = loadBitmap(url, mode, options, callback);
        if (drawable != null && callback != null) {
            callback.onCallBack(url, mode, drawable);
        }
    }

    /** As loadDrawable for an image address: the image when at hand, else null (callback hears a later load). */
    public BitmapDrawable loadBitmapDrawable(String url, long fileId, Object options, int mode, Object headers, Object key,
                                             Object extra, ImageLoadCallback3 callback) {
        return loadDrawable(url, mode, options, callback);
    }

    /** The engine's cached file of a file id or url (type 0: the file itself), or null. */
    public File getCachedFile(String key, boolean isFileId) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        File f = new File(com.tencent.wework.common.utils.FileUtil.getRootDir() + "/imagecache",
                com.tencent.wework.common.imgcache.ImageCache.hashKeyForDisk(key));
        return f.isFile() ? f : null;
    }

    /** The local path of the cached file; "" when it isn't there. */
    public String getLocalPath(String key, int type, boolean checkExists) {
        File f = getCachedFile(key, true);
        return f == null ? "" : f.getPath();
    }

    public String getFilePath(String key, boolean useCache) {
        return getLocalPath(key, 0, true);
    }

    public boolean isCachedFile(String key, int type, boolean checkExists) {
        return getCachedFile(key, true) != null;
    }

    /** Preview addresses bound to the file (id or path) they show: a video's preview is its first frame. */
    private final ConcurrentHashMap<String, String> previewPaths = new ConcurrentHashMap<>();

    /** Binds a preview address to a file id or local path (a path when asked). */
    public void bindPreviewPath(String previewUrl, String fileIdOrPath, boolean isFileId) {
        if (previewUrl != null && fileIdOrPath != null && !fileIdOrPath.isEmpty()) {
            previewPaths.put(previewUrl, fileIdOrPath);
        }
    }

    /** Binds a preview address of a transfer-station file: its own id, else its thumbnail's. */
    public void bindFtnPreviewPath(String previewUrl, String fileId, String path, String thumbnailFileId) {
        String target = !android.text.TextUtils.isEmpty(path) ? path
                : !android.text.TextUtils.isEmpty(fileId) ? fileId : thumbnailFileId;
        bindPreviewPath(previewUrl, target, true);
    }

    /** The cached copy of a file (or of what its preview address is bound to); "" when none. */
    public String getCachedPath(String key, int type, boolean checkExists) {
        String path = getLocalPath(key, type, checkExists);
        if (path.isEmpty() && key != null && previewPaths.containsKey(key)) {
            String bound = previewPaths.get(key);
            path = new File(bound).isFile() ? bound : getLocalPath(bound, type, checkExists);
        }
        return path;
    }

    public String getImageCachePath(String key, int type, boolean checkExists) {
        return getCachedPath(key, type, checkExists);
    }

    /** Forgets the image kept under the key; true when one was kept. */
    public boolean deleteFile(String key) {
        return key != null && cache.remove(key) != null;
    }

    /** The folder the cache of that kind (e.g. "imagemsg") is kept in. */
    public static String getCacheDir(String kind) {
        return com.tencent.wework.common.utils.FileUtil.getRootDir() + "/" + kind;
    }

    /** The cached files of a url or file id that are there: its own, and the one its preview address is bound to. */
    public java.util.List<String> getCachePaths(String key, boolean isFileId) {
        java.util.List<String> paths = new java.util.ArrayList<>();
        File own = getCachedFile(key, isFileId);
        if (own != null) {
            paths.add(own.getPath());
        }
        String bound = getCachedPath(key, 0, true);
        if (!bound.isEmpty() && !paths.contains(bound)) {
            paths.add(bound);
        }
        return paths;
    }

    /** Keeps the file at path as the cached copy of key (a path, or a file id when asked). */
    public void put(String path, String key, boolean isFileId) {
        bindPreviewPath(key, path, isFileId);
    }

    /** The picture of an engine file id (its cached file), as loadBitmap; callback hears null when there is none. */
    public BitmapDrawable loadDrawable(String fileId, long fileEncryptSize, String aesKey, int sizeType, byte[] encryptKey,
                                       byte[] randomKey, byte[] sessionId, byte[] md5, ImageLoadCallback3 callback) {
        File file = getCachedFile(fileId, true);
        if (file == null) {
            if (callback != null) {
                callback.onCallBack(fileId, sizeType, null);
            }
            return null;
        }
        return loadBitmap(file.getAbsolutePath(), sizeType, null, callback);
    }

    /** The cached copy of a file id's picture (fileIdMode) or of an address's; "" when none. */
    public String getCachedPath(String key, boolean fileIdMode) {
        return getCachedPath(key, fileIdMode ? 1 : 0, true);
    }

    /**
     * The image of a path or web address: answered at once when cached or on this device; a web image is fetched in
     * the background and callback hears it (or null) on the main thread.
     */
    public BitmapDrawable loadDrawable(final String url, final int mode, Object options, final ImageLoadCallback3 callback) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return loadBitmap(url, mode, options, callback);
        }
        BitmapDrawable cached = cache.get(url);
        if (cached != null) {
            return cached;
        }
        ThreadUtil.execute(() -> {
            BitmapDrawable drawable = null;
            try {
                java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                try (java.io.InputStream in = conn.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(WwUtil.appContext.getResources(), bitmap);
                        cache.put(url, drawable);
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (java.io.IOException e) {
                Logger3.warn("FileCacheManager2", "fetch failed", url, e.getMessage());
            }
            final BitmapDrawable answer = drawable;
            if (callback != null) {
                ThreadUtil.post(() -> callback.onCallBack(url, mode, answer));
            }
        });
        return null;
    }

    public BitmapDrawable getCachedDrawable(String url, int mode, ImageLoadCallback3 callback) {
        return loadDrawable(url, mode, null, callback);
    }

    /** The cached copies of key there are, one for each size type asked (in that order); none kept gives none. */
    public java.util.List<String> getCachedPaths(String key, boolean checkExists, int[] sizeTypes) {
        java.util.List<String> paths = new java.util.ArrayList<>();
        if (key == null || sizeTypes == null) {
            return paths;
        }
        for (int type : sizeTypes) {
            String path = getCachedPath(key, type, checkExists);
            if (!path.isEmpty() && !paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths;
    }
    /** A member's own photo at full size (see loadDrawable). */
    public BitmapDrawable getUserSrcImage(String url, byte[] md5, ImageLoadCallback3 callback) {
        return loadDrawable(url, 0, null, callback);
    }

    /** The image of url at sizeType (1 thumbnail, 3 big; see loadDrawable). */
    public BitmapDrawable getImage(String url, int sizeType, byte[] md5, ImageLoadCallback3 callback) {
        return loadDrawable(url, sizeType, null, callback);
    }

    public BitmapDrawable loadOriginalDrawable(String url, byte[] data, ImageLoadCallback3 callback) {
        return loadDrawable(url, 0, null, callback);
    }

    /** The cached copies of key (see getCachedPaths). */
    public java.util.List<String> getFullPaths(String key, boolean checkExists, int[] sizeTypes) {
        return getCachedPaths(key, checkExists, sizeTypes);
    }

    /** The image at a web address as the cache holds it (null until it is there; callback hears the load). */
    public BitmapDrawable loadUrlImage(String url, int mode, Object options, ImageLoadCallback3 callback) {
        File cached = getCachedFile(url, false);
        BitmapDrawable drawable = cached == null ? cache.get(url) : loadBitmap(cached.getPath(), mode, options, null);
        if (drawable == null && callback != null) {
            callback.onCallBack(url, mode, null);
        }
        return drawable;
    }

    /** The image of a local file ("w*h" is the size asked for; the file is read whole). */
    public BitmapDrawable loadLocalImage(String path, String size, ImageLoadCallback3 callback) {
        return loadBitmap(path, 0, size, callback);
    }

    /** Where the file of a key may lie, in the order of the types asked for (each type's cached path, when known). */
    public java.util.List<String> getFilePaths(String key, boolean isFileId, int... types) {
        java.util.List<String> paths = new java.util.ArrayList<>();
        if (key != null && new File(key).isFile()) {
            paths.add(key);
        }
        for (int type : types) {
            String path = getLocalPath(key, type, false);
            if (!path.isEmpty() && !paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** The drawable as a bitmap of its own size (96 px square when it has none). */
    public static android.graphics.Bitmap getDefaultBitmap(int drawableRes) {
        android.graphics.drawable.Drawable drawable = com.tencent.wework.common.utils.WwUtil.getAppResources().getDrawable(drawableRes, null);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** The cached paths of a url or file id, one for each cache kind asked, in that order; only those kept. */
    public java.util.List<String> findFileCachePaths(String key, boolean checkExists, int[] types) {
        java.util.List<String> paths = new java.util.ArrayList<>();
        for (int type : types) {
            String path = getCachedPath(key, type, checkExists);
            if (!path.isEmpty() && !paths.contains(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /** As loadBitmap (mode 0). */
    public BitmapDrawable loadBitmap(String key, Object options, ImageLoadCallback3 callback) {
        return loadBitmap(key, 0, options, callback);
    }

    /** As loadDrawable (mode 0). */
    public BitmapDrawable loadDrawable(String url, Object options, ImageLoadCallback3 callback) {
        return loadDrawable(url, 0, options, callback);
    }

    /**
     * The QR image of a code: the code's text drawn as a QR code, size x size pixels (mode: the
     * size in units of 100 pixels, 1 at least), drawn anew each time since its takers recycle it; the
     * callback hears it (null for an empty code).
     */
    public void loadQrCode(String code, int mode, Object options, ImageLoadCallback3 callback) {
        BitmapDrawable drawable = null;
        if (code != null && !code.isEmpty()) {
            {
                int size = Math.max(1, mode) * 100;
                try {
                    com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                            .encode(code, com.google.zxing.BarcodeFormat.QR_CODE, size, size);
                    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    for (int y = 0; y < size; y++) {
                        for (int x = 0; x < size; x++) {
                            bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                        }
                    }
                    drawable = new BitmapDrawable(WwUtil.appContext.getResources(), bitmap);
                } catch (com.google.zxing.WriterException e) {
                    drawable = null;
                }
            }
        }
        if (callback != null) {
            callback.onCallBack(code, mode, drawable);
        }
    }

    /** Files registered for keys (an image address's cached copy), by key. */
    private final ConcurrentHashMap<String, String> registered = new ConcurrentHashMap<>();

    /** Where the cached files are kept: the image cache folder. */
    public static final class FileStore {
        public String buildFilePath(String cacheKey) {
            File dir = new File(com.tencent.wework.common.utils.FileUtil.getRootDir() + "/imagecache");
            dir.mkdirs();
            return new File(dir, cacheKey).getPath();
        }
    }

    private final FileStore fileStore = new FileStore();

    public FileStore getFileStore() {
        return fileStore;
    }

    /** The file name the cache keeps the key's file under (type: the kind of file). */
    public String getCacheKey(String key, int type, boolean isFileId) {
        return com.tencent.wework.common.imgcache.ImageCache.hashKeyForDisk(key + "_" + type);
    }

    /** Remembers that the file at path holds the key's data. */
    public void registerCacheFile(String path, String key, boolean isFileId) {
        registered.put(key, path);
    }

    /** The cached file of the key (registered, or the engine's cached file); "" when there is none. */
    public String getCachedFilePath(String key, boolean isFileId) {
        String path = key == null ? null : registered.get(key);
        if (path != null && new File(path).isFile()) {
            return path;
        }
        File f = getCachedFile(key, isFileId);
        return f == null ? "" : f.getPath();
    }
}
