/*
 * Two-level bitmap cache: an in-memory LruCache of BitmapDrawables measured in bytes, and a
 * DiskLruCache directory whose entry files are passed through WwFileCrypto after being written and
 * decrypted into temporary copies before decoding. Caller keys are turned into an MD5 hex name by
 * hashKeyForDisk, and that one name is used as the memory key, the disk entry key and the
 * "<name>.0" file name. The constructor builds the memory cache, but the disk cache opens only
 * through initDiskCache; until then the disk methods return null or do nothing. Methods that use
 * diskLruCache (other than its getter) hold lock, and getBitmapFromDiskCache waits on lock while
 * initializing is set.
 */
package com.tencent.wework.common.imgcache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.fragment.app.Fragment;

import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Iterator;

import unnamed.Logger3;
import unnamed.RecyclingBitmapDrawable;
import unnamed.StringChecks;
import unnamed.VersionUtils;
import unnamed.WwLog;

public class ImageCache {
    /**
     * PNG, assigned in the static block; it is the default ImageCacheParams.compressFormat used by
     * addToDiskCache, while addBitmapToCache always re-encodes as JPEG.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT;

    /**
     * Lock guarding the disk cache and its initialization.
     */
    public final Object lock;

    /**
     * Indicates if the disk cache is being initialized.
     */
    public boolean initializing;

    /**
     * Null until initDiskCache opens it, and set back to null by close and clearCache; the disk
     * write and read methods check it under lock and treat null as "no disk cache".
     */
    public DiskLruCache diskLruCache;

    /**
     * Keys are hashed names from hashKeyForDisk, never raw keys; null when memoryCacheEnabled is
     * false, so every use checks it first.
     */
    public LruCache<String, BitmapDrawable> memoryCache;

    /**
     * Created only when the memory cache is enabled and the platform is Honeycomb or later;
     * otherwise it stays null, and getReusableBitmap and clearMemoryCache check for that.
     */
    public HashSet<SoftReference<Bitmap>> reusableBitmaps;

    /**
     * Set once by init and read by every method afterwards, including for the cache directory,
     * sizes and compression settings.
     */
    public ImageCacheParams cacheParams;

    static {
        DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    }

    /**
     * lock must exist before init runs, because init may call initDiskCache, which synchronizes on
     * it.
     */
    public ImageCache(ImageCacheParams cacheParams) {
        lock = new Object();
        initializing = false;

        init(cacheParams);
    }

    @TargetApi(9)
    public static long getUsableSpace(File dir) {
        // On older platforms the space is computed from StatFs; both casts to long keep the
        // product from overflowing int, e.g. 4096-byte blocks times 1,000,000 free blocks gives
        // 4,096,000,000, which exceeds Integer.MAX_VALUE.
        if (VersionUtils.hasGingerbread())
            return dir.getUsableSpace();

        StatFs fs = new StatFs(dir.getPath());

        return (long)fs.getBlockSize() * (long)fs.getAvailableBlocks();
    }

    public static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
        // Integer division gives the decoded size, e.g. outWidth 1000 and inSampleSize 4 give 250;
        // inSampleSize must be non-zero or this throws ArithmeticException. Only an exact width
        // and height match is accepted.
        int width = targetOptions.outWidth / targetOptions.inSampleSize;
        int height = targetOptions.outHeight / targetOptions.inSampleSize;

