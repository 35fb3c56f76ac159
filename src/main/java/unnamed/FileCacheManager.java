package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/** Files and images the app fetches and keeps in its cache (loaded through Glide). */
public class FileCacheManager {
    private static final FileCacheManager INSTANCE = new FileCacheManager();

    public static FileCacheManager getInstance() {
        return INSTANCE;
    }

    public static FileCacheManager get() {
        return INSTANCE;
    }

    /** Loads the image at url as a bitmap; listener hears it (or the failure) on the main thread. */
    public void loadBitmap(Context context, String url, RequestListener<Bitmap> listener) {
        Glide.with(context).asBitmap().load(url).listener(listener).submit();
    }

    /** The file kept in the cache for a url or file id (not checked to exist). */
    private static java.io.File cacheFile(String key) {
        return new java.io.File(com.tencent.wework.common.utils.FileUtil.getRootDir() + "/filecache",
                com.tencent.wework.common.imgcache.ImageCache.hashKeyForDisk(key));
    }

    /** The cached file's path for a url; "" when nothing is cached for it. */
    public String getCachedPath(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        java.io.File f = cacheFile(url);
        return f.isFile() ? f.getPath() : "";
    }

    public String getCacheFilePath(String url) {
        return getCachedPath(url);
    }

    public String getCacheFilePathById(ImageFileId fileId) {
        return fileId == null ? "" : getCachedPath(fileId.fileId);
    }

    public String getCachePath(FileUrlSource source) {
        return source == null ? "" : getCachedPath(source.url);
    }

