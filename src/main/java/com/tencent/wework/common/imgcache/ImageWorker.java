/*
 * Images are resolved by a key: the file path when one is given, otherwise the URL. The lookup
 * goes through a memory and disk ImageCache, and on a miss through subclass hooks that decode or
 * download the image. loadImage checks the memory cache at once and otherwise starts a LoadTask on
 * the caller's executor. That task tries memory, disk, decodeFallback and processBitmap under
 * cacheLock. If its result is null, onPostExecute may start either a FileTransferEngine download
 * to a temp file, decoded via RxJava, or a DownloadTask that calls processDownload. Tasks share
 * the cache field, the paused and disposed flags, pauseLock and cacheLock, and results reach the
 * caller only through ImageLoadCallback3 on the main thread.
 */
package com.tencent.wework.common.imgcache;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import unnamed.AppConfig;
import unnamed.CompatBitmapDrawable;
import unnamed.DownloadAuthProvider;
import unnamed.DeviceCompat;
import unnamed.FileTransferEngine;
import unnamed.HashService;
import unnamed.ImageLoadCallback3;
import unnamed.Logger3;
import unnamed.StatusImageCallback;
import unnamed.ThreadUtil;
import unnamed.WwLog;

/**
 * 图片加载
 */
public abstract class ImageWorker {
    /**
     * True whenever AppConfig.isPublish is false; isDebug returns this value for every key, so all
     * the detailed task logging depends on it alone.
     */
    public static final boolean debug = !AppConfig.isPublish;
    /**
     * Static and shared by every ImageWorker; setGlobalCallback replaces it, so the last call
     * wins.
     */
    public static DownloadAuthProvider downloadAuthProvider;
    /**
     * Every worker's cache params use this format, so all disk entries from createCacheParams are
     * written as PNG.
     */
    public static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    
    public static Set<String> loadingKeys = new HashSet<String>();
    /**
     * Becomes null after closeCache; every method and task checks for null before use, so a closed
     * worker still runs but skips all caching.
     */
    public ImageCache cache;
    /**
     * When true, both task types skip their remaining lookup steps and onPostExecute turns any
     * result into null before the callback runs.
     */
    public boolean disposed = false;
    /**
     * Background tasks block in a wait loop on pauseLock while this is true. Clearing it does not
     * wake them; they recheck only after a notify on pauseLock.
     */
    public boolean paused = false;
    public final Object pauseLock = new Object();
    /**
     * Both task types hold this lock while they read, decode, transform and store. So on a
     * parallel executor only one task per worker does cache work at a time.
     */
    public final Object cacheLock = new Object();
    public BitmapDrawable placeholder = null;
    /**
     * Read once from the application context when the worker is built; every drawable the tasks
     * create is bound to these Resources.
     */
    public Resources resources = WwUtil.appContext.getResources();

    /**
     * The cache is built here, but the disk side is opened later by a background CacheCommandTask,
     * so the constructor does not block on disk I/O.
     */
    public ImageWorker(String namespace) {
        initCache(namespace);
    }

    /**
     * The disk limit is 200 × 1024 × 1024 = 209,715,200 bytes and the memory limit is 100 × 1024 ×
     * 1024 = 104,857,600 bytes.
     */
    public static ImageCache.ImageCacheParams createCacheParams(String namespace) {
        final ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(namespace);
        params.diskCacheEnabled = true;
        params.maxDiskSize = 200 * 1024 * 1024;
        params.maxMemorySize = 100 * 1024 * 1024;
        params.compressFormat = compressFormat;
        return params;
    }

    public void flush() {
        if (cache != null) {
            cache.flush();
        }
    }

    /**
     * The key goes through String.valueOf, so a null key becomes "null". Only the memory entry is
     * dropped; any disk entry stays.
     */
    public void remove(Object key) {
        if (cache != null) {
            cache.removeFromMemoryCache(String.valueOf(key));
        }
    }

