package com.tencent.wework.common.imgcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;

import java.io.File;

import unnamed.BitmapUtil2;
import unnamed.CryptoUtil;
import unnamed.GlideImageLoader;
import unnamed.ImageUtil;
import unnamed.Logger3;
import unnamed.ThreadUtil;

/**
 * The photo views' bitmap provider: bitmaps by address, from a memory cache when there, else decoded
 * in the background (a local file or a copy in the image folder, else fetched through Glide) and
 * handed to the callback on the main thread; and the views' placeholder resources.
 */
public class ImageResizer implements PhotoImageView.BitmapProvider {

    public static final int MEMORY_CACHE_ENTRIES = 64;

    public final LruCache<String, BitmapDrawable> memoryCache = new LruCache<>(MEMORY_CACHE_ENTRIES);

    /** Makes this the provider every new PhotoImageView gets. */
    public static void install() {
        final ImageResizer provider = new ImageResizer();
        PhotoImageView.BitmapProvider.ProviderHolder.DEFAULT_PROVIDER = new PhotoImageView.BitmapProvider.ProviderHolder() {
            @Override
            public PhotoImageView.BitmapProvider get() {
                return provider;
            }
        };
    }

    /** The drawable resource (placeholders, default avatars). */
    public static Drawable getDrawable(int resId) {
        return WwUtil.appContext.getResources().getDrawable(resId, WwUtil.appContext.getTheme());
    }

    @Override
    public BitmapDrawable loadFromSource(Object url, boolean isBigPhoto, boolean loadAsCache, boolean customSize,
                                         byte[] aeskey, BitmapCallback callback) {
        return load(String.valueOf(url), isBigPhoto ? 3 : 1, callback);
    }

    @Override
    public BitmapDrawable loadFromFileId(String url, long key, byte[] bytes1, String host, String uid, BitmapCallback callback) {
        return load(url, 4, callback);
    }

    @Override
    public boolean isCacheExist(String url) {
        return memoryCache.get(getCacheKey(url)) != null || new File(getCachedPath(url, false)).isFile();
    }

    @Override
    public BitmapDrawable loadFromUrlType(String url, int type, byte[] aeskey, BitmapCallback callback) {
        return load(url, type, callback);
    }

    @Override
    public Bitmap loadResourceBitmap(int resType) {
        if (resType <= 0) {
            return null;
        }
        return BitmapUtil2.drawableToBitmap(getDrawable(resType));
    }

    /** An address without its resolution suffix: every size of one image shares the key. */
    @Override
    public String getCacheKey(String url) {
        return ImageUtil.stripResolution(url == null ? "" : url.trim());
    }

    /** Where the image of this address is kept in the image folder (by the MD5 of the address as given). */
    @Override
    public String getImagePathByUrlNoTransform(String uri) {
        return FileUtil.getCacheImageDir() + CryptoUtil.md5Hex(uri == null ? "" : uri);
    }

    @Override
    public String getCachedPath(String url, boolean isScale) {
        return getImagePathByUrlNoTransform(isScale ? url : getCacheKey(url));
    }

    @Override
    public BitmapDrawable loadFromThumbFileId(String url, String legacyId, BitmapCallback callback) {
        return load(url, 1, callback);
    }