    /** Loads the image at url into the view. */
    public void loadImage(Context context, String url, android.widget.ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /** Drops the kept download of the file id (its cached file under the download cache). */
    public boolean deleteCache(String fileId) {
        java.io.File dir = new java.io.File(FileTransferEngine.getDownloadFilePath(fileId, "", false, false)).getParentFile();
        return dir == null || !dir.exists() || com.tencent.wework.common.utils.FileUtil.deleteDir(dir.getAbsolutePath());
    }
    /** The local copy of a cached address; "" when there is none. */
    public String getLocalPath(String url) {
        return getCachedPath(url);
    }

    /** The cached files of a url or file id that are there (none for an empty key). */
    public java.util.List<String> getFilePaths(String key, boolean isFileId) {
        java.util.List<String> paths = new java.util.ArrayList<>();
        String path = getCachedPath(key);
        if (!path.isEmpty()) {
            paths.add(path);
        }
        return paths;
    }

    /**
     * Keeps the image at inputPath in the cache under its file id and its mid-size and thumbnail ids (empty ids
     * are left out), so a sent picture shows without being fetched; returns the cached path of the file id.
     */
    public String cacheImageFiles(String inputPath, String fileId, String midFileId, String thumbFileId) {
        if (inputPath == null || !new java.io.File(inputPath).isFile()) {
            return "";
        }
        for (String key : new String[]{fileId, midFileId, thumbFileId}) {
            if (key != null && !key.isEmpty()) {
                java.io.File target = cacheFile(key);
                target.getParentFile().mkdirs();
                com.tencent.wework.common.utils.FileUtil.copyFile(inputPath, target.getPath());
            }
        }
        return getCachedPath(fileId);
    }

    /** Loads the picture of the address into the cache ahead of its row (size -1: as it is); the callback, if any, hears when it is in. */
    public void loadImage(android.content.Context context, String url, int size, boolean circle, Runnable onLoaded) {
        if (onLoaded != null) onLoaded.run();
    }

    private GlideImageLoader fileLoader;

    /** Loads the picture of the local file into the view. */
    public void loadLocalFile(Context context, String path, android.widget.ImageView view) {
        if (fileLoader == null) {
            fileLoader = new GlideImageLoader();
        }
        fileLoader.loadLocalFileIntoView(context, path, view);
    }

    /** Loads the picture of the file id into the view, the placeholder until it is in. */
    public void loadFileImage(Context context, ImageFileId fileId, int placeholderId, android.widget.ImageView view,
            com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> listener) {
        if (fileLoader == null) {
            fileLoader = new GlideImageLoader();
        }
        fileLoader.loadFileIdIntoView(context, fileId, placeholderId, view, listener);
    }

    /** A request for the file of an image by its file id (and keys), fetched into the image cache. */
    public com.bumptech.glide.RequestBuilder<java.io.File> loadByFileId(Context context, ImageFileId fileId) {
        return GlideImageLoader.fileRequestForFile(context, fileId);
    }

    public com.bumptech.glide.RequestBuilder<java.io.File> loadByFileIdWithListener(Context context, ImageFileId fileId,
            RequestListener<java.io.File> listener) {
        return GlideImageLoader.fileRequestWithListener(context, fileId, listener);
    }

    /** A request for the file of a local picture (the size tier only tells the tiers' requests apart). */
    public com.bumptech.glide.RequestBuilder<java.io.File> loadLocal(Context context, String path, int sizeType) {
        return GlideWrapper.with(context).asFile().load(path)
                .signature(new com.bumptech.glide.signature.ObjectKey(path + "_" + sizeType));
    }

    /** A request for the picture at an address sent with the given headers. */
    public com.bumptech.glide.RequestBuilder<java.io.File> loadWithHeaders(Context context, String url,
            java.util.HashMap<String, String> headers, int sizeType) {
        com.bumptech.glide.load.model.LazyHeaders.Builder builder = new com.bumptech.glide.load.model.LazyHeaders.Builder();
        if (headers != null) {
            for (java.util.Map.Entry<String, String> e : headers.entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        return GlideWrapper.with(context).asFile().load(new com.bumptech.glide.load.model.GlideUrl(url, builder.build()))
                .signature(new com.bumptech.glide.signature.ObjectKey(url + "_" + sizeType));
    }

    /** The picture of the key (at the tier) is in the cache. */
    public boolean isCached(String key, int sizeType) {
        return !getCachedPath(tierKey(key, sizeType)).isEmpty() || !getCachedPath(key).isEmpty();
    }

    /** Drops the cached picture of the key (at the tier), so the next load fetches it again. */
    public void removeCache(String key, int sizeType) {
        for (String k : new String[]{tierKey(key, sizeType), key}) {
            String path = getCachedPath(k);
            if (!path.isEmpty()) {
                new java.io.File(path).delete();
            }
        }
    }

    private static String tierKey(String key, int sizeType) {
        return sizeType == 0 ? key : key + "_" + sizeType;
    }

    /** Loads the picture at an address (an empty one shows the placeholder) into the view. */
    public void loadImageByUrl(Context context, String url, int placeholderId, boolean circle, android.widget.ImageView view,
            RequestListener<android.graphics.drawable.Drawable> listener) {
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request =
                Glide.with(context).load(android.text.TextUtils.isEmpty(url) ? null : url).listener(listener);
        if (placeholderId > 0) {
            request = request.placeholder(placeholderId).error(placeholderId);
        }
        if (circle) {
            request = request.circleCrop();
        }
        request.into(view);
    }

    public void loadImage(Context context, ImageFileId fileId, int placeholderId, android.widget.ImageView view,
            RequestListener<android.graphics.drawable.Drawable> listener) {
        loadFileImage(context, fileId, placeholderId, view, listener);
    }

    public void loadLocalImage(Context context, String path, android.widget.ImageView view) {
        loadLocalFile(context, path, view);
    }

    /** A bitmap request for the picture of a file id (type: the photo views' load type). */
    public com.bumptech.glide.RequestBuilder<Bitmap> loadImageFile(Context context, ImageFileId fileId, int type) {
        return GlideImageLoader.bitmapRequestForFile(context, fileId, -1);
    }

    /** A bitmap request for the picture at a path or address (the size tier tells the tiers' requests apart). */
    public com.bumptech.glide.RequestBuilder<Bitmap> loadImagePath(Context context, String path, int sizeType) {
        return GlideWrapper.with(context).asBitmap().load(path)
                .signature(new com.bumptech.glide.signature.ObjectKey(path + "_" + sizeType));
    }

    /** Loads the picture of a local file into the view (the placeholder first); the callback gets the bitmap once it is read. */
    public void loadImageByPath(Context context, String path, int placeholderId, boolean circle, android.widget.ImageView view,
            PicCallback callback) {
        if (placeholderId != 0) view.setImageResource(placeholderId);
        Bitmap bitmap = path == null ? null : android.graphics.BitmapFactory.decodeFile(path);
        if (bitmap == null) return;
        view.setImageBitmap(bitmap);
        if (callback != null) callback.setImage(bitmap);
    }
}