    /**
     * This does nothing while a cache exists. After closeCache sets cache to null, calling it
     * again builds a fresh cache and queues a new disk init.
     */
    public final void initCache(String namespace) {
        if (cache == null) {
            cache = new ImageCache(createCacheParams(namespace));
            new CacheCommandTask().execute(CacheCommandTask.CMD_INIT_DISK_CACHE);
        }
    }

    public void releaseMemory() {
        if (cache != null) {
            cache.clearMemoryCache();
        }
    }

    /**
     * After this runs, loads still work but nothing is cached until initCache is called again.
     */
    public void closeCache() {
        if (cache != null) {
            cache.close();
            cache = null;
        }
    }

    /**
     * With no cache this reports true, so callers treat every path as uncached.
     */
    public boolean isNotCached(String path) {
        return cache != null ? cache.isNotCached(path) : true;
    }

    public void clearDiskCache() {
        if (cache != null) {
            cache.clearCache();
        }
    }

    public ImageCache getImageCache() {
        return cache;
    }

    public ImageCache getCacheInstance() {
        return cache;
    }

    /**
     * Only CMD_RELEASE_MEMORY is queued, so the memory cache is cleared off the main thread while
     * disk entries remain.
     */
    public void clearAllAsync() {
        new CacheCommandTask().execute(CacheCommandTask.CMD_RELEASE_MEMORY);
    }

    /**
     * Runs on the CacheCommandTask background thread; a failure is logged with its message and not
     * rethrown.
     */
    public void initDiskCache() {
        if (cache != null) {
            try {
                cache.initDiskCache();
            } catch (Exception e) {
                Logger3.logWarnDev("ImageWorker", "ImageWorker:initDiskCacheInternal:", e.getMessage());
            }
        }
    }