        return candidate.getWidth() == width && candidate.getHeight() == height;
    }

    /**
     * Null maps to the fixed name "null_key", so every null key shares one entry. Otherwise the
     * key's bytes in the platform default charset are MD5-hashed and turned to hex by
     * StringChecks.bytesToHex; if that fails for any reason the decimal String.hashCode is used
     * instead, so the method never throws for a non-null key.
     */
    public static String hashKeyForDisk(String key) {
        if (key == null)
            return "null_key";

        String cacheKey;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(key.getBytes());
            cacheKey = StringChecks.bytesToHex(digest.digest());
        } catch (Throwable err) {
            cacheKey = String.valueOf(key.hashCode());
        }

        return cacheKey;
    }

    @TargetApi(12)
    public static int getBitmapSize(BitmapDrawable value) {
        // Size in bytes, e.g. a 100x100 ARGB_8888 bitmap gives 40,000 either way; older platforms
        // use row bytes times height because getByteCount is unavailable there.
        Bitmap bitmap = value.getBitmap();

        // HC-MR1 and later
        if (VersionUtils.hasHoneycombMR1()) {
            return bitmap.getByteCount();
        }

        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static File getDiskCacheDirFor(String imageFileName) {
        // The formatted cache root path is prefixed directly to the name, so the directory is
        // "<cache root>/<imageFileName>" when formatDirPath supplies the trailing separator.
        StringBuffer dirName = new StringBuffer(FileUtil.formatDirPath(FileUtilLocal.getCacheRootPath()));
        dirName.append(imageFileName);
        return new File(dirName.toString());
    }

    /**
     * Replaces cacheParams and rebuilds memoryCache; the disk cache opens here only when
     * initOnCreate is true (false by default), so otherwise callers must call initDiskCache
     * themselves.
     */
    public final void init(ImageCacheParams cacheParams) {
        this.cacheParams = cacheParams;

        // Set up memory cache
        if (this.cacheParams.memoryCacheEnabled) {
            WwLog.logDebug("ImageCache",
                    "Memory cache created (size = " + this.cacheParams.maxMemorySize + ")");

            if (VersionUtils.hasHoneycomb()) {
                reusableBitmaps = new HashSet<SoftReference<Bitmap>>();
            }

            memoryCache = new LruCache<String, BitmapDrawable>(
                    this.cacheParams.maxMemorySize) {
                /**
                 * Notify the removed entry that is no longer being cached.
                 */
                @Override
                public void entryRemoved(boolean evicted, String key,
                                            BitmapDrawable oldValue, BitmapDrawable newValue) {
                    // A recycling drawable is told it left the cache so its own counting can
                    // release the bitmap; other drawables may instead have their bitmap kept as a
                    // soft reference, up to 30 of them, only when diskCacheClearEnabled is set
                    // (false by default).
                    if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
                        // The removed entry is a recycling drawable, so notify it
                        // that it has been removed from the memory cache
                        ((RecyclingBitmapDrawable) oldValue).setIsCached(false);
                    } else {
                        // The removed entry is a standard BitmapDrawable

                        if (VersionUtils.hasHoneycomb() && reusableBitmaps.size() < 30
                                && ImageCache.this.cacheParams.diskCacheClearEnabled) {
                            // Keep the bitmap in a SoftReference set for possible use with inBitmap later
                            reusableBitmaps.add(new SoftReference<Bitmap>(oldValue.getBitmap()));
                        }
                    }
                }

                /**
                 * Measure item size in bytes rather than units which is more practical for a bitmap
                 * cache
                 */
                @Override
                public int sizeOf(String key, BitmapDrawable value) {
                    // A zero size is charged as 51,200 bytes so such entries still count toward
                    // maxMemorySize and cannot fill the cache for free; the default limit is
                    // 104,857,600 bytes.
                    final int bitmapSize = ImageCache.getBitmapSize(value);
                    return bitmapSize == 0 ? 50 * 1024 : bitmapSize;
                }
            };
        }

        if (cacheParams.initOnCreate)
            initDiskCache();
    }

    /**
     * Setting initializing inside the lock makes getBitmapFromDiskCache callers wait; the finally
     * block always clears it and calls notifyAll, even on the early returns, so waiters are never
     * left blocked.
     */
    public void initDiskCache() {
        // Set up disk cache
        synchronized (lock) {
            initializing = true;

            try {
                // An already open cache is kept, which makes repeated calls harmless.
                if (diskLruCache != null && !diskLruCache.isClosed())
                    return;

                File directory = this.cacheParams.directory;

                // Set up disk cache
                if (!this.cacheParams.diskCacheEnabled || directory == null)
                    return;

                if (!directory.exists()) {
                    directory.mkdirs();
                }

                try {
                    Logger3.d("ImageCache", "initDiskCache Disk cache initialize usableSpace: ",
                            getUsableSpace(directory),
                            " mCacheParams.diskCacheSize: ",
                            this.cacheParams.maxDiskSize);
                    // One value per entry, so each entry's data lives at file index 0, matching
                    // the "<name>.0" paths built by getFilePath; a failure only logs and leaves
                    // diskLruCache null.
                    diskLruCache = DiskLruCache.open(directory, 1, 1, this.cacheParams.maxDiskSize);

                    Logger3.d("ImageCache", "initDiskCache succ");
                } catch (Exception err) {
                    Logger3.v("ImageCache", "initDiskCache - ", err);
                }
            }
            catch (Throwable err) {
                WwLog.logWarnDev("ImageCache", "initDiskCache", err.getMessage());
            }
            finally {
                initializing = false;
                lock.notifyAll();
            }
        }
    }

    /**
     * evictAll runs entryRemoved for each entry, which may add soft references to reusableBitmaps;
     * clearing the set afterwards drops those as well.
     */
    public void clearMemoryCache() {
        if (memoryCache != null) {
            try {
                memoryCache.evictAll();
            } catch (Exception e) {
                WwLog.logAssert("ImageCache", e);
            }
        }

        if (reusableBitmaps != null) {
            reusableBitmaps.clear();
        }
    }


    /**
     * The key is hashed first because memory entries are stored under hashed names; any exception
     * is ignored.
     */
    public void removeFromMemoryCache(String key) {
        try {
            key = ImageCache.hashKeyForDisk(key);

            if (memoryCache != null) {
                memoryCache.remove(key);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Hashes the key once and reuses the name for both caches; a null key or value stores nothing.
     * initBeforeInsert decides whether addToDiskCache replaces an existing disk entry.
     */
    public void updateCache(boolean decrypt, String key, BitmapDrawable value,
                            boolean toMemory, boolean initBeforeInsert, boolean toDisk) {
        if (key == null || value == null)
            return;

        // Add to memory cache
        String hashedKey = ImageCache.hashKeyForDisk(key);

        if (toMemory) {
            addToMemoryCache(value, hashedKey);
        }

        if (toDisk) {
            addToDiskCache(key, value, initBeforeInsert, hashedKey);
        }
    }

    /**
     * Returns the path of a newly written disk file, or null when there is no disk cache, an entry
     * already exists, no editor is granted, or writing fails. With toMemory true the raw bytes go
     * to disk unchanged and nothing is put in memory; with toMemory false the bytes are decoded
     * once (bounded by maxMemSize), the bitmap is put in memory, and the same bitmap is re-encoded
     * to disk as JPEG at compressQuality.
     */
    public String addBitmapToCache(String key, byte[] bitmapData, boolean toMemory, int maxMemSize) {
        if (key == null || bitmapData == null)
            return null;

        // Add to memory cache
        String hashedKey = ImageCache.hashKeyForDisk(key);

        Bitmap rawBitmap = null;

        if (memoryCache != null && !toMemory) {
            rawBitmap = ImageUtils.decodeBitmapFromBytes(bitmapData, maxMemSize, null);

            if (rawBitmap != null)
                memoryCache.put(hashedKey, new BitmapDrawable(rawBitmap));
        }

        synchronized (lock) {
            if (diskLruCache == null)
                return null;

            DiskLruCache.Snapshot snapshot = null;
            OutputStream out = null;

            try {
                snapshot = diskLruCache.get(hashedKey);

                // An existing entry is never overwritten here; the method falls through and
                // returns null.
                if (snapshot == null) {
                    DiskLruCache.Editor editor = diskLruCache.edit(hashedKey);

                    if (editor != null) {
                        out = editor.newOutputStream(0);

                        try {
                            if (toMemory) {
                                out.write(bitmapData);
                            } else {
                                if (rawBitmap == null)
                                    rawBitmap = ImageUtils.decodeBitmapFromBytes(bitmapData, maxMemSize, null);

                                if (rawBitmap != null)
                                    rawBitmap.compress(Bitmap.CompressFormat.JPEG, cacheParams.compressQuality, out);
                            }

                            // Commit comes before reading the file path and before
                            // encryptFilePath, which receives the same path as source and
                            // destination and whose result is only logged.
                            editor.commit();

                            String path = editor.getFile(0).getPath();

                            Logger3.d("ImageCache", "addBitmapToCache  data:", key,
                                    " path: ", path, "encrypt ret=" + WwFileCrypto.encryptFilePath(path, path));

                            return path;
                        } catch (IOException e) {
                            Logger3.v("ImageCache", "addBitmapToCache - " + e);
                            // Abort drops the partial entry so a half-written file is not
                            // committed.
                            editor.abort();
                        } catch (Exception e) {
                            Logger3.v("ImageCache", "addBitmapToCache - " + e);
                            editor.abort();
                        } finally {
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger3.v("ImageCache", "addBitmapToCache - " + e);
            } finally {
                if (snapshot != null) {
                    // The snapshot is closed in every case, including the early return of the
                    // path.
                    snapshot.close();
                }
            }

            return null;
        }
    }

    /**
     * Memory gets the drawable only when toMemory is set and its bitmap is under 1,048,576 bytes;
     * e.g. a 512x512 ARGB_8888 bitmap is exactly 1,048,576 bytes and is not stored. The disk entry
     * is filled by copying the bytes at sourcePath, not from value, and the new file's path is
     * returned.
     */
    public String addDrawableToCache(boolean decrypt, String key, BitmapDrawable value,
                                     String sourcePath, boolean toMemory, boolean needEncrypt) {
        if (key == null)
            return null;

        // Add to memory cache
        String hashedKey = ImageCache.hashKeyForDisk(key);

        if (this.memoryCache != null && toMemory) {
            if (value instanceof RecyclingBitmapDrawable) {
                // The new entry is a recycling drawable, so notify it
                // that it has been added into the memory cache
                ((RecyclingBitmapDrawable) value).setIsCached(true);
            }

            if (ImageCache.getBitmapSize(value) < 1024 * 1024) {
                this.memoryCache.put(hashedKey, value);
            }
        }

        synchronized (lock) {
            if (diskLruCache == null)
                return null;

            DiskLruCache.Snapshot snapshot = null;
            OutputStream out = null;

            try {
                snapshot = diskLruCache.get(hashedKey);

                // Without needEncrypt, a non-empty existing file counts as cached and null is
                // returned without writing; with needEncrypt, or when the file is empty, the entry
                // is removed and rewritten.
                if (snapshot != null && !needEncrypt) {
                    File snapshotPath = snapshot.getFile(0);

                    if (snapshotPath != null && snapshotPath.length() > 0) {
                        return null;
                    }
                }

                if (snapshot != null) {
                    diskLruCache.remove(hashedKey);
                }

                DiskLruCache.Editor editor = diskLruCache.edit(hashedKey);

                if (editor != null) {
                    out = editor.newOutputStream(0);

                    try {
                        // Commit happens only after the whole source file is copied; a copy
                        // failure aborts the edit instead.
                        FileUtil.copyFileToStream(sourcePath, out);
                        editor.commit();

                        String path = editor.getFile(0).getPath();

                        Logger3.d("ImageCache", "addBitmapToCache  data:", key, " path: ",
                                path, "encrypty ret=" + WwFileCrypto.encryptFilePath(path, path));

                        return path;
                    } catch (IOException e) {
                        Logger3.v("ImageCache", "addBitmapToCache - " + e);
                        editor.abort();
                    } catch (Exception e) {
                        Logger3.v("ImageCache", "addBitmapToCache - " + e);
                        editor.abort();
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger3.v("ImageCache", "addBitmapToCache - " + e);
            } finally {
                if (snapshot != null) {
                    snapshot.close();
                }
            }

            return null;
        }
    }

    /**
     * Encodes value's bitmap with the configured format and quality (PNG at 100 by default) into
     * the entry, then runs encryptFile on the committed file in place. An existing entry is kept
     * unless initBeforeInsert is true, in which case it is removed and rewritten.
     */
    public final void addToDiskCache(String originalKey, BitmapDrawable value, boolean initBeforeInsert, String hashedKey) {
        synchronized (lock) {
            if (diskLruCache == null)
                return;

            DiskLruCache.Snapshot snapshot = null;
            OutputStream out = null;

            try {
                snapshot = diskLruCache.get(hashedKey);

                if (snapshot != null && !initBeforeInsert)
                    return;

                if (snapshot != null)
                    diskLruCache.remove(hashedKey);

                DiskLruCache.Editor editor = diskLruCache.edit(hashedKey);

                if (editor != null) {
                    Logger3.debug("dev", "addBitmapToCache  data:" + originalKey);

                    out = editor.newOutputStream(0);

                    Bitmap bitmap = value.getBitmap();
                    bitmap.compress(cacheParams.compressFormat, cacheParams.compressQuality, out);

                    editor.commit();

                    File cacheFile = editor.getFile(0);
                    Logger3.d("ImageCache", "addToDiskCache encryptFile="
                            + WwFileCrypto.encryptFile(cacheFile, cacheFile));
                }
            } catch (IOException e) {
                Logger3.v("ImageCache", "addBitmapToCache - " + e);
            } catch (Exception e) {
                Logger3.v("ImageCache", "addBitmapToCache - " + e);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }

                if (snapshot != null) {
                    snapshot.close();
                }
            }
        }
    }

    /**
     * Marking a recycling drawable as cached before put pairs with entryRemoved, which clears the
     * flag when it leaves.
     */
    public final void addToMemoryCache(BitmapDrawable value, String hashedKey) {
        if (this.memoryCache == null)
            return;

        if (value instanceof RecyclingBitmapDrawable) {
            // The new entry is a recycling drawable, so notify it
            // that it has been added into the memory cache
            ((RecyclingBitmapDrawable) value).setIsCached(true);
        }

        memoryCache.put(hashedKey, value);
    }

    /**
     * Expects an already hashed key and builds the DiskLruCache clean-file name for value 0, e.g.
     * "ab12" gives "<directory>/ab12.0"; directory must be non-null.
     */
    public final String getFilePath(String cacheKey) {
        StringBuffer filePath = new StringBuffer("");
        filePath.append(cacheKey).append(".").append(0);
        return new File(this.cacheParams.directory.getPath(), filePath.toString()).getAbsolutePath();
    }

    /**
     * Sibling of the entry file used as a temporary decrypted copy, e.g. "ab12" gives
     * "<directory>/ab12.de_0"; loadBitmapFromFile deletes it when its stream closes.
     */
    public final String getDecryptedFilePath(String cacheKey) {
        StringBuffer filePath = new StringBuffer("");
        filePath.append(cacheKey).append(".").append("de").append("_").append(0);
        return new File(this.cacheParams.directory.getPath(), filePath.toString()).getAbsolutePath();
    }

    /**
     * Memory is cleared first, then the disk cache is deleted and reopened under the same lock so
     * no other disk call sees the gap; initDiskCache reopens it only if diskCacheEnabled is set
     * and a directory is configured.
     */
    public void clearCache() {
        Logger3.d("ImageCache", "clear image cache");
        clearMemoryCache();

        synchronized (lock) {
            if (diskLruCache != null && !diskLruCache.isClosed()) {
                try {
                    diskLruCache.delete();
                } catch (Exception e) {
                    Logger3.v("ImageCache", "clearCache - " + e);
                }

                // Nulling the field is what lets initDiskCache open a fresh cache instead of
                // returning early.
                diskLruCache = null;
                initDiskCache();
            }
        }
    }

    /**
     * The field is nulled only after a successful close; if close throws, the reference stays.
     */
    public void close() {
        synchronized (lock) {
            if (diskLruCache != null) {
                try {
                    if (!diskLruCache.isClosed()) {
                        diskLruCache.close();

                        diskLruCache = null;

                        Logger3.d("ImageCache", "Disk cache closed");
                    }
                } catch (IOException e) {
                    Logger3.v("ImageCache", "close - " + e);
                }
            }
        }
    }

    /**
     * Reads "<key>.0" directly from the directory without going through DiskLruCache, so key must
     * already be hashed. Returns null when the file is missing, decoding yields nothing, or
     * anything throws.
     */
    public final Bitmap loadBitmapFromFile(String key)
            throws IOException {
        File imageFile = new File(getFilePath(key));

        if (!imageFile.exists())
            return null;

        Bitmap bitmap = null;

        try {
            bitmap = ImageResizer.decodeBitmapFromDataSource(
                    new ImageResizer.DataSource2() {
                        private InputStream in;

                        @Override
                        public void close() {
                            try {
                                in.close();

                                // The decrypted copy is removed once the stream is closed.
                                new File(ImageCache.this.getDecryptedFilePath(key)).delete();
                            } catch (IOException e) {
                            }
                        }

                        @Override
                        public InputStream open() {
                            try {
                                File dstFile = new File(ImageCache.this.getDecryptedFilePath(key));
                                // Decrypts into the ".de_0" sibling and reads that; if decryption
                                // reports failure the original file is read as it is. A
                                // FileNotFoundException leaves the stream null, which is what gets
                                // returned.
                                boolean decrypt = WwFileCrypto.decryptFile(imageFile, dstFile, false);

                                if (decrypt) {
                                    in = new FileInputStream(dstFile);
                                } else {
                                    Logger3.v("ImageCache", "createBitmap but decrypt failed, path=" +
                                            imageFile.getAbsolutePath() + ", key=" + key);
                                    in = new FileInputStream(imageFile);
                                }
                            } catch (FileNotFoundException e) {
                            }

                            return in;
                        }
                    },

                    Integer.MAX_VALUE, Integer.MAX_VALUE, this);

            // In debug mode a file that did not decode is renamed with a ".bak" suffix, so later
            // lookups no longer find it.
            if (bitmap == null && WwUtil.appService.isDebugMode()) {
                FileUtil.renameFile(imageFile.getPath(), imageFile.getPath() + ".bak");
            }
        } catch (final Exception e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * The parameter is a raw key, hashed here. It removes the base entry and one variant per value
     * in ImageResizer.sampleSizes, each keyed by the hash of "<key>/<size>", from memory and disk.
     * An empty key or a disabled memory cache returns true without deleting anything; the returned
     * result is that of the last file deletion performed, and any throwable gives false.
     */
    public boolean deleteImage(String hashKeyForDisk) {
        try {
            if (TextUtils.isEmpty(hashKeyForDisk))
                return true;

            if (memoryCache == null)
                return true;

            int[] dimensions = ImageResizer.sampleSizes;

            String hashedKey = ImageCache.hashKeyForDisk(hashKeyForDisk);
            memoryCache.remove(hashedKey);

            int i = 0;

            boolean result = FileUtil.deleteFilePath(getFilePath(hashedKey));

            for (i = 0; i < dimensions.length; ++i) {
                String cacheKey = hashKeyForDisk + "/" + dimensions[i];
                cacheKey = ImageCache.hashKeyForDisk(cacheKey);

                memoryCache.remove(cacheKey);

                result = FileUtil.deleteFilePath(getFilePath(cacheKey));
            }

            return result;
        } catch (Throwable e) {
            WwLog.logWarnDev("ImageCache", "deteleImageByFileId fileid: ", hashKeyForDisk, e);
            return false;
        }
    }

    /**
     * Writes the disk cache's pending state out under the lock; a missing cache is skipped.
     */
    public void flush() {
        synchronized (lock) {
            if (diskLruCache != null) {
                try {
                    diskLruCache.flush();
                    Logger3.d("ImageCache", "Disk cache flushed");
                } catch (IOException e) {
                    Logger3.v("ImageCache", "flush - " + e);
                }
            }
        }
    }

    /**
     * Builds the same "<hash>.0" path as getFilePath but hands the raw key, not the hash, to
     * decryptImageAndUpdateEntry together with that file; returns null if anything throws.
     */
    public File getBitmapFile(String key) {
        try {
            String cacheKey = ImageCache.hashKeyForDisk(key);

            StringBuffer filePath = new StringBuffer("");
            filePath.append(cacheKey).append(".").append(0);

            return WwFileCrypto.decryptImageAndUpdateEntry(key,
                    new File(this.cacheParams.directory.getPath(), filePath.toString()));
        } catch (Exception e) {
            Logger3.v("ImageCache", "getBitmapFileFromDiskCache: ", key, e);
        }

        return null;
    }

    /**
     * Looks the hashed key up in the open DiskLruCache and decodes it; only when the cache is
     * missing or has no entry does it fall back to reading the file directly via
     * loadBitmapFromFile. An entry that exists but fails to decode still counts as found, so no
     * fallback happens.
     */
    public Bitmap getBitmapFromDiskCache(boolean decrypt, String key) {
        final String diskCacheKey = ImageCache.hashKeyForDisk(key);
        Bitmap bitmap = null;

        synchronized (lock) {
            // Wait while disk cache is started from background thread
            while (initializing) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }

            try {
                boolean found = false;
                // Copied to a final local so the data source below can use it.
                final DiskLruCache diskCache = diskLruCache;

                if (diskCache != null) {
                    final DiskLruCache.Snapshot entrySnapshot = diskCache.get(diskCacheKey);

                    if (entrySnapshot != null) {
                        bitmap = ImageResizer.decodeBitmapFromDataSource(
                                new ImageResizer.DataSource2() {
                                    private InputStream inputStream;
                                    private DiskLruCache.Editor editor;
                                    private DiskLruCache.Snapshot snapshot;

                                    {
                                        this.snapshot = entrySnapshot;
                                    }

                                    // Closes the stream, deletes the clean file and commits the
                                    // editor opened by open, then releases the snapshot; nulling
                                    // the snapshot makes a later open fetch a fresh one.
                                    @Override
                                    public void close() {
                                        if (inputStream != null) {
                                            try {
                                                inputStream.close();
                                            } catch (IOException e) {
                                            }

                                            inputStream = null;
                                        }

                                        if (editor != null) {
                                            try {
                                                File cacheFile = ((DiskLruCache.Entry) editor.getEntry()).getCleanFile(0);

                                                if (cacheFile.exists()) {
                                                    cacheFile.delete();
                                                }

                                                editor.commit();
                                            } catch (IOException e) {
                                                Logger3.error("ImageCache", "ImageResizer.decodeSampledBitmapFromDescriptor closeInputStream editor.commit error:" + e);
                                            }
                                        }

                                        if (this.snapshot != null) {
                                            this.snapshot.close();
                                            this.snapshot = null;
                                        }
                                    }

                                    // Uses the snapshot from the lookup, or fetches it again after
                                    // a close. It opens an editor on the entry, decrypts the dirty
                                    // file into the clean file and returns a stream on the clean
                                    // file; a failed decryption is only logged, and an IOException
                                    // leaves the returned stream null.
                                    @Override
                                    public InputStream open() {
                                        if (snapshot == null) {
                                            try {
                                                snapshot = diskCache.get(diskCacheKey);
                                            } catch (IOException e) {
                                                Logger3.v("ImageCache", "diskLruCache get " + diskCacheKey, e);
                                            }
                                        }

                                        if (snapshot != null) {
                                            try {
                                                editor = snapshot.edit();

                                                File outFile = ((DiskLruCache.Entry) editor.getEntry()).getCleanFile(0);
                                                File inFile = ((DiskLruCache.Entry) editor.getEntry()).getDirtyFile(0);

                                                boolean decrypt = WwFileCrypto.decryptFile(inFile, outFile, false);

                                                if (!decrypt) {
                                                    Logger3.v("ImageCache", "getBitmapFromDiskCache but decrypt failed, path=" +
                                                            inFile.getAbsolutePath() + ", key=" + diskCacheKey + ", data=" + key + ", ret=" + decrypt);
                                                }

                                                inputStream = new FileInputStream(outFile);
                                            } catch (IOException e) {
                                                Logger3.error("ImageCache", " ImageResizer.decodeSampledBitmapFromDescriptor newInputStream error:" + e);
                                            }
                                        }

                                        return inputStream;
                                    }
                                },

                                Integer.MAX_VALUE, Integer.MAX_VALUE, this);

                        // As in loadBitmapFromFile, debug mode renames the entry file that failed
                        // to decode to ".bak", using a new snapshot that is closed afterwards.
                        if (bitmap == null && WwUtil.appService.isDebugMode()) {
                            final DiskLruCache.Snapshot s2 = diskCache.get(diskCacheKey);

                            if (s2 != null) {
                                File imageFile = s2.getFile(0);
                                FileUtil.renameFile(imageFile.getPath(), imageFile.getPath() + ".bak");
                                s2.close();
                            }
                        }

                        found = true;
                    }
                }

                if (!found) {
                    if (this.cacheParams.directory != null) {
                        bitmap = loadBitmapFromFile(diskCacheKey);
                    }
                }
            } catch (Exception e) {
                Logger3.v("ImageCache", "getBitmapFromDiskCache - ", e);
            }

            return bitmap;
        }
    }

    /**
     * Returns null whenever decrypt is false, without looking at the cache; otherwise it looks up
     * the hashed key.
     */
    public BitmapDrawable getBitmapFromMemoryCache(String key, boolean decrypt) {
        if (!decrypt)
            return null;

        key = ImageCache.hashKeyForDisk(key);

        BitmapDrawable memValue = null;

        if (this.memoryCache != null) {
            memValue = this.memoryCache.get(key);
        }

        return memValue;
    }

    /**
     * Returns the first mutable bitmap whose size matches options and removes it from the set so
     * it is handed out once. Cleared or immutable references met before the match are pruned;
     * those after it are kept.
     */
    public Bitmap getReusableBitmap(BitmapFactory.Options options) {
        Bitmap bitmap = null;

        if (reusableBitmaps != null && !reusableBitmaps.isEmpty()) {
            final Iterator<SoftReference<Bitmap>> iterator
                    = reusableBitmaps.iterator();

            Bitmap item;

            while (iterator.hasNext()) {
                item = iterator.next().get();

                if (null != item && item.isMutable()) {
                    if (canUseForInBitmap(item, options)) {
                        bitmap = item;

                        // Remove from reusable set so it can't be used again
                        iterator.remove();
                        break;
                    }
                } else {
                    // Remove from the set if the reference has been cleared.
                    iterator.remove();
                }
            }
        }

        return bitmap;
    }

    public String resolveFilePath(String key) {
        if (TextUtils.isEmpty(key))
            return "";

        // A key beginning with "/" is taken as an absolute path and returned unchanged, e.g.
        // "/sdcard/a.jpg"; an empty key gives "".
        if (key.startsWith("/")) // it is file path
            return key;

        key = ImageCache.hashKeyForDisk(key);
        return getFilePath(key);
    }

    /**
     * Same resolution as resolveFilePath; with needDecrypt the entry file and raw key go to
     * decryptImageAndUpdateEntry, and its file's path, or null when it returns none, is the
     * result.
     */
    public String resolveFile(String key, boolean needDecrypt) {
        if (TextUtils.isEmpty(key))
            return "";

        if (key.startsWith("/")) // it is file path
            return key;

        String hashedKey = ImageCache.hashKeyForDisk(key);
        String file = getFilePath(hashedKey);

        if (!needDecrypt)
            return file;

        File cacheFile = WwFileCrypto.decryptImageAndUpdateEntry(key, new File(file));

        if (cacheFile != null)
            return cacheFile.getAbsolutePath();

        return null;
    }

    public DiskLruCache getDiskLruCache() {
        return this.diskLruCache;
    }

    /**
     * Same result as getDiskCacheDirFor.
     */
    public static File getDiskCacheDir(String imageFileName) {
        return getDiskCacheDirFor(imageFileName);
    }

    public static class ImageCacheParams {
        /**
         * Limits are in bytes because sizeOf measures bitmaps in bytes: 104,857,600 for memory and
         * 209,715,200 for disk.
         */
        public int maxMemorySize = 1024 * 1024 * 100; // 100M
        public int maxDiskSize = 1024 * 1024 * 200; // 200M
        public Bitmap.CompressFormat compressFormat = DEFAULT_COMPRESS_FORMAT;
        public int compressQuality = 100;
        public boolean memoryCacheEnabled = true;
        public boolean diskCacheEnabled = true;
        public boolean initOnCreate = false;
        /**
         * Enables keeping evicted bitmaps for reuse in entryRemoved.
         */
        public boolean diskCacheClearEnabled = false;

        public File directory;

        /**
         * The directory is derived from the cache root and the given name and is never null here,
         * so the directory checks elsewhere matter only if it is reassigned.
         */
        public ImageCacheParams(String imageFileName) {
            directory = ImageCache.getDiskCacheDir(imageFileName);
            WwLog.logDebug("diskCacheDirectoryName", directory);
        }
    }

    public static class RetainFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A retained fragment survives configuration changes such as rotation, keeping
            // whatever it holds across them.
            setRetainInstance(true);
        }
    }

    /**
     * True when the key has no entry, neither in memory nor as its "<hash>.0" file in the cache
     * directory (where the disk cache keeps entries).
     */
    public boolean isNotCached(String key) {
        String hashedKey = ImageCache.hashKeyForDisk(key);

        if (memoryCache != null && memoryCache.get(hashedKey) != null)
            return false;

        // A null directory is reported as not cached rather than causing getFilePath to fail.
        return cacheParams.directory == null || !new File(getFilePath(hashedKey)).exists();
    }

    /** The key a file id (or path) is kept under on disk (its disk hash). */
    public static String getFileKey(String fileId) {
        return hashKeyForDisk(fileId);
    }

    /** The cache file name of a key (its digest). */
    public static String hashKey(String key) {
        return hashKeyForDisk(key);
    }

    /**
     * Same hashed name as hashKeyForDisk, so its result can be passed to getFilePath or
     * loadBitmapFromFile.
     */
    public static String toCacheName(String key) {
        return hashKeyForDisk(key);
    }
}
