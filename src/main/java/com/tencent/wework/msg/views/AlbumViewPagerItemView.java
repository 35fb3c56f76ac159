/*
 * Shows one page of an album pager: an image, or a video thumbnail with a play button and size and
 * duration labels. Content arrives through setMediaData, setImagePath or setImageFileId, which
 * store the source and call loadImage. loadImage asks FileCacheManager for Glide requests, and
 * each ready bitmap goes to setBitmapOnView, which shows it mostly through the zoom helper. The
 * bitmap field, imagePath and imageFile are shared by loading, getDownloadedBitmap and
 * getDownloadedPath. initViews runs in every constructor because loading and the media setters use
 * the views it finds, and the page also reacts to play-button events and forwards clicks to an
 * OnPagerItemClickListener.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.tencent.wework.common.controller.imageloader.glide.MainThreadRequestListener;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.views.PhotoImageView;

import unnamed.AccountManager3;
import unnamed.AlbumHelper;
import unnamed.AlbumSelection;
import unnamed.BitmapUtil;
import unnamed.CustomAlbumEngine;
import unnamed.FileCacheManager;
import unnamed.FileCacheManager2;
import unnamed.IdRes4;
import unnamed.ImageFileId;
import unnamed.ImageViewZoomHelper;
import unnamed.ImageZoomHelper;
import unnamed.LayoutRes5;
import unnamed.MessageDelegate;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.VideoPlayer;
import unnamed.ViewUtil;

/**
 * Implements MessageDelegate so event topics reach onTPFEvent, and one OnClickListener serves both
 * the image and the play button.
 */
public class AlbumViewPagerItemView extends RelativeLayout implements View.OnClickListener, MessageDelegate {

    /**
     * Receives the clicks routed by onClick; only one listener is held.
     */
    public interface OnPagerItemClickListener {
        void onImageClick(View view);

        void onPlayButtonClick(View view);
    }

    /**
     * Called from initViews with the helper it has just created, so a callback set later through
     * setOnCreateImageViewZoomHelperCallback is not called for that helper.
     */
    public interface ZoomHelperCallback {
        void onZoomHelperCreated(ImageViewZoomHelper zoomHelper, ImageView imageView);
    }

    /**
     * Stored in zoomHelperType; initViews overwrites the field with IMAGE_VIEW_ZOOM_HELPER,
     * including a value passed to the constructor.
     */
    public enum ZoomHelperType {
        SHOW_IMAGE_HELPER,
        IMAGE_VIEW_ZOOM_HELPER
    }

    public ImageZoomHelper.ZoomListener gestureListener;
    public OnPagerItemClickListener pagerItemClickListener = null;
    /**
     * Used by setBitmapOnView only when imageViewZoomHelper is null; it also receives the gesture
     * listener.
     */
    public ImageZoomHelper imageHelper;

    public ImageFileId imageFile;
    /**
     * Set by prepareImageFile; when true, loadImage loads imageFile through FileCacheManager
     * instead of imagePath.
     */
    public boolean useFileId;

    public ImageView imageView = null;
    public ImageView playButton = null;
    public SurfaceView surfaceView = null;
    public TextView sizeText = null;
    public TextView durationText = null;
    public VideoPlayer videoPlayer;

    public AlbumSelection mediaData;
    public String imagePath = null;
    /**
     * Last bitmap handed to setBitmapOnView and returned by getDownloadedBitmap; null before the
     * first load and after clearImage.
     */
    public Bitmap bitmap = null;
    public String mediaKey = null;
    /**
     * Bucket type from the AlbumSelection: 3 is handled as a still image, any other value as a
     * video.
     */
    public int mediaType;

    public Context context;
    public ZoomHelperType zoomHelperType = ZoomHelperType.SHOW_IMAGE_HELPER;
    public ImageViewZoomHelper imageViewZoomHelper;
    public ZoomHelperCallback zoomHelperCallback;
    /**
     * loadImage shows loadingView only when this is true and the view exists; every ready callback
     * hides it again.
     */
    public boolean loadingEnabled;
    public View loadingView;

    public AlbumViewPagerItemView(Context context) {
        // Passing null selects the AttributeSet constructor, so no zoom helper callback is
        // installed.
        this(context, null);
    }