    /**
     * Returns HashService.matchesKey only when this worker also implements HashService. Otherwise,
     * or if that call throws anything, it returns false. Both tasks pass the result as the first
     * argument of disk cache reads and writes.
     */
    public boolean storeKey(String key, boolean isW) {
        try {
            if (this instanceof HashService) {
                return ((HashService) this).matchesKey(key, isW);
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * The cache key is filePath when it is non-empty, otherwise imageUrl. A memory-cache hit comes
     * back at once unless forceRefresh is set. Otherwise the result is null and the image arrives
     * later through callBack.
     * With a null exec nothing loads. With a null callBack only the memory cache is checked.
     */
    public BitmapDrawable loadImage(String imageUrl, String filePath, long fileSize, String desKey, String attachurl, byte[] fileKey, byte[] iv, byte[] checksum, byte[] encodingKey, ImageLoadCallback3 callBack, boolean isScaleEnabled, boolean isSaveToDisk, boolean forceRefresh, Executor exec) {
        // Example: with filePath "a.jpg" and imageUrl "u1" the key is "a.jpg"; with an empty
        // filePath it is "u1".
        String cacheKey = null;
        // An empty but non-null imageUrl with an empty filePath gets past this check and yields
        // the cache key "".
        if (imageUrl == null && TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (exec == null) {
            return null;
        }
        if (!TextUtils.isEmpty(filePath)) {
            cacheKey = filePath;
        } else {
            cacheKey = imageUrl;
        }
        BitmapDrawable drawable = null;
        // forceRefresh skips this synchronous lookup; isSaveToDisk is passed as the memory
        // lookup's second argument.
        if (cache != null && !forceRefresh) {
            drawable = cache.getBitmapFromMemoryCache(cacheKey, isSaveToDisk);
        }
        if (isDebug(cacheKey)) {
            Logger3.debugLog("ImageWorker", "loadImage imageWork START drawable: ", drawable, " callBack: ", callBack, cacheKey);
        }
        if (drawable != null) {
            return drawable;
        }
        // Without a callback there is no way to deliver a later result, so no task is started and
        // the call ends as a memory-only probe.
        if (callBack != null) {
            LoadTask loadTask = new LoadTask(callBack);
            loadTask.transform = isScaleEnabled;
            loadTask.useMemoryCache = isSaveToDisk;
            // desKey is converted by StringUtil.toBytes. If a download is needed without a file
            // path, startDownload hands these bytes, in hex, to DownloadTask as its url.
            loadTask.aesKey = StringUtil.toBytes(desKey);
            loadTask.fileSize = fileSize;
            // A non-empty filePath later sends a miss to downloadToFile, the FileTransferEngine
            // route, rather than to DownloadTask.
            loadTask.needsDownload = !TextUtils.isEmpty(filePath);
            loadTask.checksum = checksum;
            loadTask.fileKey = fileKey;
            loadTask.iv = iv;
            loadTask.encodingKey = encodingKey;
            loadTask.fileName = attachurl;
            // forceRefresh travels as the task's encrypted flag, which makes LoadTask skip both
            // the memory and the disk cache.
            loadTask.encrypted = forceRefresh;
            WwLog.logInfo("ImageWorker", "loadImage2", cacheKey);
            loadTask.executeOnExecutor(exec, cacheKey);
        }
        return null;
    }

    /**
     * Unlike loadImage, this always checks the memory cache and takes aesKey as raw bytes. It
     * leaves fileName, encodingKey and the encrypted flag at their defaults, so neither cache is
     * skipped.
     */
    public BitmapDrawable loadImageSimple(String imageUrl, String filePath, long fileSize, byte[] aesKey, byte[] fileKey, byte[] iv, byte[] checksum, ImageLoadCallback3 callBack, boolean isScaleEnabled, boolean isSaveToDisk, Executor exec) {
        String cacheKey;
        if (imageUrl == null && TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (exec == null) {
            return null;
        }
        if (!TextUtils.isEmpty(filePath)) {
            cacheKey = filePath;
        } else {
            cacheKey = imageUrl;
        }
        BitmapDrawable drawable = null;
        if (cache != null) {
            drawable = cache.getBitmapFromMemoryCache(cacheKey, isSaveToDisk);
        }
        if (isDebug(cacheKey)) {
            Logger3.logVerbose("ImageWorker", "loadImage imageWork, key: " + cacheKey);
        }
        if (drawable != null) {
            return drawable;
        }
        if (callBack != null) {
            LoadTask loadTask = new LoadTask(callBack);
            loadTask.transform = isScaleEnabled;
            loadTask.useMemoryCache = isSaveToDisk;
            loadTask.aesKey = aesKey;
            loadTask.fileSize = fileSize;
            // A filePath must also pass StringUtil.isBlank before it counts; only then does a miss
            // take the file download route.
            boolean needsDownload = !TextUtils.isEmpty(filePath) && !StringUtil.isBlank(filePath);
            loadTask.needsDownload = needsDownload;
            loadTask.checksum = checksum;
            loadTask.fileKey = fileKey;
            loadTask.iv = iv;
            WwLog.logInfo("ImageWorker", "loadImage1", cacheKey);
            loadTask.executeOnExecutor(exec, cacheKey);
        }
        return null;
    }

    public static void setGlobalCallback(DownloadAuthProvider fileDownloadCallback) {
        downloadAuthProvider = fileDownloadCallback;
    }

    /**
     * Returns null here; LoadTask calls it after a disk miss and before processBitmap, so an
     * override can supply a bitmap from another source.
     */
    public Bitmap decodeFallback(Object data) {
        return null;
    }

    /**
     * LoadTask.onPostExecute starts a download only if this is non-null; downloadImage also passes
     * it as loadImage's executor, so null there means nothing loads.
     */
    public abstract Executor getExecutor();

    public final boolean isDebug(Object key) {
        return debug;
    }

    /**
     * Called with the key and the task's needsDownload flag after a null result, to decide whether
     * a download starts or the callback gets null.
     */
    public abstract boolean shouldDownload(Object key, boolean z);

    /**
     * Its answer is passed as savePlane when a drawable is stored, which also selects
     * addDrawableToCache in createDrawable for downloaded files.
     */
    public abstract boolean shouldStoreOnDisk(Object key);

    /**
     * The AtomicReference starts out holding the task's useMemoryCache flag.
     */
    public abstract Bitmap processBitmap(Object data, AtomicReference<Boolean> atomicReference);

    /**
     * Called after any transform and before the drawable is created; the boolean is false from
     * DownloadTask and needsDownload from LoadTask.
     */
    public abstract Bitmap cacheBitmap(Bitmap bitmap, Object data, boolean z);

    /**
     * DownloadTask passes its key, its url (hex of LoadTask.aesKey) and its path
     * (LoadTask.fileName).
     */
    public abstract Bitmap processDownload(Object data, String str, String str2);

    public abstract Bitmap transformBitmap(Bitmap bitmap);

    /**
     * Each execute carries one Integer command, and the matching cache method runs on the
     * AsyncTask background thread. An unknown number falls through the switch and does nothing.
     */
    public class CacheCommandTask extends AsyncTask<Object, Void, Void> {
        static final int CMD_RELEASE_MEMORY = 0;
        static final int CMD_INIT_DISK_CACHE = 1;
        static final int CMD_CLEAR_DISK_CACHE = 2;
        static final int CMD_CLOSE_CACHE = 3;
        static final int CMD_FLUSH_CACHE = 4;

        @Override
        public Void doInBackground(Object... args) {
            // The first argument must be an Integer. Any other type throws ClassCastException, and
            // null throws NullPointerException on unboxing.
            int cmd = (Integer) args[0];
            switch (cmd) {
                case CMD_RELEASE_MEMORY /* 0 */:
                    releaseMemory();
                    break;
                case CMD_CLOSE_CACHE /* 3 */:
                    closeCache();
                    break;
                case CMD_FLUSH_CACHE /* 4 */:
                    flush();
                    break;
                case CMD_INIT_DISK_CACHE /* 1 */:
                    initDiskCache();
                    break;
                case CMD_CLEAR_DISK_CACHE /* 2 */:
                    clearDiskCache();
                    break;
            }
            return null;
        }
    }

    /**
     * Second-stage fetch that LoadTask starts when a miss needs a download and needsDownload is
     * false. It runs processDownload instead of reading a file.
     */
    public class DownloadTask extends AsyncTask<Object, Void, BitmapDrawable> {
        public final ImageLoadCallback3 callback;
        public byte[] aesKey;
        public String path;
        public Object savedKey;
        public boolean scaleEnabled = false;
        public boolean saveToDisk = true;
        public boolean forceRefresh = false;
        public Object key;
        public String url;
        
        public DownloadTask(ImageLoadCallback3 callback) {
            this.callback = callback;
        }

        /**
         * The pause wait happens before the key is read, so a paused worker delays the download
         * itself, not just the delivery of its result.
         */
        @Override
        public BitmapDrawable doInBackground(Object... params) {
            try {
                Bitmap bitmap;
                synchronized (pauseLock) {
                    // Cancelling breaks the loop only after onCancelled's notifyAll wakes this
                    // thread, because wait releases pauseLock and sleeps until notified.
                    while (paused && !isCancelled()) {
                        try {
                            pauseLock.wait();
                        } catch (Exception e) {
                            Logger3.logWarnDev("ImageWorker", "doInBackground :", e.getMessage());
                        }
                    }
                }
                this.key = params[0];
                bitmap = processDownload(this.key, this.url, this.path);
                if (isDebug(this.key)) {
                    Logger3.debugLog("ImageWorker", "loadImage imageWork processDownload drawable: ", bitmap, this.key);
                }
                if (bitmap == null) {
                    Logger3.logVerbose("ImageWorker", "loadImage imageWork processDownload drawable is null", this.key);
                }
                // The transform, the cacheBitmap hook and the cache update all happen under
                // cacheLock, so they cannot interleave with another task's cache work.
                synchronized (cacheLock) {
                    String k = String.valueOf(this.key);
                    if (bitmap != null && this.scaleEnabled) {
                        bitmap = transformBitmap(bitmap);
                    }
                    if (bitmap != null) {
                        cacheBitmap(bitmap, this.key, false);
                    }
                    if (bitmap != null) {
                        // storeKey is asked with false here because this route never downloads a
                        // file; shouldStoreOnDisk decides savePlane.
                        return storeAndCreateDrawable(storeKey(k, false), k, bitmap, shouldStoreOnDisk(k));
                    }
                    return null;
                }
            } catch (Throwable ex) {
                WwLog.logError("gyz", ex);
                return null;
            }
        }

        @Override
        public void onCancelled(BitmapDrawable bitmapDrawable) {
            super.onCancelled(bitmapDrawable);
            synchronized (pauseLock) {
                try {
                    pauseLock.notifyAll();
                } catch (Exception e) {
                    Logger3.logWarnDev("ImageWorker", "onCancelled" + e.getMessage());
                }
            }
        }

        @Override
        public void onPostExecute(BitmapDrawable bitmapDrawable) {
            if (isCancelled() || disposed) {
                bitmapDrawable = null;
            }
            if (bitmapDrawable == null) {
                WwLog.logWarn("gyz", "waring image onPostExecute callback key: " + this.key + "   BitmapDrawable: " + bitmapDrawable);
            }
            if (isDebug(this.key)) {
                WwLog.logDebug("ImageWorker", "loadImage imageWork processDownload onPostExecute drawable: ", bitmapDrawable, " callBack: ", this.callback, this.key);
            }
            if (this.callback != null) {
                this.callback.onCallBack(this.key, 0, bitmapDrawable);
            }
        }

        /**
         * Wraps the bitmap in CompatBitmapDrawable when DeviceCompat.isNativeDrawableSupported is
         * false. The drawable is still returned when the cache is closed; it is just not stored.
         */
        public final BitmapDrawable storeAndCreateDrawable(boolean saveSourceToDiskCache, String key, Bitmap value, boolean savePlane) {
            BitmapDrawable drawable = null;
            if (value != null) {
                if (DeviceCompat.isNativeDrawableSupported()) {
                    drawable = new BitmapDrawable(resources, value);
                } else {
                    drawable = new CompatBitmapDrawable(resources, value);
                }
                if (cache != null) {
                    cache.updateCache(saveSourceToDiskCache, key, drawable, this.saveToDisk, false, savePlane);
                }
            }
            return drawable;
        }
    }

    /**
     * First-stage load run per request. useMemoryCache comes from isSaveToDisk and encrypted from
     * forceRefresh, and needsDownload picks the download route after a miss.
     */
    public class LoadTask extends AsyncTask<Object, Void, BitmapDrawable> {
        public final ImageLoadCallback3 callback;
        public byte[] aesKey = null;
        public boolean transform = false;
        public boolean useMemoryCache = true;
        public long fileSize = 0L;
        public String fileName = null;
        public byte[] fileKey = null;
        public byte[] iv = null;
        public byte[] checksum = null;
        public boolean needsDownload = false;
        public byte[] encodingKey = null;
        public Object key;
        public boolean encrypted = false;
        
        public LoadTask(ImageLoadCallback3 callback) {
            this.callback = callback;
        }

        /**
         * On a hit this returns the drawable. A null result means a miss, a cancellation or a
         * failure, and sends onPostExecute to its download decision.
         */
        @Override
        public BitmapDrawable doInBackground(Object... params) {
            try {
                if (isDebug(params[0])) {
                    WwLog.logDebug("ImageWorker", "loadImage imageWork doInBackground init", params[0]);
                }
                synchronized (pauseLock) {
                    while (paused && !isCancelled()) {
                        try {
                            pauseLock.wait();
                        } catch (Exception e) {
                            WwLog.logError("ImageWorker", "doInBackground :", e);
                        }
                    }
                }
                Bitmap bitmap;
                // The memory cache is checked again under the lock because another task for the
                // same key may have filled it while this one waited.
                synchronized (cacheLock) {
                    this.key = params[0];
                    String k = String.valueOf(this.key);
                    BitmapDrawable cachedDrawable = null;
                    if (cache != null && !this.encrypted) {
                        cachedDrawable = cache.getBitmapFromMemoryCache(k, this.useMemoryCache);
                        if (cachedDrawable != null) {
                            if (isDebug(k)) {
                                WwLog.logDebug("ImageWorker", "loadImage imageWork doInBackground getcache drawable: ", cachedDrawable, k);
                            }
                            return cachedDrawable;
                        }
                    }
                    // The lookup order is memory cache, disk cache, decodeFallback, processBitmap.
                    // Each step runs only if the earlier ones gave nothing and the task is neither
                    // cancelled nor disposed. A forced refresh skips both caches.
                    if (cache != null && !this.encrypted && !isCancelled() && !disposed) {
                        // The disk read gets storeKey's answer for this key and needsDownload as
                        // its first argument.
                        bitmap = cache.getBitmapFromDiskCache(storeKey(k, this.needsDownload), k);
                        if (isDebug(k)) {
                            WwLog.logDebug("ImageWorker", "loadImage imageWork doInBackground getBitmapFromDiskCache drawable: ", bitmap, k, " mDiskLruCache: ", cache.getDiskLruCache());
                        }
                        if (bitmap == null) {
                            bitmap = decodeFallback(this.key);
                        }
                        if (bitmap != null && this.transform) {
                            bitmap = transformBitmap(bitmap);
                        }
                        if (bitmap != null) {
                            // cacheBitmap runs before the drawable is built, so a subclass sees
                            // the transformed bitmap.
                            cacheBitmap(bitmap, this.key, this.needsDownload);
                        }
                        if (bitmap != null) {
                            // With a null filePath, createDrawable stores a disk hit through
                            // updateCache with savePlane false.
                            return createDrawable(storeKey(k, this.needsDownload), k, bitmap, null, false);
                        }
                    } else {
                        bitmap = null;
                    }
                    // processBitmap still runs when the cache is closed or the encrypted flag
                    // skipped both caches, as long as the task is neither cancelled nor disposed.
                    if (bitmap == null && !isCancelled() && !disposed) {
                        AtomicReference<Boolean> mfs = new AtomicReference<>(Boolean.valueOf(this.useMemoryCache));
                        bitmap = processBitmap(params[0], mfs);
                        if (bitmap != null && this.transform) {
                            bitmap = transformBitmap(bitmap);
                        }
                        if (isDebug(k)) {
                            WwLog.logDebug("ImageWorker", "loadImage imageWork doInBackground processBitmap drawable: ", bitmap, k);
                        }
                    }
                    if (bitmap != null) {
                        // Here savePlane comes from shouldStoreOnDisk, unlike the disk hit above,
                        // which passes false.
                        return createDrawable(storeKey(k, this.needsDownload), k, bitmap, null, shouldStoreOnDisk(k));
                    }
                    // cachedDrawable is null at this point, because a memory hit returned earlier,
                    // so every miss ends with null.
                    return cachedDrawable;
                }
            } catch (Throwable ex) {
                WwLog.logError("gyz", "imagework doInBackground", ex);
                return null;
            }
        }

        @Override
        public void onCancelled(BitmapDrawable bitmapDrawable) {
            super.onCancelled(bitmapDrawable);
            synchronized (ImageWorker.this.pauseLock) {
                try {
                    ImageWorker.this.pauseLock.notifyAll();
                } catch (Exception e) {
                    WwLog.logError("ImageWorker", "onCancelled" + e.getMessage());
                }
            }
        }

        @Override
        public void onPostExecute(BitmapDrawable bitmapDrawable) {
            if (isCancelled() || disposed) {
                bitmapDrawable = null;
            }
            ImageLoadCallback3 cb = this.callback;
            if (isDebug(this.key)) {
                WwLog.logDebug("ImageWorker", "loadImage imageWork onPostExecute  drawable: ", bitmapDrawable, " callBack: ", cb, this.key);
            }
            if (bitmapDrawable == null) {
                if (shouldDownload(this.key, this.needsDownload) && getExecutor() != null) {
                    startDownload(cb);
                    return;
                }
                WwLog.logWarn("gyz", "waring image onPostExecute callback key: " + this.key + "   BitmapDrawable: " + bitmapDrawable);
            }
            // The key is assigned only inside doInBackground, so if that failed before assignment
            // the callback is skipped entirely.
            if (this.key != null) {
                notifyCallback(0, cb, bitmapDrawable);
            }
        }

        /**
         * A non-empty filePath with savePlane true goes to addDrawableToCache with that path; any
         * other case goes to updateCache. Example: decodeFromFile passes its temp path, so it
         * takes the first branch when shouldStoreOnDisk says true.
         */
        public final BitmapDrawable createDrawable(boolean saveSourceToDiskCache, String key, Bitmap value, String filePath, boolean savePlane) {
            BitmapDrawable drawable = null;
            if (value != null) {
                if (DeviceCompat.isNativeDrawableSupported()) {
                    drawable = new BitmapDrawable(resources, value);
                } else {
                    drawable = new CompatBitmapDrawable(resources, value);
                }
                if (cache == null) {
                    return drawable;
                }
                if (TextUtils.isEmpty(filePath) || !savePlane) {
                    cache.updateCache(saveSourceToDiskCache, key, drawable, this.useMemoryCache, false, savePlane);
                } else {
                    cache.addDrawableToCache(saveSourceToDiskCache, key, drawable, filePath, this.useMemoryCache, false);
                }
            }
            return drawable;
        }

        /**
         * The DownloadTask gets this.callback, the same object onPostExecute passes as cb. Its url
         * is the hex of aesKey, and its own aesKey field takes encodingKey.
         */
        public final void startDownload(ImageLoadCallback3 cb) {
            if (this.needsDownload) {
                downloadToFile(cb);
                return;
            }
            DownloadTask downloadTask = new DownloadTask(this.callback);
            downloadTask.scaleEnabled = this.transform;
            downloadTask.saveToDisk = this.useMemoryCache;
            downloadTask.forceRefresh = this.encrypted;
            downloadTask.aesKey = this.encodingKey;
            downloadTask.url = StringUtil.bytesToHex(this.aesKey);
            downloadTask.path = this.fileName;
            downloadTask.savedKey = this.key;
            WwLog.logInfo("ImageWorker", "startDownloadTask", this.key);
            downloadTask.executeOnExecutor(getExecutor(), this.key);
        }

        public final void downloadToFile(final ImageLoadCallback3 callBack) {
            // The temp file goes in the cache's decrypted-file location, named from the disk hash
            // of the key plus ".temp". It is deleted only after a successful decode.
            final String savePath = cache.getDecryptedFilePath(ImageCache.hashKeyForDisk(String.valueOf(this.key))) + ".temp";
            final int fileType = ImageResizer.getFileType(String.valueOf(this.key));
            // The expected size is sent only when FileTransferEngine.isFileType accepts the type
            // from ImageResizer; otherwise 0 is sent.
            final long size = FileTransferEngine.isFileType(fileType) ? this.fileSize : 0L;
            FileTransferEngine.getInstance().startFileDownloadChecked(ImageResizer.getFileUrl(String.valueOf(this.key)), fileType, size, savePath, this.aesKey, this.fileKey, this.iv, this.checksum, "", StringUtil.bytesToBase64(this.encodingKey), new FileTransferEngine.DownloadListener() {
                @Override
                public void onDownloadProgressChanged(String key, long curSize, long totalSize) {
                }

                @Override
                public void onFileDownloaded(String key, int errorCode) {
                    if (isDebug(LoadTask.this.key)) {
                        WwLog.logDebug("ImageWorker", "loadImage imageWork onPostExecute download data: ", LoadTask.this.key, "mAesKey:", LoadTask.this.aesKey == null ? "null" : "<hidden>", "fileType:", Integer.valueOf(fileType), "size:", Long.valueOf(size), " errorCode: ", Integer.valueOf(errorCode), "savePath:", savePath);
                    }
                    if (errorCode != 0) {
                        LoadTask.this.notifyCallback(errorCode, callBack, null);
                    } else {
                        LoadTask.this.decodeFromFile(key, savePath, callBack);
                    }
                }
            });
        }

        /**
         * Only a StatusImageCallback receives errorCode; a plain ImageLoadCallback3 always gets
         * mode 0, so it cannot tell a failed download from a missing image.
         */
        public final void notifyCallback(int errorCode, ImageLoadCallback3 cb, BitmapDrawable drawable) {
            if (cb != null) {
                if (cb instanceof StatusImageCallback) {
                    ((StatusImageCallback) cb).onCallBackWithStatus(errorCode, this.key, drawable);
                } else {
                    cb.onCallBack(this.key, 0, drawable);
                }
            }
        }

        /**
         * Decoding runs on ThreadUtil's IO scheduler and the callback on the Android main thread.
         * A decode failure is logged, and the callback gets null.
         */
        public final void decodeFromFile(final String key, final String filePath, final ImageLoadCallback3 callBack) {
            Observable.create(new Observable.OnSubscribe<BitmapDrawable>() {
                @Override
                public void call(Subscriber<? super BitmapDrawable> subscriber) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = ImageUtils.decodeRotatedBitmap(filePath);
                        if (bitmap != null) {
                            if (LoadTask.this.transform) {
                                // The transform runs off the main thread here, just as it does in
                                // the AsyncTask routes, before cacheBitmap sees the bitmap.
                                bitmap = transformBitmap(bitmap);
                            }
                            cacheBitmap(bitmap, key, LoadTask.this.needsDownload);
                        }
                    } catch (Throwable th) {
                        WwLog.logError("ImageWorker", " onDownloadCompleted ", th);
                    }
                    BitmapDrawable drawable = null;
                    if (bitmap != null) {
                        drawable = LoadTask.this.createDrawable(storeKey(String.valueOf(LoadTask.this.key), LoadTask.this.needsDownload), String.valueOf(LoadTask.this.key), bitmap, filePath, shouldStoreOnDisk(String.valueOf(LoadTask.this.key)));
                        // Deletion happens only after a drawable exists, so a temp file that
                        // failed to decode stays on disk.
                        FileUtil.deleteFilePath(filePath);
                    }
                    subscriber.onNext(drawable);
                    subscriber.onCompleted();
                }
            }).subscribeOn(ThreadUtil.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<BitmapDrawable>() {
                @Override
                public void call(BitmapDrawable bitmapDrawable) {
                    LoadTask.this.notifyCallback(0, callBack, bitmapDrawable);
                }
            }).subscribe();
        }
    }

    /** loadImage with the work run on the handler's thread. */
    public BitmapDrawable loadImage(String imageUrl, String filePath, long fileSize, String desKey, String attachurl, byte[] fileKey, byte[] iv, byte[] checksum, byte[] encodingKey, ImageLoadCallback3 callBack, boolean isScaleEnabled, boolean isSaveToDisk, boolean forceRefresh, android.os.Handler handler) {
        return loadImage(imageUrl, filePath, fileSize, desKey, attachurl, fileKey, iv, checksum, encodingKey, callBack, isScaleEnabled, isSaveToDisk, forceRefresh, handler == null ? null : (Executor) handler::post);
    }

    /**
     * Fetches the image at the address (through the file transfer engine when filePath is given) into
     * the memory and disk caches on the worker's executor; callBack, when given, hears the result.
     */
    public void downloadImage(String url, int type, String filePath, ImageLoadCallback3 callBack) {
        WwLog.logInfo("ImageWorker", "downloadImage", type, url);
        ImageLoadCallback3 cb = callBack != null ? callBack : new ImageLoadCallback3() {
            @Override
            public void onCallBack(Object key, int mode, BitmapDrawable drawable) {
            }
        };
        // A memory hit returns a drawable at once, so it is passed to the callback here, keyed by
        // filePath when non-empty, else by url, matching loadImage's cache key.
        BitmapDrawable cached = loadImage(url, filePath, 0L, "", "", null, null, null, null, cb, false, true, false, getExecutor());
        if (cached != null) {
            cb.onCallBack(!TextUtils.isEmpty(filePath) ? filePath : url, 0, cached);
        }
    }
}
