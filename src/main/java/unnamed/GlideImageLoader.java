package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.GlideContext;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.tencent.wework.api.util.ReflecterHelper;
import com.tencent.wework.common.controller.imageloader.glide.MainThreadRequestListener;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.weworklocal.foundation.callback.IModifyAvatarCallback;
import com.tencent.weworklocal.foundation.logic.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Glide 实现的图片加载器
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Contact-URI strings whose load has succeeded, added by CachingRequestListener and read by
     * hasCachedUrl. It stays null until init runs, so init has to come before either of those.
     */
    public Set<String> cachedUrls;
    // 删除过的图片fileId
    public static Set<String> sDeletedFileIds = new HashSet<>();

    /**
     * Shared by every instance. It supplies download auth headers, the user signature key for
     * contact URIs, and the uid and token used after an avatar upload, so setHeaderProvider must
     * be called before any of those paths run.
     */
    public static DownloadAuthProvider headerProvider;

    public static void setHeaderProvider(DownloadAuthProvider provider) {
        headerProvider = provider;
    }

    /**
     * Returns null when auth is disabled in WwUtil.config or the provider returns no headers, and
     * callers then load the bare URL string. Otherwise the headers are wrapped in a Headers object
     * that the returned AuthGlideUrl carries with the URL.
     */
    public static AuthGlideUrl buildAuthUrl(String url) {
        if (!WwUtil.config.isAuthEnabled()) return null;

        Map<String, String> headers = headerProvider.getDownloadAuthHeader(url);
        if (headers.size() == 0) return null;

        Headers headerInfo = new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };

        Logger3.info("GlideImgLoader", "Glide add auth header");
        return new AuthGlideUrl(url, headerInfo);
    }

    /**
     * With auth disabled, the caller's headers are used as given. With auth enabled, the
     * provider's headers are copied into knownHeaders, so the caller's map is changed and a
     * provider value replaces a caller value under the same key: caller {A:1} plus provider
     * {A:2,B:3} becomes {A:2,B:3}. An empty provider map returns null, and loadWithAuthAndHeaders
     * then loads the bare URL without knownHeaders.
     */
    public static AuthGlideUrl buildAuthUrlWithHeaders(String url, HashMap<String, String> knownHeaders) {
        if (!WwUtil.config.isAuthEnabled())
            return new AuthGlideUrl(url, () -> knownHeaders);

        Map<String, String> headers = headerProvider.getDownloadAuthHeader(url);
        if (headers.size() == 0) return null;

        for (Map.Entry<String, String> header : headers.entrySet()) {
            knownHeaders.put(header.getKey(), header.getValue());
        }

        Logger3.info("GlideImgLoader", "Glide add auth header");
        return new AuthGlideUrl(url, () -> knownHeaders);
    }

    /**
     * Builds a Glide DataCacheKey for an ImageFileId. The model wrapped in an ObjectKey is the
     * source key, and a FileIdCacheKey of its id and type is the signature, the same signature
     * addFileIdSignature attaches to requests. The key is created through
     * ReflecterHelper.newInstance with both parameter types given as Key, and any reflection
     * failure is thrown to the caller.
     */
    public static Key fileCacheKey(ImageFileId fileId) throws Exception {
        return (Key) com.tencent.wework.api.util.ReflecterHelper.newInstance("com.bumptech.glide.load.engine.DataCacheKey",
                new Object[]{new ObjectKey(fileId), new FileIdCacheKey(fileId.fileId, fileId.fileType)},
                new Class[]{com.bumptech.glide.load.Key.class, com.bumptech.glide.load.Key.class});
    }

    /**
     * Writes data straight into the disk cache under key. The encoder is the one Glide's registry
     * holds for the data's class, and the CacheEntry bundles it with the data and empty Options
     * for MigrationCleaner to store.
     */
    public static <X> void putEncodedDataInCache(Key key, X data, GlideContext glideContext) {
        Encoder encoder = glideContext.getRegistry().getSourceEncoder(data);
        CacheEntry cache = new CacheEntry<>(encoder, data, new Options());
        MigrationCleaner.getInstance().put(key, cache);
    }

    /**
     * Same key shape as fileCacheKey but for a FileUrlSource, with WechatUrlCacheKey as the
     * signature. addWechatUrlSignature attaches that same signature to FileUrlSource requests.
     */
    public static Key wechatUrlCacheKey(FileUrlSource urlSource) throws Exception {
        return (Key) com.tencent.wework.api.util.ReflecterHelper.newInstance("com.bumptech.glide.load.engine.DataCacheKey",
                new Object[]{new ObjectKey(urlSource), new WechatUrlCacheKey(urlSource)},
                new Class[]{com.bumptech.glide.load.Key.class, com.bumptech.glide.load.Key.class});
    }

    /**
     * Builds a key from a bare id string. The source key wraps a fresh ImageFileId holding only
     * that id, and fileType goes only into the FileIdCacheKey signature. The write and delete
     * paths in this class all pass type 0, while collectCachedPaths also tries 1, 2 and 3.
     */
    public static Key fileIdCacheKey(String fileId, int fileType) throws Exception {
        return (Key) com.tencent.wework.api.util.ReflecterHelper.newInstance("com.bumptech.glide.load.engine.DataCacheKey",
                new Object[]{new ObjectKey(new ImageFileId.Builder().setFileId(fileId).build()),
                        new FileIdCacheKey(fileId, fileType)},
                new Class[]{com.bumptech.glide.load.Key.class, com.bumptech.glide.load.Key.class});
    }

    /**
     * Keys a URL download. The URL is normalized first, then paired with the given signature. The
     * source key is the AuthGlideUrl when auth headers exist, or a plain GlideUrl otherwise.
     * loadWithAuth applies the same normalization, so lookups use the URL form that requests load.
     */
    public static Key urlCacheKey(String url, Key signature) throws Exception {
        url = normalizeUrl(url);
        GlideUrl glideUrl = buildAuthUrl(url);
        return (Key) ReflecterHelper.newInstance("com.bumptech.glide.load.engine.DataCacheKey",
                new Object[]{
                        glideUrl == null ? new GlideUrl(url) : glideUrl,
                        signature
                },
                new Class[]{com.bumptech.glide.load.Key.class, com.bumptech.glide.load.Key.class});
    }

    // 根据fileid和filetype获取缓存图片
    public static String getCachedPathByFile(ImageFileId fileId) {
        // Returns the absolute path of the file stored for this ImageFileId. It returns null when
        // nothing is stored or when building the key fails; failures are logged, not thrown.
        try {
            Key key = fileCacheKey(fileId);
            File cacheFile = MigrationCleaner.getInstance().get(key);
            if (null != cacheFile) return cacheFile.getAbsolutePath();
        } catch (Exception e) {
            Logger3.error(4, "GlideImgLoader", "getAttachPath", e);
        }
        return null;
    }

    // 获取WechatUrl的缓存图片
    public static String getCachedPathByWechatUrl(FileUrlSource url) {
        try {
            Key key = wechatUrlCacheKey(url);
            File cacheFile = MigrationCleaner.getInstance().get(key);
            if (null != cacheFile) return cacheFile.getAbsolutePath();
        } catch (Exception e) {
            Logger3.error(4, "GlideImgLoader", "getAttachPath", e);
        }
        return null;
    }

    // 根据fileId获取缓存图片
    public static String getCachedPath(String url) {
        // The string is treated as a file id with type 0. That is the key addImageToDiskCache
        // writes for the original image and deleteCachedFile removes.
        try {
            Key key = defaultFileCacheKeyOf(url);
            File cacheFile = MigrationCleaner.getInstance().get(key);
            if (null != cacheFile) return cacheFile.getAbsolutePath();
        } catch (Exception e) {
            Logger3.error(4, "GlideImgLoader", "getAttachPath", e);
        }
        return null;
    }

    public static String getCachedPathByKey(final String url, final Key signature) {
        try {
            // The signature is part of the key, so it has to be the one the request carried for
            // this lookup to find the file. getCachedPathWithDefault passes
            // SignatureFactory.create().
            Key key = urlCacheKey(url, signature);
            File cacheFile = MigrationCleaner.getInstance().get(key);
            if (null != cacheFile) return cacheFile.getAbsolutePath();
        } catch (Exception ex) {
            Logger3.error(4, "GlideImgLoader", "getAttachPath", ex);
        }
        return null;
    }

    public static Key defaultFileCacheKeyOf(String url) throws Exception {
        return fileIdCacheKey(url, 0);
    }

    public static RequestOptions defaultDrawableOptions() {
        return defaultOptions(-1, false);
    }

    public static RequestOptions optionsWithoutStrategy(int placeholderId) {
        return defaultOptions(placeholderId, false);
    }

    /**
     * Shared base for most requests. It applies centerInside scaling and DATA disk caching, which
     * stores the fetched source bytes rather than the decoded result. It also disallows hardware
     * bitmaps, so the result can be read and rescaled in software. A placeholderId of -1 means no
     * placeholder; any other id is turned into one drawable, used for both the placeholder and the
     * error image.
     */
    public static com.bumptech.glide.request.RequestOptions defaultOptions(int placeholderId, boolean skipMemoryCache) {
        RequestOptions options = new RequestOptions()
                .centerInside()
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .disallowHardwareConfig();

        if (placeholderId == -1) {
            return options;
        }
        Drawable drawable = com.tencent.wework.common.imgcache.ImageResizer.getDrawable(placeholderId);
        return options.placeholder(drawable)
                .error(drawable);
    }

    /**
     * Same as defaultOptions, but the caller chooses the disk strategy; fileBitmapRequest uses it
     * to switch between ALL and NONE.
     */
    public static RequestOptions optionsWithStrategy(int placeholderId, boolean skipMemory, DiskCacheStrategy cacheStrategy) {
        RequestOptions options = new RequestOptions()
                .centerInside()
                .skipMemoryCache(skipMemory)
                .diskCacheStrategy(cacheStrategy)
                .disallowHardwareConfig();

        if (placeholderId == -1) {
            return options;
        }
        Drawable drawable = com.tencent.wework.common.imgcache.ImageResizer.getDrawable(placeholderId);
        return options.placeholder(drawable)
                .error(drawable);
    }

    public static String normalizeUrl(String url) {
        url = !FileUtilLocal.isAbsolutePath(url) ? url : "file://" + url;
        return WwUtil.getCachedTranslation(url);
    }

    /**
     * True only for an Activity that is finishing or destroyed; an application or service context
     * always gives false. The load methods return early on true, so no request starts for a screen
     * that is going away.
     */
    public static boolean isActivityDestroyed(Context context) {
        boolean invalidate = context instanceof Activity && (
                ((android.app.Activity) context).isFinishing() || ((android.app.Activity) context).isDestroyed() );
        return invalidate;
    }

    public static RequestOptions addFileIdSignature(ImageFileId fileId, RequestOptions options) {
        // No signature is added when the id is empty or listed in sDeletedFileIds. After
        // deleteCachedFile records an id, later requests for it carry Glide's default signature
        // and so resolve to a different cache key than the signed one used before.
        if (StringUtil.isEmpty(fileId.fileId) || sDeletedFileIds.contains(fileId.fileId)) {
            return options;
        }
        FileIdCacheKey signature = new FileIdCacheKey(fileId.fileId, fileId.fileType);
        Logger3.logDetail(4, "GlideImgLoader", "addImageFileIdRequestOptionSignature", signature.hashCode());
        return options.signature(signature);
    }

    /**
     * Seeds the disk cache from a local image. The original bytes go under fileId. Optionally, a
     * copy decoded with a bound of 1280 goes under fileIdForTypeMidium and a thumbnail-sized copy
     * under fileIdForTypeThumbnail, all with type 0 keys. An exception at any step is logged and
     * stops the later steps; entries already written stay.
     */
    public static String addImageToDiskCache(String inputPath, String fileId, String fileIdForTypeMidium, String fileIdForTypeThumbnail) {
        FileInputStream inputStream = null;
        try {
            // The GlideContext is fetched reflectively by calling getGlideContext on the Glide
            // instance. putEncodedDataInCache needs its registry to find an encoder.
            Object glideInstance = com.tencent.wework.api.util.ReflecterHelper.invokeMethod(
                    GlideWrapper.getGlide(WwUtil.appContext), "getGlideContext");

            // The whole file is read into memory, with the buffer sized by available(), so the
            // resized copies can be decoded from bytes without reading the file again.
            inputStream = new FileInputStream(inputPath);
            byte [] originalFileData = new byte[inputStream.available()];
            inputStream.read(originalFileData);
            inputStream.close();
            // The first stream has been read through, so a second one is opened to give the cache
            // encoder the file from its start. This second stream is the one closed in finally.
            inputStream = new FileInputStream(inputPath);

            Key originalKey = fileIdCacheKey(fileId, 0);
            GlideContext glideContext = (GlideContext) glideInstance;
            putEncodedDataInCache(originalKey, inputStream, glideContext);

            // The format is derived from inputPath and used to re-encode both resized copies.
            Bitmap.CompressFormat format = com.tencent.wework.common.utils.ImageUtils.getCompressFormat(inputPath);

            // The medium copy is skipped when its id is null, empty or equal to fileId. An equal
            // id would produce the same type 0 key and overwrite the original entry.
            if (!(null == fileIdForTypeMidium || fileIdForTypeMidium.isEmpty()) && !fileId.equals(fileIdForTypeMidium)) {
                Bitmap midiumBitmap = com.tencent.wework.common.utils.ImageUtils.decodeBitmapFromBytes(originalFileData, 1280.0F, null);

                InputStream midiumInputStream = com.tencent.wework.common.utils.ImageUtils.bitmapToInputStream(midiumBitmap, format);

                Key midiumKey = fileIdCacheKey(fileIdForTypeMidium, 0);
                putEncodedDataInCache(midiumKey, midiumInputStream, glideContext);
            }

            // add thumbnail
            if (!(null == fileIdForTypeThumbnail || fileIdForTypeThumbnail.isEmpty())) {
                // The thumbnail is decoded from the same in-memory bytes, bounded by
                // ImageUtil.getThumbnailSize().
                Bitmap thumbnailBitmap = com.tencent.wework.common.utils.ImageUtils.decodeBitmapFromBytes(originalFileData, ImageUtil.getThumbnailSize(), null);

                InputStream thumbnailInputStream = com.tencent.wework.common.utils.ImageUtils.bitmapToInputStream(thumbnailBitmap, format);

                Key thumbnailKey = fileIdCacheKey(fileIdForTypeThumbnail, 0);
                putEncodedDataInCache(thumbnailKey, thumbnailInputStream, glideContext);
            }
        } catch (Exception e) {
            Logger3.error(4, "GlideImgLoader", "addImageToDiskCache", e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {

                }
            }
        }
        return null;
    }

    @Override
    public String cacheImageFiles(String inputPath, String fileId, String fileIdForTypeMidium, String fileIdForTypeThumbnail) {
        return addImageToDiskCache(inputPath, fileId, fileIdForTypeMidium, fileIdForTypeThumbnail);
    }

    public static RequestOptions addWechatUrlSignature(FileUrlSource weChatFileUrl, RequestOptions options) {
        WechatUrlCacheKey signature = new WechatUrlCacheKey(weChatFileUrl);
        Logger3.log(4, "GlideImgLoader", "addWechatUrlRequestOptionSignature: " + signature.getKey());
        return options.signature(signature);
    }

    /**
     * Normalizes the URL, then loads an AuthGlideUrl when auth headers are available and the plain
     * string otherwise.
     */
    public static ImageRequestBuilder loadWithAuth(ImageRequestBuilder builder, String url) {
        url = normalizeUrl(url);
        AuthGlideUrl authUrl = buildAuthUrl(url);
        if (authUrl == null) {
            return builder.load(url);
        }
        return builder.load(authUrl);
    }

    /**
     * Like loadWithAuth, but merges the caller's headers through buildAuthUrlWithHeaders. When
     * auth is enabled and the provider has no headers, the bare URL is loaded and knownHeaders are
     * not sent.
     */
    public static ImageRequestBuilder loadWithAuthAndHeaders(ImageRequestBuilder builder, String url, HashMap<String, String> knownHeaders) {
        url = normalizeUrl(url);
        AuthGlideUrl authUrl = buildAuthUrlWithHeaders(url, knownHeaders);
        if (authUrl == null) {
            return builder.load(url);
        }
        return builder.load(authUrl);
    }

    /**
     * Bitmap request for an ImageFileId model, using the FileIdCacheKey signature and a
     * placeholder that also serves as the error image. listener may be null, as
     * bitmapRequestForFile passes.
     */
    public static ImageRequestBuilder<Bitmap> bitmapRequestWithListener(Context context, ImageFileId fileId, int placeholderId, RequestListener<Bitmap> listener) {
        return GlideWrapper
                .with(context)
                .asBitmap()
                .load(fileId)
                .listener(listener)
                .apply(addFileIdSignature(fileId, optionsWithoutStrategy(placeholderId)));
    }

    /**
     * Makes the same auth-or-plain choice as loadWithAuth, but starts from a request manager, so
     * the result is a Drawable builder.
     */
    public static ImageRequestBuilder loadWithAuthBuilder(ImageRequestManager manager, String url) {
        url = normalizeUrl(url);
        AuthGlideUrl authUrl = buildAuthUrl(url);
        if (authUrl == null) {
            return manager.load(url);
        }
        return manager.load(authUrl);
    }

    public static ImageRequestBuilder<Bitmap> wechatBitmapRequest(Context context, FileUrlSource urlSource, int placeholderId, RequestListener<Bitmap> listener) {
        return GlideWrapper
                .with(context)
                .asBitmap()
                .load(urlSource)
                .listener(listener)
                .apply(addWechatUrlSignature(urlSource, optionsWithoutStrategy(placeholderId)));
    }

    public static ImageRequestBuilder<Bitmap> bitmapRequestForFile(Context context, ImageFileId fileId, int placeholderId) {
        return bitmapRequestWithListener(context, fileId, placeholderId, null);
    }

    /**
     * Picks the disk strategy by exact string match: a path equal to one of the four private image
     * or cache directory strings gets NONE, and anything else gets ALL. A file path that only lies
     * inside the image directory does not match, so it is cached. The memory cache is skipped in
     * both cases.
     */
    public static ImageRequestBuilder<Bitmap> fileBitmapRequest(Context context, String path, int placeholderId) {
        DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
        String[] privateCacheDir = new String[] {
                MediaStoreHelper.baseDir + MediaStoreHelper.imageDir,
                MediaStoreHelper.baseDir + MediaStoreHelper.cacheDir,
                TempFileManager.instance.getTempImagePath(MediaStoreHelper.baseDir + MediaStoreHelper.imageDir),
                TempFileManager.instance.getTempImagePath(MediaStoreHelper.baseDir + MediaStoreHelper.cacheDir)
        };
        for(String dir : privateCacheDir) {
            if (dir.equals(path)) {
                strategy = DiskCacheStrategy.NONE;
                break;
            }
        }
        return loadWithAuth(GlideWrapper.with(context).asBitmap(), path)
                .apply(optionsWithStrategy(-1, true, strategy));
    }

    public static ImageRequestBuilder<Bitmap> bitmapRequestFromPath(Context context, String path, int placeholderId, RequestListener<Bitmap> listener) {
        return loadBitmapRequest(context, path, placeholderId, false, listener);
    }

    public static ImageRequestBuilder<File> fileRequestForFile(Context context, ImageFileId fileId) {
        return fileRequestWithListener(context, fileId, null);
    }

    /**
     * File download for an ImageFileId with the memory cache skipped and no placeholder. The
     * FileIdCacheKey signature keeps the file entries apart by id and type.
     */
    public static ImageRequestBuilder<File> fileRequestWithListener(Context context, ImageFileId fileId, RequestListener<File> listener) {
        return GlideWrapper
                .with(context)
                .asFile()
                .load(fileId)
                .listener(listener)
                .apply(addFileIdSignature(fileId, defaultOptions(-1, true)));
    }

    public static ImageRequestBuilder<File> wechatFileRequest(Context context, FileUrlSource urlSource, RequestListener<File> listener) {
        return GlideWrapper
                .with(context)
                .asFile()
                .load(urlSource)
                .listener(listener)
                .apply(addWechatUrlSignature(urlSource, defaultOptions(-1, true)));
    }

    /**
     * Absolute paths are prefixed here, and loadWithAuth then runs normalizeUrl on the result
     * before the default options are applied.
     */
    public static ImageRequestBuilder<File> fileRequestFromPath(Context context, String path) {
        path = !FileUtilLocal.isAbsolutePath(path) ? path : "file://" + path;
        return loadWithAuth(
                GlideWrapper
                        .with(context)
                        .asFile(), path)
                .apply(defaultDrawableOptions());
    }

    /**
     * Loads a URL or path as a File, adding auth headers when enabled, skipping the memory cache
     * and showing no placeholder.
     */
    public static ImageRequestBuilder<File> fileRequestWithDefaults(
            final Context context, final String path, final int placeholderId) {
        return loadWithAuth(
                GlideWrapper.with(context).asFile(), path)
                .apply(defaultOptions(-1, true));
    }

    /**
     * Same as fileRequestWithDefaults, with the caller's headers merged through
     * loadWithAuthAndHeaders.
     */
    public static ImageRequestBuilder<File> fileRequestWithHeaders(final Context context, final String url,
                                                                   final HashMap<String, String> knownHeaders,
                                                                   final int placeholderId) {
        return loadWithAuthAndHeaders(
                GlideWrapper.with(context).asFile(), url, knownHeaders)
                .apply(defaultOptions(-1, true));
    }

    /**
     * When isImageFile is true, pathOrKey is treated as a file id and wrapped in an ImageFileId
     * with only the id set. When it is false, pathOrKey is treated as a URL or path.
     */
    public static ImageRequestBuilder<File> fileRequestByMode(Context context, String pathOrKey, boolean isImageFile) {
        if (isImageFile) {
            ImageFileId fileId = new ImageFileId.Builder().setFileId(pathOrKey).build();
            return fileRequestForFile(context, fileId);
        } else {
            return fileRequestFromPath(context, pathOrKey);
        }
    }

    /**
     * downloadOnly fetches the source into Glide's disk cache and yields the File. submit starts
     * the load without a target, so the result reaches only the listener.
     */
    public static void downloadFile(Context context, String path, RequestListener<File> listener) {
        GlideWrapper.with(context)
                .downloadOnly()
                .load(path)
                .listener(listener)
                .submit();
    }

    public static ImageRequestBuilder<Drawable> drawableRequest(Context context, ImageFileId fileId, int placeholderId, RequestListener<Drawable> listener) {
        if (FileUtilLocal.isAbsolutePath(fileId.fileId)) {
            return drawableRequestWithListener(context, fileId.fileId, placeholderId, listener);
        } else {
            RequestOptions requestOptions = addFileIdSignature(fileId, optionsWithoutStrategy(placeholderId));
            if (fileId.overrideSize) {
                requestOptions = requestOptions.override(Integer.MIN_VALUE);
            }
            ImageRequestBuilder<Drawable> builder = GlideWrapper.with(context)
                    .load(fileId);
            if (null != fileId.fallback) {
                builder.error(GlideWrapper.with(context).load(fileId.fallback));
            }
            return builder.listener(listener).apply(requestOptions);
        }
    }

    public static ImageRequestBuilder<Drawable> wechatDrawableRequest(Context context, FileUrlSource urlSource, int placeholderId, RequestListener<Drawable> listener) {
        // Drawable request for a FileUrlSource, signed with WechatUrlCacheKey so it keys the same
        // way as wechatUrlCacheKey lookups.
        RequestOptions requestOptions = addWechatUrlSignature(urlSource, optionsWithoutStrategy(placeholderId));
        return GlideWrapper.with(context)
                .load(urlSource)
                .listener(listener)
                .apply(requestOptions);
    }

    public static ImageRequestBuilder<Drawable>  drawableRequestForUrl(Context context, String url, int type) {
        return drawableRequestWithType(context, url, -1, type, null);
    }

    public static ImageRequestBuilder<Drawable> drawableRequestWithType(Context context, String url, int placeholderId, int type, RequestListener<Drawable> listener) {
        boolean skipMemoryCache = ImageUtil.isThumbnailType(type) && FileUtilLocal.isAbsolutePath(url);
        return loadWithAuthBuilder(GlideWrapper.with(context), url)
                .listener(listener)
                .apply(defaultOptions(placeholderId, skipMemoryCache));
    }

    public static ImageRequestBuilder<Drawable> drawableRequestWithListener(Context context, String url, int placeholderId, RequestListener<Drawable> listener) {
        return drawableRequestWithOverride(context, url, false, placeholderId, listener);
    }

    /**
     * overrideSize true requests the original image size; loadDrawableIntoTarget is the caller
     * that sets it.
     */
    public static ImageRequestBuilder<Drawable> drawableRequestWithOverride(Context context, String url, boolean overrideSize, int placeholderId, RequestListener<Drawable> listener) {
        url = !FileUtilLocal.isAbsolutePath(url) ? url : "file://" + url;
        RequestOptions requestOptions = optionsWithoutStrategy(placeholderId);
        if (overrideSize) {
            requestOptions = requestOptions.override(Integer.MIN_VALUE);
        }
        return loadWithAuthBuilder(GlideWrapper.with(context), url)
                .listener(listener)
                .apply(requestOptions);
    }

    /**
     * Removes the type 0 file-id entry for url. The file at its cached path is deleted first, and
     * only a successful delete adds url to sDeletedFileIds, which then stops addFileIdSignature
     * from signing requests for that id. The cache entry is removed even when the file delete
     * fails, and the return value reports only the file delete.
     */
    public static boolean deleteCachedFile(String url) {
        boolean deleted = FileUtil.deleteFilePath(getCachedPath(url));
        if (deleted) {
            sDeletedFileIds.add(url);
        }
        try {
            Key key = defaultFileCacheKeyOf(url);
            MigrationCleaner.getInstance().delete(key);
        } catch (Exception ex) {
            Logger3.error(4, "GlideImgLoader", "deleteFileByFileId error", ex);
        }
        return deleted;
    }

    /**
     * Variant for URL-keyed entries that uses the SignatureFactory signature. The return in
     * finally hands back the file-delete result even when a later step throws, so true can be
     * returned together with a failed entry removal.
     */
    public static Boolean deleteCachedFileSafely(String url) {
        boolean deleted = false;
        try {
            deleted = FileUtil.deleteFilePath(getCachedPathWithDefault(url));
            if (deleted) {
                sDeletedFileIds.add(url);
            }
            Key key = urlCacheKeyWithDefault(url);
            MigrationCleaner.getInstance().delete(key);
        } catch (Exception ex) {
            Logger3.error(4, "GlideImgLoader", "deleteFileByFileId error", ex);
        } finally {
            return deleted;
        }
    }

    public static Key urlCacheKeyWithDefault(String url) throws Exception {
        return urlCacheKey(url, SignatureFactory.create());
    }

    public static List<String> getCachedPaths(String fileId, boolean isFileId) {
        // Looks up the type 1, 2, 3 and 0 entries for the id, in that order, and keeps that order
        // in the result.
        return collectCachedPaths(fileId, isFileId, new int[] { 1, 2, 3, 0 });
    }

    public static String getCachedPathWithDefault(String url) {
        return getCachedPathByKey(url, SignatureFactory.create());
    }

    public static List<String> collectCachedPaths(String fileId, boolean isFileId, int[] types) {
        List<String> paths = new ArrayList<>();
        // Each type is tried on its own, so a failure building or reading one key is ignored and
        // the later types still run. Missing and repeated paths are skipped: if types 1 and 0
        // point to the same file, the list holds one path.
        for (int type : types) {
            try {
                Key key = fileIdCacheKey(fileId, type);
                File file = MigrationCleaner.getInstance().get(key);
                String path = null != file ? file.getPath() : "";
                if (!TextUtils.isEmpty(path) && !paths.contains(path)) {
                    paths.add(path);
                }
            } catch (Exception ignored) {
            }
        }
        return paths;
    }

    @Override
    public void init() {
        // Creates cachedUrls. This must run before any contact-URI load completes or hasCachedUrl
        // is called.
        cachedUrls = new HashSet<>();
    }

    @Override
    public void loadBitmap(final Context context, String url, int placeholderId, final boolean skipCache, RequestListener<Bitmap> listener) {
        if (isActivityDestroyed(context)) return;
        RequestOptions options = optionsWithoutStrategy(placeholderId);

        // A contact URI keeps its URL, is signed with the user signature key, and has its success
        // recorded in cachedUrls. Any other URL is rewritten by ImageUtil.buildImageUrl, with type
        // 3 when skipCache is set and 4 otherwise, and is signed with SignatureFactory.create().
        if (isContactUri(url)) {
            listener = new CachingRequestListener<Bitmap>(listener);
            options = options.signature(new UserIdSignature(headerProvider.getUserSignatureKey()));
        } else {
            url = ImageUtil.buildImageUrl(url, skipCache ? 3 : 4, false);
            options = options.signature(SignatureFactory.create());
        }

        ImageRequestBuilder<Bitmap> requestBuilder = loadWithAuth(GlideWrapper.with(context).asBitmap(), url);
        requestBuilder = requestBuilder.listener(listener)
                .apply(options)
                .skipMemoryCache(skipCache);
        // Without a target, submit runs the load in the background, so the bitmap arrives only
        // through listener.
        requestBuilder.submit();
    }

    @Override
    public void preloadBitmap(Context context, String url, RequestListener<Bitmap> listener) {
        if (isActivityDestroyed(context)) return;
        // The listener receives bitmaps already scaled down to ImageSize.maxSize, and true is
        // passed for skipMemoryCache, so the decoded bitmap is not kept in memory.
        listener = wrapBitmapListener(listener);
        loadBitmapRequest(context, url, -1, true, listener).submit();
    }

    @Override
    public <T extends Target<Drawable>> void loadBitmapIntoTarget(Context context, Bitmap image, int placeholderId, T target) {
        // The Bitmap is itself the model, so nothing is fetched; placeholderId shows until the
        // bitmap is set into target.
        GlideWrapper.with(context).load(image).placeholder(placeholderId).into(target);
    }

    @Override
    public void loadWechatIntoView(Context context, FileUrlSource urlSource, int placeholderId, ImageView imageView, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        wechatDrawableRequest(context, urlSource, placeholderId, listener).into(imageView);
    }

    @Override
    public <T extends Target<Drawable>> void loadWechatIntoTarget(Context context, FileUrlSource urlSource, int placeholderId, T target, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        wechatDrawableRequest(context, urlSource, placeholderId, listener).into(target);
    }

    @Override
    public void loadUrlIntoView(Context context, String url, int placeholderId, boolean skipCache, ImageView imageView, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        // The URL is rewritten with type 3 or 4 before the request is built, as in loadBitmap.
        url = ImageUtil.buildImageUrl(url, skipCache ? 3 : 4, false);
        buildDrawableRequest(context, url, placeholderId, skipCache, listener).into(imageView);
    }

    @Override
    public <T extends Target<Drawable>> void loadUrlIntoTarget(Context context, String url, int placeholderId, boolean skipCache, T target, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        buildDrawableRequest(context, url, placeholderId, skipCache, listener).into(target);
    }

    @Override
    public void loadFileIdIntoView(Context context, ImageFileId fileId, int placeholderId, ImageView imageView, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        drawableRequest(context, fileId, placeholderId, listener).into(imageView);
    }

    @Override
    public void preloadImage(Context context, ImageFileId fileId, RequestListener<Drawable> listener) {
        // preload fills Glide's caches without showing the image anywhere.
        drawableRequest(context, fileId, -1, listener).preload();
    }

    @Override
    public void preloadUrl(Context context, String url, RequestListener<Drawable> listener) {
        drawableRequestWithListener(context, url, -1, listener).preload();
    }

    @Override
    public void preloadWechatBitmap(Context context, FileUrlSource urlSource, int placeholderId, RequestListener<Bitmap> listener) {
        if (isActivityDestroyed(context)) return;
        wechatBitmapRequest(context, urlSource, placeholderId, listener).submit();
    }

    @Override
    public <T extends Target<Drawable>> void loadDrawableIntoTarget(Context context, String url, int placeholderId, T target, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        // Uses the original-size override; loadPlainUrlIntoTarget builds the same request without
        // it.
        drawableRequestWithOverride(context, url, true, placeholderId, listener).into(target);
    }

    @Override
    public <T extends Target<Drawable>> void loadFileIdIntoTarget(Context context, ImageFileId fileId, int placeholderId, T target, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        drawableRequest(context, fileId, placeholderId, listener).into(target);
    }

    @Override
    public void loadUriIntoView(View activityView, Uri launchPhotoPreviewUri, Drawable background, PhotoImageView target) {
        // The request is bound to the View, and background shows as the placeholder until the URI
        // is decoded into the PhotoImageView.
        GlideWrapper.with(activityView)
                .load(launchPhotoPreviewUri)
                .placeholder(background)
                .into(target);
    }

    @Override
    public List<String> listCachedPaths(String fileId, boolean isFileId) {
        return getCachedPaths(fileId, isFileId);
    }

    @Override
    public <T extends Target<Drawable>> void loadResizedIntoTarget(Context context, String url, int placeholderId, int type, T target, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        url = ImageUtil.buildImageUrl(url, type, false);
        // type goes to buildImageUrl, and type 3 also skips the memory cache: type 3 gives
        // skipCache true, type 4 gives false.
        buildDrawableRequest(context, url, placeholderId, type == 3, listener).into(target);
    }

    @Override
    public <T extends Target<Drawable>> void loadPlainUrlIntoTarget(Context context, String url, int placeholderId, T target, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        drawableRequestWithListener(context, url, placeholderId, listener).into(target);
    }

    @Override
    public <T extends Target<Drawable>> void loadResizedUrlIntoTarget(Context context, String url, int placeholderId, int type, T target, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        drawableRequestWithType(context, url, placeholderId, type, listener).into(target);
    }

    @Override
    public void loadResizedUrlIntoView(Context context, String url, int placeholderId, int type, ImageView imageView, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        drawableRequestWithType(context, url, placeholderId, type, listener).into(imageView);
    }

    @Override
    public void loadLocalFileIntoView(Context context, String filePath, ImageView imageView) {
        // Loads a local file through a file Uri with Glide's defaults, without auth headers or the
        // shared options.
        Uri uri = Uri.fromFile(new File(filePath));
        GlideWrapper.with(context).load(uri).into(imageView);
    }

    @Override
    public void preloadBitmapUncached(final Context context, String url, RequestListener<Bitmap> listener) {
        if (isActivityDestroyed(context)) return;
        // Same as preloadBitmap, but false is passed for skipMemoryCache, so the memory cache
        // stays in use.
        listener = wrapBitmapListener(listener);
        loadBitmapRequest(context, url, -1, false, listener).submit();
    }

    /**
     * Wraps listener so oversized bitmaps are scaled before delivery. If either side exceeds
     * ImageSize.maxSize, ImageUtils.scaleBitmapBy scales the bitmap; otherwise it passes through
     * unchanged. With a limit of 2048, a 4000x1000 bitmap is scaled, while a 2048x2048 one passes
     * because the test is strictly greater. Failures go straight to the wrapped listener.
     */
    public static RequestListener<Bitmap> wrapBitmapListener(RequestListener<Bitmap> listener) {
        return new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                return listener.onLoadFailed(e, o, target, b);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                // A null resource returns false without calling the wrapped listener.
                if (resource == null) {
                    return false;
                }
                boolean isExceeds = resource.getWidth() > ImageSize.maxSize
                        || resource.getHeight() > ImageSize.maxSize;
                Bitmap bitmap = isExceeds
                        ? com.tencent.wework.common.utils.ImageUtils.scaleBitmapBy(resource, ImageSize.maxSize)
                        : resource;
                return listener.onResourceReady(bitmap, o, target, dataSource, b);
            }
        };
    }

    public static ImageRequestBuilder<Bitmap> loadBitmapRequest(Context context, String url, int placeholderId, boolean skipMemoryCache, RequestListener<Bitmap> listener) {
        url = !FileUtilLocal.isAbsolutePath(url) ? url : "file://" + url;
        RequestOptions options = defaultOptions(placeholderId, skipMemoryCache);
        return loadWithAuth(GlideWrapper.with(context).asBitmap(), url)
                .listener(listener)
                .apply(options);
    }

    @Override
    public String getCachedFilePath(ImageFileId fileId) {
        return getCachedPathByFile(fileId);
    }

    @Override
    public String getCachedImagePath(String url) {
        return getCachedPath(url);
    }

    @Override
    public boolean deleteCachedImage(String url) {
        return deleteCachedFile(url);
    }

    @Override
    public String getDiskCachePath(String url, int type) {
        // The disk-cache queries from here to hasDiskCache delegate to ImageCacheUtil with the
        // caller's type and do not go through the DataCacheKey helpers above.
        return ImageCacheUtil.getDiskCachePath(url, type);
    }

    @Override
    public File getDiskCacheFile(String url, int type) {
        return ImageCacheUtil.getDiskCacheFile(url, type);
    }

    @Override
    public void clearDiskCache(String url, int type) {
        ImageCacheUtil.clearDiskCache(url, type);
    }

    @Override
    public boolean hasDiskCache(String url, int type) {
        return ImageCacheUtil.hasDiskCache(url, type);
    }

    @Override
    public boolean matchesModel(String url, Object model) {
        return ImageUtil.matchesModel(url, model);
    }

    @Override
    public <T extends Target<Drawable>> void clearTarget(Context context, T target) {
        // Cancels any load running for target and clears what it shows.
        GlideWrapper.with(context).clear(target);
    }

    @Override
    public RequestBuilder<File> loadFileFromWechat(Context context, FileUrlSource fileUrlSource, RequestListener<File> listener) {
        return wechatFileRequest(context, fileUrlSource, listener);
    }

    @Override
    public RequestBuilder<File> getFileRequest(Context context, ImageFileId fileId, RequestListener<File> listener) {
        return fileRequestWithListener(context, fileId, listener);
    }

    @Override
    public RequestBuilder<File> getDefaultFileRequest(Context context, ImageFileId fileId) {
        return fileRequestForFile(context, fileId);
    }

    @Override
    public RequestBuilder<File> getFileRequestWithHeaders(Context context, String url, HashMap<String, String> knownHeaders, int placeholderId) {
        return fileRequestWithHeaders(context, url, knownHeaders, placeholderId);
    }

    @Override
    public RequestBuilder<File> getFileRequestByMode(Context context, String pathOrKey, boolean isImageFile) {
        return fileRequestByMode(context, pathOrKey, isImageFile);
    }

    @Override
    public RequestBuilder<File> getFileRequestFromUrl(Context context, String path, int placeholderId) {
        return fileRequestWithDefaults(context, path, placeholderId);
    }

    @Override
    public RequestBuilder<Bitmap> getFileBitmapRequest(Context context, String path, int placeholderId) {
        return fileBitmapRequest(context, path, placeholderId);
    }

    @Override
    public RequestBuilder<Bitmap> getBitmapRequestFromPath(Context context, String path, int placeholderId, RequestListener<Bitmap> listener) {
        return bitmapRequestFromPath(context, path, placeholderId, listener);
    }

    @Override
    public RequestBuilder<Bitmap> getBitmapRequest(Context context, ImageFileId fileId, int placeholderId, RequestListener<Bitmap> listener) {
        return bitmapRequestWithListener(context, fileId, placeholderId, listener);
    }

    @Override
    public RequestBuilder<Bitmap> getDefaultBitmapRequest(Context context, ImageFileId fileId, int placeholderId) {
        return bitmapRequestForFile(context, fileId, placeholderId);
    }

    @Override
    public String getCachedPathFromWechat(FileUrlSource fileUrlSource) {
        return getCachedPathByWechatUrl(fileUrlSource);
    }

    @Override
    public boolean hasCachedUrl(String url) {
        // Reads the set that CachingRequestListener fills, so it is true only for contact URIs
        // loaded successfully since init.
        return cachedUrls.contains(url);
    }

    /**
     * 加载成功后记录该地址
     */
    public class CachingRequestListener<R> implements RequestListener<R> {

        /**
         * The caller's listener; it may be null, and both callbacks check for that.
         */
        public RequestListener<R> delegate;

        public CachingRequestListener(RequestListener<R> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
            // Adds the model, cast to String, to the outer instance's cachedUrls before
            // forwarding. The delegate's return value is ignored and false is returned, so Glide
            // still delivers the resource to its target.
            cachedUrls.add((String)model);
            if (delegate != null) {
                delegate.onResourceReady(resource, model, target, dataSource, isFirstResource);
            }
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
            // Failures are forwarded without touching cachedUrls, so a failed URI stays
            // unrecorded.
            if (delegate != null) {
                delegate.onLoadFailed(e, model, target, isFirstResource);
            }
            return false;
        }
    }

    public void submitDrawableRequest(Context context, String url, int placeholderId, int type, RequestListener<Drawable> listener) {
        if (isActivityDestroyed(context)) return;
        // Runs the buildDrawableRequest path without a target. The URL is rewritten for type, and
        // type 3 also skips the memory cache.
        url = ImageUtil.buildImageUrl(url, type, false);
        buildDrawableRequest(context, url, placeholderId, type == 3, listener).submit();
    }

    /**
     * Chooses the signature the same way as loadBitmap: contact URIs get the user signature key
     * and a CachingRequestListener, and everything else gets the SignatureFactory signature.
     * Unlike loadBitmap it leaves the URL as given, so callers that need buildImageUrl run it
     * first.
     */
    public final ImageRequestBuilder<Drawable> buildDrawableRequest(Context context, String url, int placeholderId, boolean skipCache, RequestListener<Drawable> listener) {
        RequestOptions options = optionsWithoutStrategy(placeholderId);

        if (isContactUri(url)) {
            listener = new CachingRequestListener<>(listener);
            options = options.signature(new UserIdSignature(headerProvider.getUserSignatureKey()));
        } else {
            options = options.signature(SignatureFactory.create());
        }

        return loadWithAuthBuilder(GlideWrapper.with(context), url)
                .listener(listener)
                .apply(options)
                .skipMemoryCache(skipCache);
    }

    @Override
    public void loadImage(final Context context, final String url, ImageView target) {
        Logger3.log(4, "GlideImgLoader", "loadImage, url: " + url);
        // Plain load into an ImageView with no RequestOptions. The listener only logs failures and
        // returns false, so Glide still handles the failure on the view.
        loadWithAuthBuilder(GlideWrapper.with(context), url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Logger3.logDetail(5, "GlideImgLoader", "loadImage, url fail: ", url, e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(target);
    }

    @Override
    public void loadDrawableAsync(Context context, String url, int placeholderId, int type, RequestListener<Drawable> listener) {
        drawableRequestWithType(context, url, placeholderId, type, listener).submit();
    }

    @Override
    public void downLoadAvatarUrlAndUploadAvatar(String url) {
        Logger3.log(4, "GlideImgLoader", "downLoadAvatarUrlAndUploadAvatar avatarUrl:" + url);
        // Downloads the avatar URL to a File with the SignatureFactory signature, using the
        // application context. On success, the file and its URL go to uploadDownloadedAvatar
        // through the onResourceReadyAtMainThread hook; failures are only logged.
        GlideWrapper
                .with(WwUtil.appContext)
                .downloadOnly()
                .signature(SignatureFactory.create())
                .load(url)
                .listener(new MainThreadRequestListener<File>() {
                    @Override
                    public boolean onResourceReadyAtMainThread(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // The model is the URL string given to load, so the String cast matches
                        // it.
                        uploadDownloadedAvatar(resource, (String) model);

                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        Logger3.error(5, "GlideImgLoader", "downLoadAvatarUrlAndUploadAvatar", e);
                        return false;
                    }
                }).submit();

    }

    /**
     * Decrypts the downloaded file through WwFileCrypto, then asks the current profile's
     * department service to set the decrypted file as the user's avatar. Only result code 0
     * triggers updateUserAvatar, using the uid and token from headerProvider.
     */
    public final void uploadDownloadedAvatar(File resourceFile, String avatarUrl) {
        //上传头像
        File fileImg = com.tencent.wework.common.encript.WwFileCrypto.decryptImageAndUpdateEntry(avatarUrl, resourceFile);
        Logger3.log(4, "GlideImgLoader", "downLoadAvatarUrlAndUploadAvatar, path: " + resourceFile.getAbsolutePath() + " decryptFilePath: " + fileImg + ", url:" + avatarUrl);

        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetDepartmentService().ModifyUserAvatar(fileImg.getAbsolutePath(), new IModifyAvatarCallback() {
            @Override
            public void onResult(int code, String s) {
                if (0 == code) {
                    WwUtil.getUserAvatarManager().updateUserAvatar(headerProvider.getUid(),
                            headerProvider.getToken(), 0, 0, null);
                }
            }
        });
    }

    public final boolean isContactUri(String uri) {
        // Prefix match against the platform contacts content URI. Null gives false, and any URI
        // below that one, such as a single contact's entry, matches.
        return uri != null && uri.startsWith(ContactsContract.Contacts.CONTENT_URI.toString());
    }
}
