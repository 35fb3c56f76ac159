/*
 * Displays an image inside an Android image view and loads that image from several kinds of
 * source: plain URLs, android.resource URIs, contact photos, file ids with their key bytes, and
 * cached thumbnails. Most public setters follow the same steps. They record mImageUrl and their
 * flags, call UrlLoadListener.onLoadStart, and pass a LoadCallback to loadOrSetResource. That
 * method handles an empty URL or a resource URI itself, and otherwise runs the callback, which
 * issues a loader call with the shared imageTarget and requestListener. Results come back through
 * GlideRequestListener, or through bitmapCallback for BitmapProvider lookups, and both report
 * through notifyUrlLoad. The constructor obtains the two collaborators from static holders whose
 * defaults throw, so the holders must be replaced before the first view is built.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.AppLogger;
import unnamed.BitmapUtil2;
import unnamed.FileUrlSource;
import unnamed.GlideErrorParser;
import unnamed.ImageConstants;
import unnamed.ImageFileId;
import unnamed.Logger3;
import unnamed.StringChecks;
import unnamed.ThreadUtil;
import unnamed.ViewUtil;
import unnamed.WwLog;

public class PhotoImageView extends MaskedImageView {

    /**
     * Public, static and non-final, so changing it changes the debug tag for every instance.
     */
    public static String debugTag = "ImageLoadDebug";

    /**
     * Aliases of ImageConstants values. defaultImageRes and defaultContactRes are passed where a
     * method takes a size, and refreshView later hands that same int to loadResourceBitmap. One
     * value therefore picks both the requested size and the placeholder bitmap.
     */
    public static final int typeImageRes = ImageConstants.TYPE_IMAGE;
    public static final int defaultContactRes = ImageConstants.DEFAULT_CONTACT;
    public static final int defaultImageRes = ImageConstants.DEFAULT_IMAGE;
    public static final int typeFileIdRes = ImageConstants.TYPE_FILE_ID;
    public static final int typeThumbRes = ImageConstants.TYPE_THUMB;
    public static final int typeYellowRes = ImageConstants.TYPE_YELLOW;
    public static final int typeUrlRes = ImageConstants.TYPE_URL;
    public static final int typeRawRes = ImageConstants.TYPE_RAW;

    /**
     * Both fields are filled by the constructor through the holder classes, and every load path
     * dereferences them without a null check.
     */
    public BitmapProvider bitmapProvider;
    public ImageLoader loader;
    /**
     * The current request. Setters overwrite it before loading, and the async result handlers
     * compare against it, so results for an older URL are dropped or reported against the newer
     * one.
     */
    public String mImageUrl;
    /**
     * Read only when refreshFileIdView builds an ImageFileId. Only the setImageByFileId overload
     * taking a secondary string writes it, so the value carries over into later file-id loads on
     * this view.
     */
    public String secondaryUrl;
    /**
     * Size of the last request. The imageTarget callbacks compare it with loader.getDefaultSize()
     * to decide whether to draw placeholder and error drawables. isSameRequest also reads it.
     */
    public int targetSize;
    public boolean contactMode; // 是否是头像 false表示不是头像 true表示是头像
    public boolean mIsBigPhoto;
    /**
     * When true, imageTarget.getSize reports Target.SIZE_ORIGINAL, so the request is not scaled to
     * the view. In the shown code only the is1v1 overload of setImageByFileId writes it.
     */
    public boolean skipResize;
    public int fileType;
    public UrlLoadListener urlListener;
    /**
     * Same effect as skipResize on getSize. It is read when Glide asks for the size, so a change
     * affects requests that have not yet measured.
     */
    public boolean showOriginal;
    /**
     * When true, the next matching bitmapCallback result is also written to disk through
     * cacheBitmap, and the flag is cleared first so that happens once.
     */
    public boolean mPendingLoad = false;
    public boolean forceReload = false;
    /**
     * yellowPage and bigPhotoFlag reach bitmapProvider.loadFromSource as loadAsCache and
     * customSize, and only on refreshView's handleUrlorResId branch.
     */
    public boolean yellowPage = false;
    public boolean bigPhotoFlag = false;
    public boolean transformAlphaIgnore = false;
    public int fromType = -1;
    /**
     * Chooses loadDrawableIntoTarget instead of loadPlainUrlIntoTarget for user source URLs, and
     * is copied into ImageFileId.setOriginal for file-id loads.
     */
    public boolean originalMode = false;
    /**
     * Remembers that loadOrSetResource hid the view. The next load can then make it visible again
     * without overriding a visibility a caller set on its own.
     */
    private boolean hiddenForEmptyUrl = false;

    public final BitmapProvider.BitmapCallback bitmapCallback = new BitmapProvider.BitmapCallback() {

        // Provider results can arrive after the view has been given another URL. The drawable is
        // applied only if the callback URL still matches mImageUrl, ignoring the resolution
        // suffix. The listener is notified in finally, so it hears a result even when the cast or
        // matching throws. A result for a URL that no longer matches is not reported.
        @Override
        public void onBitmapReady(Object url, int from, BitmapDrawable bmp) {
            boolean isSuccess = false;
            boolean isStale = false;
            try {
                String urlString = (String) url;
                WwLog.debugLog(PhotoImageView.class.getSimpleName(), debugTag, "onCallBack url=", urlString, ", bmp null?=", (bmp == null));
                // A match means the provider's cache key for the callback URL, trimmed of one
                // trailing slash, occurs inside the current URL, so resized variants of the same
                // image still count as the same request.
                boolean isMatch = isMatchUrlIgnoreImgResolution(PhotoImageView.this, urlString, mImageUrl);
                WwLog.debugLog(PhotoImageView.class.getSimpleName(), debugTag, "onCallBack matchUrlIgnoreImgResolution ?=", isMatch,
                        " url=", urlString, mImageUrl);
                isStale = !isMatch;
                if (isMatch && bmp != null) {
                    setImageDrawable(bmp);
                    isSuccess = true;
                    // cacheBitmap does its scaling and file write on a background thread. Clearing
                    // the flag here keeps a later callback from writing again.
                    if (mPendingLoad) {
                        mPendingLoad = false;
                        cacheBitmap(mImageUrl, bmp);
                    }
                }
            } finally {
                if (!isStale) {
                    notifyUrlLoad(isSuccess, 0);
                }
            }
        }

    };

    /**
     * One listener serves every Glide request of this view. Its callbacks read mImageUrl at
     * callback time, not the URL the request was started with.
     */
    public final GlideRequestListener<Drawable> requestListener = new GlideRequestListener<>();

    /**
     * 是否加载成功
     */
    public boolean isLoaded = false;

    /**
     * The single target for every loader call of this view. cancelLoad and
     * setPhotoImageBitmapByGlide act on the same object.
     */
    public final ImageViewTarget<Drawable> imageTarget = new ImageViewTarget<Drawable>(this) {

        @Override
        public void setResource(Drawable resource) {
            ((ImageView) view).setImageDrawable(resource);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            // With the loader's default size the placeholder is not drawn, so the view keeps what
            // it shows. Any other targetSize converts the placeholder to a bitmap and draws it
            // with the contact flag.
            if (targetSize == loader.getDefaultSize()) {
                return;
            }
            if (placeholder != null) {
                setImageBitmap(BitmapUtil2.drawableToBitmap(placeholder), PhotoImageView.this.contactMode);
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // Uses the same default-size rule as onLoadStart. For other sizes the error drawable
            // is drawn as a bitmap.
            if (targetSize == loader.getDefaultSize()) {
                return;
            }
            setImageBitmap(BitmapUtil2.drawableToBitmap(errorDrawable),
                    PhotoImageView.this.contactMode);
        }

        @Override
        public final void getSize(final SizeReadyCallback cb) {
            // Wraps Glide's size callback. With showOriginal or skipResize set, Glide is told to
            // use the source's full resolution instead of the measured view size. An exception
            // thrown by the callback is logged and not rethrown.
            super.getSize(new SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    final String serverVersion = "ServerVersion: " + WwUtil.getServerVersion();

                    try {
                        if (showOriginal || skipResize) {
                            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        } else {
                            cb.onSizeReady(width, height);
                        }
                    } catch (Exception e) {
                        Logger3.logWithThrowable(3, PhotoImageView.class.getSimpleName(), "getSize", e);
                    }
                }
            });
        }

        @Override
        public void onLoadCleared(Drawable drawable) {
            // Cleared loads follow the same rule as load start. Outside the default size, the
            // drawable passed in is redrawn as a bitmap.
            super.onLoadCleared(drawable);
            if (targetSize == loader.getDefaultSize()) {
                return;
            }
            setImageBitmap(BitmapUtil2.drawableToBitmap(drawable), PhotoImageView.this.contactMode);
        }
    };

    public PhotoImageView(Context context) {
        this(context, null);
    }

    /**
     * Injection runs after the superclass constructor, so loader and bitmapProvider are set before
     * any setter can run. While the holders still have their throwing defaults, construction fails
     * with IllegalStateException.
     */
    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageLoader.LoaderHolder.inject(this);
        BitmapProvider.ProviderHolder.inject(this);
    }

    /**
     * Reads the field once, so a listener replaced during the call is not half-used. Error code 0
     * is used for success and plain failures, -1 when an empty URL hid the view, and other codes
     * come from GlideErrorParser.
     */
    public final void notifyUrlLoad(boolean isSuccess, int errorCode) {
        UrlLoadListener listener = this.urlListener;
        if (listener != null) {
            listener.onLoadResult(isSuccess, errorCode);
        }
    }

    public class GlideRequestListener<T> implements RequestListener<T> {

        public GlideRequestListener() {
        }

        @Override
        public boolean onLoadFailed(final GlideException e, Object model, Target<T> target, boolean isFirstResource) {
            // Codes 3002, 3000 and 1 take an early path. The failure is posted to the main thread
            // and true is returned, which tells Glide the failure is handled so the target's
            // onLoadFailed is not called. handleLoad and setScaleMode are skipped on that path.
            // Other codes notify on the calling thread and then ask the loader.
            int errorCode = new GlideErrorParser().parseErrorCode(e);
            if (errorCode == 3002 || errorCode == 3000 || errorCode == 1) {
                try {
                    final int finalErrorCode = errorCode;
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyUrlLoad(false, finalErrorCode);
                        }
                    });
                } catch (Exception exception) {
                    Logger3.log(5, PhotoImageView.class.getSimpleName(), "onLoadFailed, " + exception.getMessage());
                }
                return true;
            } else {
                notifyUrlLoad(false, errorCode);
            }

            // When the loader does not take over the failure, scale mode is switched on and false
            // is returned, so Glide passes the error drawable to imageTarget.onLoadFailed.
            boolean isHandle = loader.handleLoad(mImageUrl, model);
            if (!isHandle) {
                setScaleMode(true);
            }
            Logger3.logWithThrowable(5, PhotoImageView.class.getSimpleName(),
                    "onLoadFailed,  model: " + StringUtil.toSafeString(model) + ", mImageUrl: " + mImageUrl + ", isHandled: " + isHandle + ",errorCode:" + errorCode, e);
            return isHandle;
        }

        @Override
        public boolean onResourceReady(T resource, Object model, Target<T> target,
                                       DataSource dataSource, boolean isFirstResource) {
            // Returning true stops Glide from handing the resource to the target, because the
            // loader's handler took it over. In that case the listener receives false with code 0.
            // Success is reported only when handleLoad returns false and the resource is not null.
            boolean isHandle = loader.handleLoad(mImageUrl, model);

            if (!isHandle) {
                PhotoImageView.this.setScaleMode(true);
            }
            notifyUrlLoad(!isHandle && resource != null, 0);
            Logger3.log(2, PhotoImageView.class.getSimpleName(), "onResourceReady, " + describeModel(model, dataSource) + ", mImageUrl: " + mImageUrl + ", isHandled: " + isHandle);
            isLoaded = true;
            return isHandle;
        }

        /**
         * Produces text such as "model: <safe string>, dataSource: REMOTE" for the log. A missing
         * data source is written as "null".
         */
        public final String describeModel(Object model, DataSource dataSource) {
            StringBuilder builder = new StringBuilder();
            builder.append("model: ").append(StringUtil.toSafeString(model));

            builder.append(", dataSource: ");
            if (dataSource != null) {
                builder.append(dataSource.name());
            } else {
                builder.append("null");
            }
            return builder.toString();
        }
    }

    /**
     * 加载完成后的结果监听器
     */
    public interface UrlLoadListener {
        /**
         * Called by most setters before the load starts. setYellowPage, setImageResized and the
         * equal-request path of setContact do not call it.
         */
        void onLoadStart();

        void onLoadResult(boolean isSuccess, int errorCode);
    }

    /**
     * A deferred load action. loadOrSetResource runs it only when the URL is neither hidden as
     * empty nor an android.resource URI.
     */
    public interface LoadCallback {
        void load();
    }

    public void setImage(final String path) {
        // defaultImageRes doubles as the size, so the placeholder for general images is used.
        setImage(path, defaultImageRes);
    }

    public void setImage(final String path, final byte[] bytes) {
        setImage(path, defaultImageRes, bytes);
    }

    public void setImage(final String path, final int size, final byte[] bytes) {
        setImage(path, size, false, false, bytes, null, null);
    }

    /**
     * Does not call onLoadStart and does not change contactMode. With isContact false, loadImage
     * builds a FileUrlSource from the bytes.
     */
    public void setYellowPage(final String path, final byte[] bytes) {
        yellowPage = true;
        bigPhotoFlag = false;//设为false重新加载，可以重载小图
        mImageUrl = path;
        this.forceReload = false;
        loadImage(defaultContactRes, false, true,
                false, bytes, null, null);
    }

    /**
     * handleOptions lands in loadImage's isContact slot. true sends the URL to loadUrlIntoTarget,
     * and false builds a FileUrlSource. This overload leaves targetSize and contactMode unchanged.
     */
    public void setImage(final String path, final int size, final boolean handleOptions, byte[] bytes) {
        setImage(path, size, handleOptions, false, bytes);
    }

    public void setImage(final String path, final int size, final boolean handleOptions,
                         final boolean isUserSrcUrl, byte[] bytes) {
        mImageUrl = path;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        loadImage(size, handleOptions, false, isUserSrcUrl, bytes, null, null);
    }

    /**
     * Sets contactMode to false, so loadImage always takes the FileUrlSource path carrying the
     * bytes, host and user id.
     */
    public void setImage(final String path, final int size, final boolean isBigPhoto,
                         final boolean isUserSrcUrl, byte[] bytes, String host, String useridSrc) {
        mImageUrl = path;
        targetSize = size;
        contactMode = false;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        loadImage(size, contactMode, isBigPhoto, isUserSrcUrl, bytes, host, useridSrc);
    }

    /**
     * Unlike the other setImage overloads, this goes through refreshView and BitmapProvider
     * instead of a Glide request, with handleUrlorResId false.
     */
    public void setImage(final String path, final boolean isBigPhoto, final boolean isUserSrcUrl,
                         final int size, byte[] bytes) {
        mImageUrl = path;
        forceReload = false;
        yellowPage = false;
        bigPhotoFlag = false;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        refreshView(size, isBigPhoto, false, isUserSrcUrl, bytes, null, null);
    }

    public final void loadImage(int defaultSize, boolean isContact, boolean isBigPhoto,
                                boolean isUserSrcUrl, byte[] bytes, String host, String useridSrc) {

        // loadImage does not read isBigPhoto or isUserSrcUrl. A size of 0 becomes the loader's
        // default, while -1 is kept, so an empty URL with -1 still reaches the hide check.
        final int targetSize = (defaultSize == 0) ? loader.getDefaultSize() : defaultSize;
        loadOrSetResource(targetSize, () -> refreshFileBytes(isContact, targetSize, bytes, host, useridSrc));
    }

    /**
     * Contact loads use loadUrlIntoTarget with isBigPhoto false. Other loads wrap the URL, bytes,
     * host and uid in a FileUrlSource with id 0.
     */
    private void refreshFileBytes(boolean isContact, int defaultSize, byte[] filebytes, String host, String uidSrc) {
        if (isContact) {
            loader.getLoader()
                    .loadUrlIntoTarget(getContext(), mImageUrl, defaultSize, false, imageTarget, requestListener);
        } else {
            FileUrlSource source = new FileUrlSource(mImageUrl, 0, filebytes, host, uidSrc);
            loader.getLoader().loadWechatIntoTarget(getContext(), source, defaultSize, imageTarget, requestListener);
        }
    }

    /**
     * A non-positive size becomes defaultImageRes. fileType 4 marks the load as a big photo, and
     * isFileIdMode false makes refreshFileIdView call loadPlainUrlIntoTarget. For example, size 0
     * gives defaultImageRes, and resolveTargetSize keeps it because type 4 is not resized.
     */
    public void setMiddleImage(final String path, final int size) {
        mImageUrl = path;
        targetSize = size;
        contactMode = false;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        int displaySize = size > 0 ? size : defaultImageRes;

        loadFileId(displaySize, 4, contactMode, false, 0, null, null, null, null, null, false);
    }

    public void setImage(final String path, final int size) {
        setImage(path, size, false, false);
    }

    public void setImage(final String path, final int size, final boolean isBigPhoto,
                         final boolean isUserSrcUrl) {
        mImageUrl = path;
        targetSize = size;
        contactMode = false;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        loadUserPhoto(size, isBigPhoto, contactMode, isUserSrcUrl);
    }

    public final void loadUserPhoto(int size, boolean isBigPhoto, boolean isContact, boolean isUserSrcUrl) {
        // Unlike loadImage, this path does not replace a 0 size with the loader default.
        loadOrSetResource(size, () -> refreshUserPhoto(isContact, size, isBigPhoto, isUserSrcUrl));
    }

    /**
     * There are three branches. A contact URL goes to loadUrlIntoTarget. A user source URL goes to
     * loadDrawableIntoTarget or loadPlainUrlIntoTarget depending on originalMode. Anything else
     * goes to loadResizedIntoTarget with type 3 for a big photo and 1 otherwise, the same coding
     * refreshView uses.
     */
    private void refreshUserPhoto(boolean isContact, int size, boolean isBigPhoto, boolean isUserSrcUrl) {
        if (isContact) {
            loader.getLoader()
                    .loadUrlIntoTarget(getContext(), mImageUrl, size, isBigPhoto, imageTarget, requestListener);
        } else {
            Logger3.log(2, PhotoImageView.class.getSimpleName(), "refreshView, isBigPhoto: " + isBigPhoto + ", isUserSrcUrl: " + isUserSrcUrl + ", mImageUrl: " + mImageUrl);
            if (isUserSrcUrl) {
                if (originalMode) {
                    loader.getLoader().loadDrawableIntoTarget(getContext(), mImageUrl, size, imageTarget, requestListener);
                } else {
                    loader.getLoader()
                            .loadPlainUrlIntoTarget(getContext(), mImageUrl, size, imageTarget, requestListener);
                }
            } else {
                int type = isBigPhoto ? 3 : 1;
                loader.getLoader()
                        .loadResizedIntoTarget(getContext(), mImageUrl, size, type, imageTarget, requestListener);
            }

        }
    }

    public final void loadOrSetResource(int sizeOrRes, LoadCallback callback){
        // TextUtils.isEmpty treats null as empty, so this check runs before null is replaced. An
        // empty URL with any size other than -1 still reaches the callback, carrying "".
        if (TextUtils.isEmpty(mImageUrl) && sizeOrRes == -1) {
            setVisibility(View.INVISIBLE);
            hiddenForEmptyUrl = true;
            notifyUrlLoad(false, -1);
            return;
        }
        // Restores visibility only if an earlier empty-URL call hid the view.
        if (hiddenForEmptyUrl) {
            hiddenForEmptyUrl = false;
            setVisibility(View.VISIBLE);
        }
        // Replaced with "" so that later string calls, including those in result handlers, do not
        // meet null. getImageUrl then returns "".
        if (mImageUrl == null) {
            mImageUrl = "";
        }
        //url存在且是资源id，借助安卓系统加载
        if (!TextUtils.isEmpty(mImageUrl) && mImageUrl.startsWith("android.resource://")) {
            String[] temps = mImageUrl.split("/+");
            if (4 == temps.length) {
                setImageResource(
                        getResources()
                                .getIdentifier(temps[3], temps[2], temps[1]));
            } else {
                setImageURI(Uri.parse(mImageUrl));
            }
        } else {
            //走imageLoader加载
            callback.load();
        }
    }

    public void setContact(final String path) {
        setContact(path, defaultContactRes);
    }

    /**
     * 设置联系人头像或者群头像时使用
     *
     * @param path        联系人头像URI或群头路径URL.
     * @param defaultSize 不存在时resId.
     */
    public void setContact(final String path, final int defaultSize) {
        setContact(path, resolveContactSize(defaultSize), false);
    }

    /**
     * Non-positive sizes fall back to the contact placeholder. For example, 0 or -1 become
     * defaultContactRes, so contact setters never reach the -1 hide check.
     */
    public final int resolveContactSize(int defaultSize) {
        return defaultSize <= 0 ? defaultContactRes : defaultSize;
    }

    /**
     * Runs no duplicate check. contactMode true routes the load to loadUrlIntoTarget with the
     * given big-photo flag.
     */
    public void setContact(String imageUrl, int targetSize, boolean isBigPhoto) {
        mImageUrl = imageUrl;
        this.targetSize = targetSize;
        mIsBigPhoto = isBigPhoto;
        contactMode = true;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        loadUserPhoto(targetSize, isBigPhoto, contactMode, false);
    }

    public void setContact(final String path, final int defaultSize, final int fileType) {
        final int targetSize = resolveContactSize(defaultSize);

        // The same URL, size and fileType as the last request count as already loaded. Success is
        // reported at once, without onLoadStart and without a new request. Other setters also
        // write mImageUrl and targetSize, but only this method writes fileType.
        if (isSameRequest(path, targetSize, fileType)) {
            //不重复加载
            notifyUrlLoad(true, 0);
            return;
        }

        mImageUrl = path;
        this.targetSize = targetSize;
        this.fileType = fileType;
        contactMode = true;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        loadContactImage(targetSize, fileType);
    }

    public final boolean isSameRequest(String path, int defaultSize, int fileType) {
        return StringUtil.isSameString(mImageUrl, path) && targetSize == defaultSize && this.fileType == fileType;
    }

    public final void loadContactImage(int defaultSize, int fileType) {
        // The file type reaches loadResizedUrlIntoTarget unchanged. No resolveTargetSize
        // adjustment happens on this path.
        loadOrSetResource(defaultSize, () -> loadFromOptions(defaultSize, fileType));
    }

    private void loadFromOptions(int size, int fileType) {
        loader.getLoader().loadResizedUrlIntoTarget(getContext(), mImageUrl, size, fileType, imageTarget, requestListener);
    }

    public void setImageByFileId(String path, byte[] filedid, int fileType) {
        // Uses legacy id 0, no keys, and isOriginal false.
        setImageByFileId(path, 0, filedid, fileType, null, null, null);
    }

    public void setImageByFileId(String path, long id, byte[] fieldid, int fileType,
                                 byte[] downkey, byte[] enckey, byte[] aeskey) {
        setImageByFileId(defaultImageRes, path, id, fieldid,
                fileType, downkey, enckey, aeskey, null, false);
    }

    public void setImageByFileId(String path, String secondary, long id,
                                 byte[] filedid, int fileType,
                                 byte[] downkey, byte[] enckey, byte[] aeskey) {
        // Must be set before delegating, because refreshFileIdView reads secondaryUrl when it
        // builds the file-id source.
        secondaryUrl = secondary;
        setImageByFileId(defaultImageRes, path, id, filedid,
                fileType, downkey, enckey, aeskey, null, false);
    }

    public void setImageByFileId(String path, long legacyId, String fileIdString, int fileType,
                                 byte[] downkey, byte[] enckey, byte[] aeskey, byte[] cdnkey) {
        setImageByFileId(defaultImageRes, path, legacyId, fileIdString, fileType, downkey, enckey, aeskey, cdnkey);
    }

    /**
     * Converts the string file id with StringChecks.toBytes and always loads with isOriginal true.
     * targetSize is set later by refreshFileIdView.
     */
    public void setImageByFileId(int defaultSize, String path, long legacyId, String fileIdString, int fileType,
                                 byte[] downkey, byte[] enckey, byte[] aeskey, byte[] cdnkey) {
        mImageUrl = path;
        forceReload = false;
        yellowPage = false;
        bigPhotoFlag = false;
        contactMode = false;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        loadFileId(defaultSize, fileType, contactMode, true, legacyId, StringChecks.toBytes(fileIdString),
                downkey, enckey, aeskey, cdnkey, true);
    }

    public void setImageByFileId(int defaultSize, String path, long legacyId, byte[] fieldid,
                                 int fileType, byte[] downkey, byte[] enckey, byte[] aeskey, byte[] cdnkey, boolean isOriginal) {
        setImageByFileId(defaultSize, path, legacyId, fieldid, fileType, downkey, enckey, aeskey, false, cdnkey, isOriginal);
    }

    /**
     * is1v1 becomes skipResize, and it stays at that value for later loads on this view until this
     * overload runs again.
     */
    public void setImageByFileId(int defaultSize, String path, long legacyId, byte[] fieldid, int fileType, byte[] downkey, byte[] enckey,
                                 byte[] aeskey, boolean is1v1, byte[] cdnkey, boolean isOriginal) {
        mImageUrl = path;
        contactMode = false;
        skipResize = is1v1;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        loadFileId(defaultSize, fileType, contactMode, true, legacyId, fieldid, downkey, enckey, aeskey, cdnkey, isOriginal);
    }

    public void setImageWithOriginalUrl(String url) {
        // Ends in loadResizedIntoTarget with type 3, the big-photo type. It does not change
        // showOriginal or originalMode.
        setImage(url, defaultImageRes, true);
    }

    public void setImage(final String path, final int size, final boolean isBigPhoto) {
        setImage(path, size, isBigPhoto, false);
    }

    /**
     * Takes effect when a request next asks imageTarget for its size.
     */
    public void setShowOriginalImage(boolean showMode) {
        showOriginal = showMode;
    }

    public final void loadFileId(int defaultSize, int fileType, boolean isContact, boolean isFileIdMode, long legacyId,
                                 byte[] fileId, byte[] downKey, byte[] paSKey, byte[] aesKey, byte[] cAesKey, boolean isOriginal) {
        boolean isBigPhoto;
        // File types 2, 3 and 4 count as big photos. For example, type 1 gives false and type 4
        // gives true.
        isBigPhoto = ((fileType == 3) ||
                (fileType == 2) ||
                (fileType == 4));
        loadOrSetResource(defaultSize, () -> refreshFileIdView(defaultSize, fileType, isContact, isBigPhoto,
                isFileIdMode, legacyId, fileId, downKey, paSKey, aesKey, cAesKey, isOriginal));
    }

    private void refreshFileIdView(int defaultSize, int fileType, boolean isContact, boolean isBigPhoto,
                                   boolean isFileIdMode, long legacyId, byte[] fileId, byte[] downKey, byte[] paSKey,
                                   byte[] aesKey, byte[] cAesKey, boolean isOriginal) {
        // targetSize is updated before the request starts, because the imageTarget callbacks
        // compare it with the loader's default size.
        targetSize = resolveTargetSize(defaultSize, fileType);
        if (isContact) {
            loader.getLoader().loadUrlIntoTarget(getContext(), mImageUrl, targetSize, isBigPhoto, imageTarget, requestListener);
        } else {
            if (isFileIdMode) {
                // The keys are passed positionally: file id as bytes1, download key as bytes2,
                // then the remaining keys as bytes3 to bytes5.
                ImageFileId fileIdSource = new ImageFileId.Builder().setUrl(mImageUrl)
                        .setSecondaryUrl(secondaryUrl)
                        .setFileId(legacyId)
                        .setBytes1(fileId)
                        .setBytes2(downKey)
                        .setBytes3(paSKey)
                        .setBytes4(aesKey).setBytes5(cAesKey).setFileType(fileType)
                        .setFlag(isOriginal)
                        .setOriginal(originalMode).build();
                loader.getLoader().loadFileIdIntoTarget(getContext(), fileIdSource, targetSize, imageTarget, requestListener);
            } else {
                loader.getLoader().loadPlainUrlIntoTarget(getContext(), mImageUrl, targetSize, imageTarget, requestListener);
            }
            Logger3.log(2, PhotoImageView.class.getSimpleName(), "refreshView, isFileIdMode:" + isFileIdMode + ", isPhotoLoader: " + isContact + ", mImageUrl:" + mImageUrl);
        }
    }

    public final int resolveTargetSize(int defaultSize, int fileType) {
        // A positive size for file type 2 or 3 with a URL is replaced by the loader's default.
        // Size 200 with type 3 becomes the default size, size 200 with type 4 stays 200, and size
        // 0 stays 0.
        if (defaultSize > 0) {
            if (fileType == 3 || fileType == 2) {
                if (mImageUrl != null) {
                    defaultSize = loader.getDefaultSize();
                }
            }
        }
        return defaultSize;
    }

    public void setSrcImageWithOptimization(final String path, final int size, byte[] bytes) {
        // Loads the normalized URL as a big photo from a user source, so originalMode decides
        // which loader method runs.
        setImage(StringUtil.normalizeUrl(path), size, true, true);
    }

    @Override
    @Deprecated
    public void setImageResource(int resId) {
        // Only delegates. The annotation makes call sites of this one-argument form warn.
        super.setImageResource(resId);
    }


    /**
     * Unlike the string-id overload, this one sets targetSize before loading. refreshFileIdView
     * then overwrites it with the resolved size.
     */
    public void setImageByFileId(int defaultSize, String path, long id, byte[] fieldid, int fileType,
                                 byte[] downkey, byte[] enckey, byte[] aeskey, byte[] cdnkey) {
        mImageUrl = path;
        targetSize = defaultSize;
        forceReload = false;
        yellowPage = false;
        bigPhotoFlag = false;
        contactMode = false;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        loadFileId(defaultSize, fileType, contactMode, true, id, fieldid, downkey, enckey, aeskey, cdnkey, true);
    }

    public void setImageResized(final String path, final int size, byte[] bytes) {
        // Clears any pending disk write, then loads through FileUrlSource with the given bytes,
        // because contactMode is set false on the way.
        mPendingLoad = false;
        mImageUrl = path;
        setImage(path, size, false, true, bytes, null, null);
    }

    public void setImageResized(final String path, final int size, boolean isContact, byte[] bytes) {
        // An empty path with a positive size shows that resource directly. A contact goes through
        // setContact, which also maps non-positive sizes to the contact placeholder.
        if (StringUtil.isEmptyString(path) && size > 0) {
            setImageResource(size, true);
        } else if (isContact) {
            setContact(path, size);
        } else {
            setImageResized(path, size, bytes);
        }
    }

    public void setImageThumbByFileId(int defaultSize, String path, String legacyId) {
        mImageUrl = path;
        forceReload = false;
        yellowPage = false;
        bigPhotoFlag = false;
        if (urlListener != null) {
            urlListener.onLoadStart();
        }
        // Uses BitmapProvider instead of a Glide request, so a cache miss is completed later
        // through bitmapCallback.
        refreshViewByThumbFileId(defaultSize, legacyId);
    }

    public final void refreshViewByThumbFileId(int defaultSize, String legacyId) {
        // Only if the image url is not null and url is not "", then load it.
        // mImageUrl maybe not null, but may be "", in this case we treat it like mImageUrl is null
        if (mImageUrl != null && mImageUrl.length() > 0) {
            // A hit is drawn at once and reported as success. A miss returns null while the
            // provider continues and later calls bitmapCallback. Meanwhile the view shows a
            // resource URI or the placeholder for a positive size. An empty URL does nothing and
            // notifies no one.
            BitmapDrawable drawable = bitmapProvider.loadFromThumbFileId(mImageUrl, legacyId, bitmapCallback);
            if (drawable == null) {
                if (mImageUrl != null && mImageUrl.startsWith("android.resource://")) {
                    String[] temps = mImageUrl.split("/+");
                    if (4 == temps.length) {
                        try {
                            setImageResource(
                                    getResources()
                                            .getIdentifier(temps[3], temps[2], temps[1]));
                        } catch (Exception e) {
                            WwLog.logWarnDev("PhotoImageView", e);
                        }
                    } else {
                        setImageURI(Uri.parse(mImageUrl));
                    }
                } else if (defaultSize > 0) {
                    setImageBitmap(bitmapProvider.loadResourceBitmap(defaultSize),
                            false);
                }
            } else {
                setImageDrawable(drawable);
                notifyUrlLoad(true, 0);
            }

            WwLog.debugLog(PhotoImageView.class.getSimpleName(), debugTag,
                    "refreshViewByThumbFileId", "null == drawable", drawable == null,
                    "mImageUrl", mImageUrl);
        }
    }

    public final void refreshView(final int defaultSize, boolean isBigPhoto, boolean handleUrlorResId,
                                  boolean isUserSrcUrl, byte[] bytes, String domain, String uid) {
        // Clears the superclass tint before any drawable from this load is set.
        imageTint = null;
        BitmapDrawable drawable = null;
        // Only if the image url is not null and url is not "", then load it.
        // mImageUrl maybe not null, but may be "", in this case we treat it like mImageUrl is null
        if (mImageUrl != null && mImageUrl.length() > 0) {

            // handleUrlorResId picks loadFromSource. Otherwise a user source URL goes to
            // loadFromFileId with key 0, and other URLs go to loadFromUrlType with type 3 for big
            // photos and 1 for the rest.
            if (handleUrlorResId) {
                drawable = bitmapProvider.loadFromSource(mImageUrl, isBigPhoto,
                        yellowPage, bigPhotoFlag, bytes, bitmapCallback);
            } else {
                AppLogger.debugLog("PhotoImageView", debugTag,
                        "refreshView", mImageUrl, " isUserSrcUrl: ", isUserSrcUrl);
                if (isUserSrcUrl) {
                    drawable = bitmapProvider.loadFromFileId(mImageUrl, 0, bytes, domain, uid, bitmapCallback);
                } else {
                    int type = isBigPhoto ? 3 : 1;
                    drawable = bitmapProvider.loadFromUrlType(mImageUrl, type, bytes, bitmapCallback);
                }
            }

            if (drawable == null) {
                if (mImageUrl != null && mImageUrl.startsWith("android.resource://")) {
                    String[] temps = mImageUrl.split("/+");
                    if (4 == temps.length) {
                        int resId = getResources().getIdentifier(temps[3], temps[2], temps[1]);
                        // getIdentifier returns 0 when the name is not found, so an unknown
                        // resource falls back to the placeholder bitmap.
                        if (resId > 0) {
                            setImageResource(resId);
                        } else {
                            setImageBitmap(bitmapProvider.loadResourceBitmap(defaultSize), handleUrlorResId);
                        }
                    } else {
                        setImageURI(Uri.parse(mImageUrl));
                    }
                } else if (defaultSize > 0) {
                    // For a big photo whose custom bitmap is not enabled, the method stops without
                    // drawing a placeholder and keeps whatever the view shows until bitmapCallback
                    // delivers.
                    if (isBigPhoto && mImageUrl != null && !isCustomBitmapEnabled()) {
                        return;
                    }
                    setImageBitmap(bitmapProvider.loadResourceBitmap(defaultSize),
                            handleUrlorResId);
                }
            } else {
                setImageDrawable(drawable);
                notifyUrlLoad(true, 0);
            }

            if (!handleUrlorResId) {
                AppLogger.debugLog("PhotoImageView", debugTag,
                        "null == drawable", drawable == null,
                        "mImageUrl", mImageUrl);
            }
        } else {
            // With no URL, -1 hides the view and any other size shows its placeholder. Failure is
            // reported with code 0 in both cases. The miss path above does not report, because
            // bitmapCallback does that later.
            if (defaultSize == -1) {
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
                setImageBitmap(bitmapProvider.loadResourceBitmap(defaultSize), handleUrlorResId);
            }
            notifyUrlLoad(false, 0);
        }

    }

    /**
     * Both strings lose one trailing slash. For example, target "a/b/120/" becomes "a/b/120", and
     * the result is true when that string contains the provider's cache key for the trimmed src. A
     * null on either side is false.
     */
    public static boolean isMatchUrlIgnoreImgResolution(PhotoImageView view, String src, String target) {
        if (src == null) {
            return false;
        }
        if (target == null) {
            return false;
        }
        src = removeEndSeparator(src);
        String cacheKey = view.bitmapProvider.getCacheKey(src);
        return removeEndSeparator(target).contains(cacheKey);
    }

    /**
     * Removes only one slash, so "a//" becomes "a/". Callers check for null before calling.
     */
    public static String removeEndSeparator(String path) {
        if (path.endsWith("/")) {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Runs only for a non-empty URL with a live bitmap. sourceWidth holds the pixel count, width
     * times height, and is compared with the square of the view width.
     */
    public final void cacheBitmap(final String url, final BitmapDrawable bmp) {
        if (!StringChecks.isNullOrEmpty(url) && bmp != null
                && bmp.getBitmap() != null && !bmp.getBitmap().isRecycled()) {
            final Bitmap sourceBitmap = bmp.getBitmap();
            int sourceWidth = sourceBitmap.getWidth() * sourceBitmap.getHeight();

            final int viewWidth = getWidth();
            String cachePath = url;
            if (viewWidth > 0) {
                // For example, a view width of 300 gives 90000. A 1080x1920 bitmap has 2073600
                // pixels, so the cache path becomes "url/300_resize" and nothing is written if
                // that file already exists. A smaller bitmap, or a view not yet measured, keeps
                // the original URL.
                if ((viewWidth * viewWidth) < sourceWidth) {
                    cachePath = buildResizeUrl(url, viewWidth);

                    if (FileUtil.fileExists(bitmapProvider.getCachedPath(cachePath, false))) {
                        return;
                    }
                }
            }

            final String finalCachePath = cachePath;

            // The scaling, PNG encoding and write happen on a background thread. Any failure is
            // discarded, so the only effect is a missing cache file.
            ThreadUtil.runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap result = ImageUtils.scaleBitmapBy(sourceBitmap, viewWidth);
                        byte[] bytes = ImageUtils.bitmapToBytes(Bitmap.CompressFormat.PNG, result);

                        FileUtil.writeFileBytes(bitmapProvider.getImagePathByUrlNoTransform(finalCachePath), bytes);
                    } catch (Throwable e) {
                        //no-op
                    }
                }
            });
        }
    }

    /**
     * The URL is normalized first, and exactly one slash separates it from the suffix. "x/a" and
     * "x/a/" both become "x/a/300_resize" for width 300.
     */
    public static String buildResizeUrl(String url, int widthHeight) {
        StringBuilder sb = new StringBuilder();
        String normalizedUrl = StringUtil.normalizeUrl(url);

        if (normalizedUrl.endsWith("/")) {
            sb.append(normalizedUrl)
                    .append(widthHeight)
                    .append("_resize");
        } else {
            sb.append(normalizedUrl)
                    .append("/")
                    .append(widthHeight)
                    .append("_resize");
        }

        return sb.toString();
    }

    @Override
    public boolean isCustomBitmapEnabled() {
        // True only when the superclass text is non-empty and either there is no URL or the URL is
        // a contact URI that the loader has not cached. refreshView uses it to decide whether a
        // big photo still gets a placeholder.
        return !TextUtils.isEmpty(text)
                && (TextUtils.isEmpty(mImageUrl)
                || (isContactUri()
                && !loader.getLoader()
                .hasCachedUrl(mImageUrl)));
    }

    public boolean isContactUri() {
        // Matches any URI under the platform contacts content URI, including individual contact
        // entries.
        return mImageUrl != null && mImageUrl.startsWith(
                ContactsContract.Contacts.CONTENT_URI.toString());
    }

	@Override
	public void onDraw(Canvas canvas) {
		// Any exception from drawing is caught and logged as a recycled-bitmap warning, so the
		// frame skips this view instead of crashing.
		try {
			super.onDraw(canvas);
		} catch (Exception e) {
			Logger3.logWarning(PhotoImageView.class.getSimpleName(), "trying to use a recycled bitmap !");
		}
	}

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * The setter passed to ViewUtil calls super, so the wrapped listener bypasses this class's
     * override and is not wrapped a second time.
     */
    public void setOnSingleClickListener(final OnClickListener click,int timespan) {
        ViewUtil.setSingleClickListener(new ViewUtil.ClickSetter() {
            @Override
            public void setOnClickListener(OnClickListener l) {
                PhotoImageView.super.setOnClickListener(l);
            }
        }, click, timespan);
    }

    @Override
    public void setOnClickListener(final OnClickListener click) {
        // Listeners that are already SafeClickListener are installed as they are. Others are
        // wrapped by ViewUtil and installed through super, so each listener is wrapped once.
        if (click instanceof ViewUtil.SafeClickListener) {
            super.setOnClickListener(click);
        } else {
            ViewUtil.setSafeClickListener(new ViewUtil.ClickSetter() {
                @Override
                public void setOnClickListener(OnClickListener l) {
                    PhotoImageView.super.setOnClickListener(l);
                }
            }, click);
        }
    }

    @Override
    public void setTransformAlphaIgnore(final boolean flag) {
        // Only stores the flag.
        transformAlphaIgnore = flag;
    }

    @Override
    public void setImage(boolean usePreset) {
        super.setImage(usePreset);
    }

    /**
     * 取消加载图片
     */
    public void cancelLoad(){
        // Clears only the Glide request on imageTarget. BitmapProvider lookups still call back
        // later, where the URL match decides whether they apply.
        loader.getLoader().clearTarget(getContext(), imageTarget);
    }

    public void setOnUrlLoadListener(UrlLoadListener urlLoadListener) {
        // Holds one listener. A new one replaces the previous, and null stops all notifications.
        urlListener = urlLoadListener;
    }

    /**
     * After reset, isCustomBitmapEnabled is false because text is empty. A late bitmapCallback
     * result counts as stale, since a null current URL never matches, so it is neither shown nor
     * reported.
     */
    public void reset() {
        mImageUrl = null;
        text = "";
    }

    public void setPhotoImageBitmapByGlide(Bitmap bitmap, int size) {
        // Passes no request listener, so urlListener hears nothing. The placeholder and clear
        // rules of imageTarget still apply.
        loader.getLoader().loadBitmapIntoTarget(getContext(), bitmap, size, imageTarget);
    }

    /**
     * handleLoad decides whether a finished or failed request is taken over by the loader (true)
     * or left to imageTarget. getDefaultSize also acts as the marker size for which imageTarget
     * skips placeholders.
     */
    public interface ImageLoader {
        boolean handleLoad(String mSrcRequestStr, Object result);

        unnamed.ImageLoader getLoader();

        int getDefaultSize();

        /**
         * DEFAULT_FACTORY is public and mutable. It has to be replaced with a working factory
         * before any view is constructed, and each view calls create once.
         */
        abstract class LoaderHolder {
            public static LoaderHolder DEFAULT_FACTORY = new LoaderHolder() {
                @Override
                public ImageLoader create() {
                    throw new IllegalStateException("MUST init com.tencent.wework.common.views.PhotoImageView factory");
                }
            };

            public static void inject(PhotoImageView view) {
                view.loader = DEFAULT_FACTORY.create();
            }

            public abstract ImageLoader create();
        }
    }

    /**
     * The lookup methods return a cached drawable or null. On null they may finish later through
     * the given BitmapCallback, passing the URL they were asked for.
     */
    public interface BitmapProvider {
        BitmapDrawable loadFromSource(Object url, boolean isBigPhoto, boolean loadAsCache,
                                      boolean customSize, byte[] aeskey, BitmapCallback callback);

        BitmapDrawable loadFromFileId(String url, long key, byte[] bytes1, String host, String uid, BitmapCallback callback);

        boolean isCacheExist(String url);

        BitmapDrawable loadFromUrlType(String url, int type, byte[] aeskey, BitmapCallback callback);

        Bitmap loadResourceBitmap(int resType);

        String getCacheKey(String url);

        String getImagePathByUrlNoTransform(String uri);

        String getCachedPath(String url, boolean isScale);

        BitmapDrawable loadFromThumbFileId(String url, String legacyId, BitmapCallback callback);

        /**
         * Same contract as LoaderHolder: DEFAULT_PROVIDER throws until it is replaced, and each
         * view calls get once.
         */
        abstract class ProviderHolder {
            public static ProviderHolder DEFAULT_PROVIDER = new ProviderHolder() {
                @Override
                public BitmapProvider get() {
                    throw new IllegalStateException("MUST init com.tencent.wework.common.views.PhotoImageView binder");
                }
            };

            public static void inject(PhotoImageView view) {
                view.bitmapProvider = DEFAULT_PROVIDER.get();
            }

            public abstract BitmapProvider get();
        }

        abstract class BitmapCallback {
            /**
             * url is typed as Object, and the view's callback casts it to String.
             */
            public abstract void onBitmapReady(Object url, int from, BitmapDrawable bitmapDrawable);
        }

        /** Whether the image of url is cached (as isCacheExist). */
        default boolean hasCache(String url) {
            return isCacheExist(url);
        }
    }

    /** The photo's opacity (0 … 1), kept apart from the view's own alpha. */
    public void setCustomAlpha(float alpha) {
        // For example, 0.5 gives Math.round(127.5), which is 128.
        setImageAlpha(Math.round(alpha * 255));
    }

    /** The picture of a person without one. */
    public static final int DEFAULT_AVATAR = defaultContactRes;

    // ---- a message's picture with its md5 as the item keeps it (text)

    /** The placeholder of a WeChat picture, and of any message picture. */
    public static final int WECHAT_PLACEHOLDER_ID = defaultImageRes;
    /**
     * Has the same value as WECHAT_PLACEHOLDER_ID and defaultImageRes.
     */
    public static final int DEFAULT_PLACEHOLDER_ID = defaultImageRes;

    public void setImageByFileId(int defaultSize, String path, long legacyId, byte[] fileId, int fileType, byte[] downkey,
            byte[] enckey, byte[] aeskey, CharSequence md5) {
        // The md5 text becomes the final key argument, cdnkey, of the byte-array overload that
        // sets targetSize before loading.
        setImageByFileId(defaultSize, path, legacyId, fileId, fileType, downkey, enckey, aeskey, md5Bytes(md5));
    }

    public void setImage(String path, int size, CharSequence md5) {
        // The md5 bytes take the bytes argument and end up in the FileUrlSource built by
        // loadImage.
        setImage(path, size, md5Bytes(md5));
    }

    /** A WeChat picture: loaded by its url (its auth and AES keys are the WeChat CDN's, which this app does not reach). */
    public void setImage(String path, int size, boolean isBigPhoto, boolean isUserSrcUrl, CharSequence md5, String authKey, String aesKey) {
        setImage(path, size, isBigPhoto, isUserSrcUrl);
    }

    private static byte[] md5Bytes(CharSequence md5) {
        // Encodes the characters as UTF-8 and does not decode hex. For example, "ab" becomes the
        // two bytes 0x61 and 0x62, and null stays null.
        return md5 == null ? null : md5.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Reaches the photo views' image cache (MultiPhotoImageView2.isImageCached). */
    public static final unnamed.ImageCacheHolder cacheHolder = new unnamed.ImageCacheHolder();
}
