/*
 * Declares the image operations the app calls. These load by url, local path, ImageFileId or
 * FileUrlSource into an ImageView, a Glide Target or a listener, preload, build Glide
 * RequestBuilders for files and bitmaps, and query or clear disk-cached copies by url and type.
 * Static helpers give the shared loader (a lazily built GlideImageLoader held by Holder) and the
 * ImageWorker from HashService. They also hold a slot for the MessageServiceInjector that
 * setInjector stores. loadDrawable is the only default method and forwards its arguments unchanged
 * to loadDrawableAsync.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.wework.common.views.PhotoImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The app's image loader: loads images by URL, local path, file id (ImageFileId) or WeChat file URL
 * (FileUrlSource) into views and targets, and answers for its disk cache. GlideImageLoader is the
 * implementation; PhotoImageView reaches it through its PhotoImageView.ImageLoader.
 */
public interface ImageLoader {

    void init();

    String cacheImageFiles(String inputPath, String fileId, String fileIdForTypeMidium, String fileIdForTypeThumbnail);

    void loadBitmap(Context context, String url, int placeholderId, boolean skipCache, RequestListener<Bitmap> listener);

    void preloadBitmap(Context context, String url, RequestListener<Bitmap> listener);

    <T extends Target<Drawable>> void loadBitmapIntoTarget(Context context, Bitmap image, int placeholderId, T target);

    /**
     * The generic Target methods let a caller pass its own Target subclass and keep its type; the
     * ImageView variants take the view directly.
     */
    void loadWechatIntoView(Context context, FileUrlSource urlSource, int placeholderId, ImageView imageView, RequestListener<Drawable> listener);

    <T extends Target<Drawable>> void loadWechatIntoTarget(Context context, FileUrlSource urlSource, int placeholderId, T target, RequestListener<Drawable> listener);

    void loadUrlIntoView(Context context, String url, int placeholderId, boolean skipCache, ImageView imageView, RequestListener<Drawable> listener);

    <T extends Target<Drawable>> void loadUrlIntoTarget(Context context, String url, int placeholderId, boolean skipCache, T target, RequestListener<Drawable> listener);

    void loadFileIdIntoView(Context context, ImageFileId fileId, int placeholderId, ImageView imageView, RequestListener<Drawable> listener);

    void preloadImage(Context context, ImageFileId fileId, RequestListener<Drawable> listener);

    void preloadUrl(Context context, String url, RequestListener<Drawable> listener);

    void preloadWechatBitmap(Context context, FileUrlSource urlSource, int placeholderId, RequestListener<Bitmap> listener);

    <T extends Target<Drawable>> void loadDrawableIntoTarget(Context context, String url, int placeholderId, T target, RequestListener<Drawable> listener);

    <T extends Target<Drawable>> void loadFileIdIntoTarget(Context context, ImageFileId fileId, int placeholderId, T target, RequestListener<Drawable> listener);

    void loadUriIntoView(View activityView, Uri launchPhotoPreviewUri, Drawable background, PhotoImageView target);

    List<String> listCachedPaths(String fileId, boolean isFileId);

    <T extends Target<Drawable>> void loadResizedIntoTarget(Context context, String url, int placeholderId, int type, T target, RequestListener<Drawable> listener);

    <T extends Target<Drawable>> void loadPlainUrlIntoTarget(Context context, String url, int placeholderId, T target, RequestListener<Drawable> listener);

    <T extends Target<Drawable>> void loadResizedUrlIntoTarget(Context context, String url, int placeholderId, int type, T target, RequestListener<Drawable> listener);

    void loadResizedUrlIntoView(Context context, String url, int placeholderId, int type, ImageView imageView, RequestListener<Drawable> listener);

    void loadLocalFileIntoView(Context context, String filePath, ImageView imageView);

    void preloadBitmapUncached(Context context, String url, RequestListener<Bitmap> listener);

    String getCachedFilePath(ImageFileId fileId);