    /**
     * The cached drawable, or null: then the bitmap is decoded (or fetched) in the background and
     * given to the callback on the main thread (null when it can't be had).
     */
    public BitmapDrawable load(final String url, final int type, final BitmapCallback callback) {
        final String key = getCacheKey(url);
        BitmapDrawable cached = memoryCache.get(key);
        if (cached != null && cached.getBitmap() != null && !cached.getBitmap().isRecycled()) {
            return cached;
        }
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode(url, type);
                final BitmapDrawable drawable = bitmap == null ? null
                        : new BitmapDrawable(WwUtil.appContext.getResources(), bitmap);
                if (drawable != null) {
                    memoryCache.put(key, drawable);
                }
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onBitmapReady(url, type, drawable);
                        }
                    }
                });
            }
        });
        return null;
    }

    public Bitmap decode(String url, int type) {
        try {
            File local = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
            if (local.isFile()) {
                return BitmapFactory.decodeFile(local.getAbsolutePath());
            }
            File kept = new File(getCachedPath(url, false));
            if (kept.isFile()) {
                return BitmapFactory.decodeFile(kept.getAbsolutePath());
            }
            return Glide.with(WwUtil.appContext).asBitmap()
                    .load(GlideImageLoader.normalizeUrl(ImageUtil.buildImageUrl(url, type, false)))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .submit().get();
        } catch (Exception e) {
            Logger3.logWarn("ImageResizer", "decode " + url + ": " + e);
            return null;
        }
    }

    /** The sample sizes an image is kept at in the caches (full, half, quarter, eighth). */
    public static final int[] sampleSizes = {1, 2, 4, 8};

    /** Where a bitmap is decoded from: opened once to read its size and once to decode it. */
    public interface DataSource2 {
        java.io.InputStream open();

        void close();
    }

    /**
     * Decodes the source at the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight, reusing a bitmap of the cache where one fits; null when it can't be read.
     */
    public static Bitmap decodeBitmapFromDataSource(DataSource2 source, int reqWidth, int reqHeight, ImageCache cache) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        java.io.InputStream in = source.open();
        if (in == null) {
            source.close();
            return null;
        }
        BitmapFactory.decodeStream(in, null, options);
        source.close();
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inMutable = true;
        if (cache != null) {
            Bitmap reusable = cache.getReusableBitmap(options);
            if (reusable != null) {
                options.inBitmap = reusable;
            }
        }
        in = source.open();
        if (in == null) {
            source.close();
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            source.close();
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * The transfer file type of a file-id image key: a key may name it after a '#'
     * ("<fileId>#<type>"); without one it is an image message's picture (type 2).
     */
    public static int getFileType(String key) {
        int mark = key == null ? -1 : key.lastIndexOf('#');
        if (mark >= 0) {
            try {
                return Integer.parseInt(key.substring(mark + 1));
            } catch (NumberFormatException e) {
                Logger3.logWarn("ImageResizer", "getFileType " + key + ": " + e);
            }
        }
        return 2;
    }

    /** The transfer type of a file-id image key; its AES key does not change it. */
    public static int getFileType(String key, String aesKey) {
        return getFileType(key);
    }

    /** The file id a file-id image key downloads (getFileUrl). */
    public static String getFileIdKey(String key) {
        return getFileUrl(key);
    }

    /** The file id of a file-id image key: the key without its "#<type>". */
    public static String getFileUrl(String key) {
        int mark = key == null ? -1 : key.lastIndexOf('#');
        return mark >= 0 ? key.substring(0, mark) : key;
    }

    /** Bitmaps of drawable resources (default avatars), drawn once. */
    public static final LruCache<Integer, Bitmap> resourceBitmaps = new LruCache<>(32);

    /** The bitmap of a drawable resource (null for no resource). */
    public static Bitmap getBitmapByRes(int resId) {
        if (resId <= 0) {
            return null;
        }
        Bitmap bitmap = resourceBitmaps.get(resId);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtil2.drawableToBitmap(getDrawable(resId));
            if (bitmap != null) {
                resourceBitmaps.put(resId, bitmap);
            }
        }
        return bitmap;
    }

    public static Bitmap getBitmap(int resId) {
        return getBitmapByRes(resId);
    }

    public static Bitmap loadBitmap(int resId) {
        return getBitmapByRes(resId);
    }

    /** An image address as the caches key it: trimmed, without its resolution suffix. */
    public static String normalizeUrl(String url) {
        return ImageUtil.stripResolution(url == null ? "" : url.trim());
    }

    public static String formatUrl(String url) {
        return normalizeUrl(url);
    }

    /** The address the image pager loads an engine file by: the engine's file store keys its files by their id. */
    public static String getImageUrl(String fileId, int sizeType) {
        return fileId;
    }
}