    public AlbumViewPagerItemView(Context context, ZoomHelperType helperType, ZoomHelperCallback callback) {
        super(context);
        this.context = context;
        // Both fields are set before initViews so the callback can receive the new zoom helper;
        // initViews then replaces the type.
        this.zoomHelperType = helperType;
        this.zoomHelperCallback = callback;
        initViews();
    }

    public AlbumViewPagerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Attaches the thumbnail request to the main request, so Glide can deliver the thumbnail first
     * and the full bitmap after it. Each listener passes its bitmap to setBitmapOnView with
     * fromDownload false and hides the loading view. Returning false keeps Glide's own completion
     * handling, and submit() starts the load without binding it to imageView.
     */
    public final void loadWithThumbnail(RequestBuilder<Bitmap> requestBuilder, RequestBuilder<Bitmap> thumbnailRequestBuilder) {
        requestBuilder.thumbnail(thumbnailRequestBuilder.listener(new MainThreadRequestListener<Bitmap>() {
            @Override
            public boolean onResourceReadyAtMainThread(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                setBitmapOnView(BitmapUtil.toBitmapDrawable(resource), false);
                ViewUtil.setVisibility(loadingView, GONE);
                return false;
            }
        })).listener(new MainThreadRequestListener<Bitmap>() {
            @Override
            public boolean onResourceReadyAtMainThread(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                setBitmapOnView(BitmapUtil.toBitmapDrawable(resource), false);
                ViewUtil.setVisibility(loadingView, GONE);
                return false;
            }
        }).submit();
    }

    /**
     * Builds the key and cipher parameters of a file-id image and switches the page to image mode:
     * the play button and video labels are hidden. useFileId sends loadImage to the file-id path,
     * and callers finish the builder before loading.
     */
    public ImageFileId.Builder prepareImageFile(String fileKey, long fileSize, byte[] aesKey, byte[] thumbAesKey, byte[] iv, byte[] thumbIv) {
        ImageFileId.Builder builder = new ImageFileId.Builder()
                .fileKey(fileKey)
                .fileSize(fileSize)
                .aesKey(aesKey)
                .thumbAesKey(thumbAesKey)
                .iv(iv)
                .thumbIv(thumbIv);
        // 图片
        playButton.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        sizeText.setVisibility(View.GONE);
        useFileId = true;
        return builder;
    }