    String getCachedImagePath(String url);

    boolean deleteCachedImage(String url);

    /**
     * These disk-cache queries key on both the url and an int type, so each call must pass the
     * same type that was used when the image was cached.
     */
    String getDiskCachePath(String url, int type);

    File getDiskCacheFile(String url, int type);

    void clearDiskCache(String url, int type);

    boolean hasDiskCache(String url, int type);

    boolean matchesModel(String url, Object model);

    <T extends Target<Drawable>> void clearTarget(Context context, T target);

    /**
     * Nothing is fetched until the caller runs the returned RequestBuilder, for example with
     * into() or submit(), as Glide requests start only then.
     */
    RequestBuilder<File> loadFileFromWechat(Context context, FileUrlSource fileUrlSource, RequestListener<File> listener);

    RequestBuilder<File> getFileRequest(Context context, ImageFileId fileId, RequestListener<File> listener);

    RequestBuilder<File> getDefaultFileRequest(Context context, ImageFileId fileId);

    RequestBuilder<File> getFileRequestWithHeaders(Context context, String url, HashMap<String, String> knownHeaders, int placeholderId);

    RequestBuilder<File> getFileRequestByMode(Context context, String pathOrKey, boolean isImageFile);

    RequestBuilder<File> getFileRequestFromUrl(Context context, String path, int placeholderId);

    RequestBuilder<Bitmap> getFileBitmapRequest(Context context, String path, int placeholderId);

    RequestBuilder<Bitmap> getBitmapRequestFromPath(Context context, String path, int placeholderId, RequestListener<Bitmap> listener);

    RequestBuilder<Bitmap> getBitmapRequest(Context context, ImageFileId fileId, int placeholderId, RequestListener<Bitmap> listener);

    RequestBuilder<Bitmap> getDefaultBitmapRequest(Context context, ImageFileId fileId, int placeholderId);

    String getCachedPathFromWechat(FileUrlSource fileUrlSource);

    boolean hasCachedUrl(String url);

    void loadImage(Context context, String url, ImageView target);

    void loadDrawableAsync(Context context, String url, int placeholderId, int type, RequestListener<Drawable> listener);

    void downLoadAvatarUrlAndUploadAvatar(String url);

    /** The message module's side of the image loading (given at start). */
    static void setInjector(MessageServiceInjector injector) {
        // The field is volatile, so a loader thread reading Injection.injector sees the injector
        // set at start without further locking.
        Injection.injector = injector;
    }

    /** Holds what ImageLoader.setInjector was given. */
    final class Injection {
        /**
         * Null until setInjector runs.
         */
        static volatile MessageServiceInjector injector;

        private Injection() {
        }
    }

    /**
     * The app's image worker (HashService over ImageWorker's caches): the loader the expression code
     * asks for by this name, with ImageWorker's loadImage/downloadImage calls.
     */
    static com.tencent.wework.common.imgcache.ImageWorker getInstance() {
        // Returns HashService's singleton typed as ImageWorker, not an ImageLoader, so callers of
        // this name get the ImageWorker API rather than Glide's.
        return HashService.getInstance();
    }

    /** The app's loader (Glide's). */
    static ImageLoader get() {
        // Reading Holder.LOADER is what triggers Holder's class initialisation, so the
        // GlideImageLoader is built once, on the first call, with the JVM guaranteeing a single
        // instance across threads.
        return Holder.LOADER;
    }

    /** The drawable at url, handed to the listener (type: the size kind, as loadDrawableAsync takes it). */
    default void loadDrawable(Context context, String url, int placeholderId, int type, RequestListener<Drawable> listener) {
        loadDrawableAsync(context, url, placeholderId, type, listener);
    }

    /**
     * Kept separate so initialising ImageLoader itself does not build the Glide loader; only get()
     * does.
     */
    final class Holder {
        static final ImageLoader LOADER = new GlideImageLoader();

        private Holder() {
        }
    }
}