    /**
     * Picks one of three paths: file id, local file or remote path. The first and the last load a
     * main request and a thumbnail request through loadWithThumbnail.
     */
    public final void loadImage() {
        if (loadingEnabled && loadingView != null) {
            // Brought to the front so it draws above the image already shown.
            loadingView.bringToFront();
            loadingView.setVisibility(VISIBLE);
        }

        if (useFileId) {
            RequestBuilder<Bitmap> requestBuilder = FileCacheManager.getInstance().loadImageFile(getContext(), imageFile, PhotoImageView.typeImageRes);
            RequestBuilder<Bitmap> thumbnailBuilder = FileCacheManager.getInstance().loadImageFile(getContext(), imageFile, PhotoImageView.typeImageRes);

            loadWithThumbnail(requestBuilder, thumbnailBuilder);
        } else {
            // Local files skip the thumbnail and decode at half the view's current size; for
            // example, a 1080 by 1920 view requests 540 by 960.
            if (FileUtilLocal.isLocalFile(imagePath)) {
                FileCacheManager.getInstance()
                        .loadImagePath(getContext(), imagePath, 1)
                        .override(imageView.getWidth() / 2, imageView.getHeight() / 2)
                        .listener(new MainThreadRequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReadyAtMainThread(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                setBitmapOnView(BitmapUtil.toBitmapDrawable(resource), false);
                                ViewUtil.setVisibility(loadingView, GONE);
                                return false;
                            }
                        })
                        .into(imageView);
            } else {
                // The remote path is requested at level 3 for the main image and at level 1 for
                // its thumbnail.
                RequestBuilder<Bitmap> requestBuilder = FileCacheManager.getInstance().loadImagePath(getContext(), imagePath, 3);
                RequestBuilder<Bitmap> thumbnailBuilder = FileCacheManager.getInstance().loadImagePath(getContext(), imagePath, 1);

                loadWithThumbnail(requestBuilder, thumbnailBuilder);
            }
        }
    }

    /**
     * Removes the shown image and drops the bitmap reference; the bitmap itself is not recycled
     * here.
     */
    public void clearImage() {
        imageView.setImageBitmap(null);

        // Returns early when no live bitmap is held; in that case the video player is left
        // untouched.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = null;
            return;
        }

        bitmap = null;

        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    private void setPhotoImageView(BitmapDrawable bitmapDrawable) {
        setBitmapOnView(bitmapDrawable, true);
    }

    /**
     * Shows a loaded drawable through the first helper present: imageViewZoomHelper, then
     * imageHelper, then the plain image view. A null drawable is ignored. A drawable whose bitmap
     * is null leaves the field unchanged, so the previous bitmap is shown again.
     */
    public final void setBitmapOnView(BitmapDrawable bitmapDrawable, boolean fromDownload) {
        if (bitmapDrawable == null) {
            return;
        }

        Bitmap bm = bitmapDrawable.getBitmap();
        if (bm != null) {
            bitmap = bm;
        }

        if (imageViewZoomHelper != null) {
            // With fromDownload true, the EXIF rotation of imagePath is applied before refresh.
            if (fromDownload) {
                int degree = ImageUtils.getExifRotation(imagePath);
                imageViewZoomHelper.setRotateDegree(degree);
            }

            imageView.setImageBitmap(bitmap);
            imageViewZoomHelper.refresh();
        } else if (imageHelper != null) {
            imageHelper.setImageDrawable(bitmapDrawable);
            if (fromDownload) {
                int degree = ImageUtils.getExifRotation(imagePath);
                imageHelper.setRotateDegree(degree);
            }
            imageHelper.refresh();
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 能获取到的就返回图片，获取不到就返回 null
     */
    public Bitmap getDownloadedBitmap() {
        // Both branches return the field set by setBitmapOnView.
        if ((imagePath != null && imagePath.startsWith("http")) || imageFile != null) {

            return bitmap;
        }
        return bitmap;
    }

    /**
     * Looks up the cache file of the current image; when imageFile is set, it takes precedence
     * over imagePath.
     */
    public String getDownloadedPath() {
        String fileName = null;
        if (imageFile != null) {
            fileName = FileCacheManager2.getInstance().getCachedPath(imageFile.fileId, 0, true);
        } else {
            // For a path, the level-3 cache entry is tried first, and the level-0 entry is used
            // when that lookup returns an empty string.
            fileName = FileCacheManager2.getInstance().getCachedPath(imagePath, 3, false);
            if (fileName.isEmpty()) {
                fileName = FileCacheManager2.getInstance().getCachedPath(imagePath, 0, false);
            }
        }

        return fileName;
    }

    /**
     * Inflates the layout and finds the child views that loading and the media setters use. It
     * also creates the VideoPlayer on the surface, plus an ImageViewZoomHelper with zoom disabled
     * and FIT_CENTER scaling.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes5.layout_album_view_pager_item_view, this, true);

        this.imageView = (ImageView) findViewById(IdRes4.album_image_view);
        this.playButton = (ImageView) findViewById(IdRes4.album_play_button);
        this.sizeText = (TextView) findViewById(IdRes4.album_size_text);
        this.durationText = (TextView) findViewById(IdRes4.album_duration_text);
        this.surfaceView = (SurfaceView) findViewById(IdRes4.album_surface_view);
        this.videoPlayer = new VideoPlayer(this.context, this.surfaceView);

        this.imageView.setOnClickListener(this);
        this.playButton.setOnClickListener(this);

        zoomHelperType = ZoomHelperType.IMAGE_VIEW_ZOOM_HELPER;
        imageViewZoomHelper = new ImageViewZoomHelper(imageView);
        imageViewZoomHelper.setZoomEnabled(false);
        imageViewZoomHelper.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (zoomHelperCallback != null) {
            zoomHelperCallback.onZoomHelperCreated(imageViewZoomHelper, imageView);
        }

        // loadImage checks this for null before showing it.
        loadingView = findViewById(IdRes4.album_loading_view);

        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are dropped; clicks from views other than the two known ids
        // are also ignored.
        if (pagerItemClickListener == null) {
            return;
        }

        int id = view.getId();
        if (id == IdRes4.album_image_view) {
            pagerItemClickListener.onImageClick(view);
        } else if (id == IdRes4.album_play_button) {
            pagerItemClickListener.onPlayButtonClick(view);
        }
    }

    @Override
    public void onTPFEvent(String topic, int msgId, int wpa, int lpa, Object obj) {
        // Only the play-button topic is handled: message 256 shows the button, 257 hides it, and
        // other ids are ignored.
        if (TextUtils.equals(topic, "topic_show_play_btn")) {
            // Type 3 pages are images, so they never show the play button.
            if (this.mediaType == 3) {
                return;
            }

            if (msgId == 256) {
                this.playButton.setVisibility(View.VISIBLE);
            } else if (msgId == 257) {
                this.playButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatchEvent(this, event);
    }

    @Override
    public boolean useNewMode() {
        return TpfEventDispatcher.useNewMode(this);
    }

    /**
     * Also sets the original flag and picture level on the builder; the shorter overload does not
     * set them.
     */
    public void setImageFileId(String fileKey, long fileSize, byte[] aesKey, byte[] thumbAesKey, byte[] iv, byte[] thumbIv, int pictureLevel, boolean isHD) {
        imageFile = prepareImageFile(fileKey, fileSize, aesKey, thumbAesKey, iv, thumbIv).setOriginal(isHD).pictureLevel(pictureLevel).build();
        loadImage();
    }

    public void setImagePath(String path) {
        imagePath = path;
        loadImage();
    }

    public void setImageFileId(String fileKey, long fileSize, byte[] aesKey, byte[] thumbAesKey, byte[] iv, byte[] thumbIv) {
        imageFile = prepareImageFile(fileKey, fileSize, aesKey, thumbAesKey, iv, thumbIv).build();
        loadImage();
    }

    /**
     * Null is ignored and the current media stays. Type 3 loads the original path as an image; any
     * other type is shown as a video with size and duration labels and loads a thumbnail path.
     */
    public void setMediaData(AlbumSelection mediaData) {
        if (mediaData == null) {
            return;
        }

        this.mediaData = mediaData;
        this.mediaType = mediaData.bucketType;
        this.mediaKey = mediaData.imagePath;
        if (mediaType == 3) {
            this.playButton.setVisibility(View.GONE);
            this.sizeText.setVisibility(View.GONE);
            this.durationText.setVisibility(View.GONE);
            this.imagePath = mediaData.imagePath;
            loadImage();
        } else {
            this.playButton.setVisibility(View.VISIBLE);
            this.sizeText.setVisibility(View.VISIBLE);
            this.sizeText.setText(FileUtil.formatSizeWithUnit(mediaData.size));
            this.durationText.setVisibility(View.VISIBLE);
            // The stored duration is divided by 1000 before formatting; for example, 65400 becomes
            // 65.
            this.durationText.setText(CustomAlbumEngine.formatDuration(mediaData.duration / 1000L));

            // The shown path is derived from the image id, the original path and the current
            // account's vid, while mediaKey keeps the original path.
            this.imagePath = AlbumHelper.getThumbPathForId(mediaData.imageId, mediaData.imagePath, AccountManager3.getInstance().getVid());
            loadImage();
        }
    }

    /**
     * A null listener is ignored; otherwise it is stored and passed on to imageHelper if that
     * helper exists.
     */
    public void setOnImageHeplerGestureListener(ImageZoomHelper.ZoomListener listener) {
        if (listener == null) {
            return;
        }

        this.gestureListener = listener;
        if (imageHelper != null) {
            imageHelper.setZoomListener(listener);
        }
    }

    /**
     * A null listener is ignored, so this cannot clear an existing listener.
     */
    public void setOnPagerItemClickListener(OnPagerItemClickListener listener) {
        if (listener == null) {
            return;
        }

        pagerItemClickListener = listener;
    }

    /**
     * Affects only later loadImage calls; it does not show or hide the loading view by itself.
     */
    public void setLoadingEnabled(boolean enabled) {
        loadingEnabled = enabled;
    }

    public AlbumSelection getMediaData() {
        return mediaData;
    }

    /**
     * Only stores the type; the helper was already created in initViews, so the helper in use is
     * unchanged.
     */
    public void setZoomHelperType(ZoomHelperType type) {
        this.zoomHelperType = type;
    }

    public void setOnCreateImageViewZoomHelperCallback(ZoomHelperCallback callback) {
        this.zoomHelperCallback = callback;
    }
}
