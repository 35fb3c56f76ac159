/*
 * Displays an emoji as an animated GIF or a still bitmap, using bytes from the EmojiLoader cache
 * when they exist and loading them otherwise. setEmojiInfo stores the emoji and then either
 * decodes the cached bytes at once or calls requestLoad. The loader reports to loadCallback, which
 * falls back to fetchEmoji on failure; both routes end in handlerCallback. handlerCallback turns
 * progress and completion into Messages for handler, so handleLoaded and the listener calls run on
 * the handler's thread. handleLoaded drops any result whose md5 differs from the current
 * emojiInfo, decodes the file at the emoji's path, caches its bytes and notifies callback and
 * decodeCallback.
 */
package com.tencent.pb.emoji.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.tencent.mm.plugin.gif.MMAnimateView;
import com.tencent.mm.plugin.gif.MMGIFDrawable;
import com.tencent.mm.plugin.gif.MMGIFException;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.DrawableIds;
import unnamed.EmojiLoadCallback;
import unnamed.EmojiLoader;
import unnamed.FileTypeHelper;
import unnamed.WwLog;

public class EmojiGifView extends MMAnimateView {

    private static final String TAG = "EmojiGifView";

    public EmojiGifView(Context context) {
        super(context);
    }

    public EmojiGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets the store size, to 1.5 times the default dynamic size
        // rounded: a default of 100 gives 150. The other constructors leave it at 0.
        this.emojiStoreViewSize = Math.round(1.5F * EmojiInfo.getDefaultDynamicEmojiSize());
    }

    public EmojiGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmojiGifView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
    }

    /**
     * Logs the message and the MMGIFException error code (0 for any other throwable), then gives
     * the view the failure background and CENTER_INSIDE scaling. The failure drawable is returned
     * rather than set, so the caller installs it as the image.
     */
    public final Drawable dealGifException(Throwable e) {
        WwLog.logWarnDev(TAG,
                "dealGifExceptionWithFailDrawable", e.getMessage());

        WwLog.logWarnDev(TAG,
                "dealGifExceptionWithFailDrawable errcode", (e instanceof MMGIFException) ? ((MMGIFException) e).getErrorCode() : 0);

        Drawable tmpDrawable = WwUtil.getDrawableSafe(
                DrawableIds.emojiFail);
        setBackground(WwUtil.getDrawableSafe(
                DrawableIds.emojiFailBackground));
        setScaleType(ScaleType.CENTER_INSIDE);
        return tmpDrawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A throwable from the animated drawing is logged and that frame is skipped, so it does
        // not propagate out of onDraw.
        try {
            super.onDraw(canvas);
        } catch (Throwable e) {
            WwLog.logWarnDev(TAG, "onDraw", e.getMessage());
        }
    }

    /**
     * Created while the view's fields initialise, so the no-argument Handler binds to the Looper
     * of the thread constructing the view. Every message from handlerCallback is handled there.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == updateMessageWhat) {
                if (callback != null)
                    callback.onProgress(((EmojiInfo) msg.obj), msg.arg1, msg.arg2);
            } else if (msg.what == 101) {
                handleLoaded(((EmojiInfo) msg.obj), msg.arg1 == 0);
            }
        }

    };
	/**
     * 校验地址是否是加载过的
     */
    public final boolean isSameUrl(EmojiInfo emojiInfo) {
        // The stored URL must be non-blank and the new one non-empty. Two nulls or two missing
        // URLs therefore never count as the same emoji.
        boolean check = emojiInfo != null && this.emojiInfo != null && !StringUtil.isBlank(this.emojiInfo.getEmoUrl()) && !StringUtil.isEmpty(emojiInfo.getEmoUrl());

        if (!check)
            return false;

        // An emoji that is not yet decoded is never treated as loaded, even with an equal URL, so
        // setEmojiInfo processes it again.
        if (!emojiInfo.isDecoded()) {
            return false;
        } else {
            return StringUtil.isEqual(this.emojiInfo.getEmoUrl(), emojiInfo.getEmoUrl());
        }
    }

    public final void requestLoad() {
        // Always loads the emoji currently stored in the view. The result comes back through
        // loadCallback.
        EmojiLoader.getInstance().loadEmoji(this.emojiInfo, loadCallback);
    }

    private void setImageInternal(Bitmap bitmap) {
        if(bitmap != null) {
            setImageDrawable(new BitmapDrawable(this.getResources(), bitmap));
        } else {
            setImageDrawable(WwUtil.getDrawableSafe(DrawableIds.emojiPlaceholder));
        }
    }

    public EmojiLoadCallback loadCallback = new EmojiLoadCallback() {
        @Override
        public void onProgress(EmojiInfo emojiInfo, int progress, int total) {
            if (handlerCallback != null)
                handlerCallback.onProgress(emojiInfo, progress, total);
        }

        @Override
        public void onLoaded(EmojiInfo oriEmojiInfo, boolean success) {
            if (success) {
                // Reports the emoji that was loaded, so handleLoaded can drop a result for an emoji
                // this view no longer shows. When the load fails, the emoji is fetched instead, and
                // handlerCallback receives that result.
                handlerCallback.onLoaded(oriEmojiInfo, true);
            } else {
                // The fetch uses the view's current emoji, not the one reported as failed. Its
                // result still passes the md5 check in handleLoaded.
                EmojiLoader.getInstance().fetchEmoji(getEmojiInfo(), handlerCallback);
            }
        }
    };

    public EmojiLoadCallback handlerCallback = new EmojiLoadCallback() {
        @Override
        public void onProgress(
                EmojiInfo emojiInfo,
                int progress,
                int total) {
            // With no callback set, progress is discarded here and never posted to the handler.
            if (callback == null)
                return;
            // Progress for any other md5 is ignored, and so is a negative total (total).
            if (total >= 0 && emojiInfo.getMd5().equals(getEmojiInfo().getMd5())) {
                Message msg = handler.obtainMessage(updateMessageWhat);
                msg.obj = emojiInfo;
                msg.arg1 = progress;
                msg.arg2 = total;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onLoaded(EmojiInfo emojiInfo, boolean success) {
            Message msg = handler.obtainMessage(EmojiGifView.kDecodeMessageWhat);
            msg.obj = emojiInfo;
            // Success is encoded as arg1 0 because the handler tests arg1 == 0.
            msg.arg1 = success ? 0 : 1;
            handler.sendMessage(msg);
        }

    };

    public final void handleLoaded(EmojiInfo emojiInfo, final boolean success) {
        // The stored emoji and the reported one must both be non-null, or the result is ignored.
        if (emojiInfo == null || this.emojiInfo == null) {
            return;
        }

        // A result for an md5 other than the one now shown is stale, for example after
        // setEmojiInfo switched emojis mid-load, and is dropped so it cannot overwrite the image.
        if (!StringUtil.isEqual(this.emojiInfo.getMd5(), emojiInfo.getMd5())) {
            return;
        }

        // On failure only callback hears of it; decodeCallback is told only of successful decodes.
        if(!success) {
            final EmojiLoadCallback checkCallback = this.callback;
            if (checkCallback != null) {
                checkCallback.onLoaded(emojiInfo, false);
            }
        } else {
            // Reads and decodes the file at the full formatted path, which also puts its bytes in
            // the loader cache under the view's URL.
            setGifInfo(emojiInfo.getFullFormatedPath());
            final EmojiLoadCallback checkCallback = this.callback;
            if (checkCallback != null) {
                checkCallback.onLoaded(emojiInfo, true);
            }
            final DecodeCallback callback = this.decodeCallback;
            if (callback != null) {
                callback.onDecoded(true, emojiInfo);
            }
        }
    }

    public void setEmojiInfo(EmojiInfo emojiInfo) {
        // Returns early for null and for an already decoded emoji with the same URL, which skips a
        // reload of what is already shown.
        if(emojiInfo == null || isSameUrl(emojiInfo)) return;

        // Stored before any decoding so that requestLoad and handleLoaded's md5 check refer to
        // this emoji.
        this.emojiInfo = emojiInfo;

        byte[] emojiBytes = EmojiLoader.getInstance().getCachedData(emojiInfo.getEmoUrl());
        if (emojiBytes != null && emojiBytes.length > 0) {
            try {
                // For GIF bytes the cached drawable is shown and a load is still requested.
                // Listeners then hear success both here and later from handleLoaded.
                if (FileTypeHelper.isGif(emojiBytes)) {
                    setGifInfo(emojiBytes);
                    this.requestLoad();
                } else {
                    // A positive canOptiContent is passed to the decoder as its second argument.
                    // Zero or negative values use -1.0F instead, and the two branches differ only
                    // in that argument.
                    if (canOptiContent > 0) {
                        Bitmap bitmap = ImageUtils.decodeBitmapFromBytes(emojiBytes, canOptiContent, null);
                        if (bitmap != null) {
                            setImageInternal(bitmap);
                        } else {
                            this.requestLoad();
                            return;
                        }
                    } else {
                        Bitmap bitmap = ImageUtils.decodeBitmapFromBytes(emojiBytes, -1.0F, null);
                        if (bitmap != null) {
                            setImageInternal(bitmap);
                        } else {
                            this.requestLoad();
                            return;
                        }
                    }
                }
                // Listeners are told of success once the cached bytes were handled without an
                // exception. When a load was requested instead, that load tells them.
                if(decodeCallback != null)
                    decodeCallback.onDecoded(true, this.emojiInfo);

                if(callback != null)
                    this.callback.onLoaded(this.emojiInfo, true);
            } catch (Throwable err) {
                // Any failure while decoding the cached bytes falls back to a full load.
                WwLog.logWarnDev(TAG, "setGifInfo error", err.getMessage());
                this.requestLoad();
            }
        } else {
            this.requestLoad();
        }
    }

    private void setGifInfo(String rawDataPath) {
        try {
            WwLog.logDebug(TAG, "setGifInfo rawDataPath: ", rawDataPath);
            byte[] emojiBytes = FileUtil.readFileBytesByPath(rawDataPath);
            // Non-GIF content is decoded as a bitmap. If that fails, the file is deleted and the
            // placeholder is shown, and the return skips caching those bytes.
            if (!FileTypeHelper.isGif(emojiBytes)) {
                Bitmap bitmap = ImageUtils.decodeBitmapFromBytes(emojiBytes, -1.0F, null);
                if (bitmap == null) {
                    WwLog.logAssert(TAG, "setGifInfo not gif and bitmap is null, delete emoji file: ", rawDataPath);
                    FileUtil.deleteFilePath(rawDataPath);
                    setImageInternal(null);
                    return;
                }
                setImageDrawable(new BitmapDrawable(this.getResources(), bitmap));
            } else {
                Drawable drawable;
                try {
                    drawable = new MMGIFDrawable(emojiBytes);
                } catch (Throwable e) {
                    // GIF decode errors show the failure drawable. The bytes are still cached
                    // below.
                    drawable = dealGifException(e);
                }

                setImageDrawable(drawable);
            }
            // The cache key is the view's own URL, not one derived from rawDataPath.
            EmojiLoader.getInstance().putCachedData(emojiInfo.getEmoUrl(), emojiBytes);
        } catch (Throwable err) {
            WwLog.logWarnDev(TAG, "setGifInfo error", err.getMessage());
        }
    }

    private void setGifInfo(byte[] emojiBytes) {
        // Every throwable from here on is caught and logged, so this method never throws to
        // setEmojiInfo.
        if(emojiBytes == null) return;

        Drawable drawable;
        try {
            drawable = new MMGIFDrawable(emojiBytes);
        } catch (Throwable throwable) {
            try {
                drawable = dealGifException(throwable);
            } catch (Throwable err) {
                WwLog.logWarnDev(TAG, "setGifInfo error", err.getMessage());
                return;
            }
        }

        try {
            setImageDrawable(drawable);
        } catch (Throwable err) {
            WwLog.logWarnDev(TAG, "setGifInfo error", err.getMessage());
        }
    }

    public EmojiInfo getEmojiInfo() {
        return emojiInfo;
    }

    public int getEmojiStoreViewSize() {
        return emojiStoreViewSize;
    }

    public void setCallback(EmojiLoadCallback callback) {
        this.callback = callback;
    }

    public void setCanOptiContent(long canOptiContent) {
        this.canOptiContent = canOptiContent;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
    }

    /**
     * The emoji being shown. handleLoaded compares incoming results with it by md5.
     */
    public EmojiInfo emojiInfo;

    public EmojiLoadCallback callback;

    /**
     * Defaults to -1, which selects the -1.0F decode path in setEmojiInfo.
     */
    public long canOptiContent = -1;

    public int emojiStoreViewSize;

    /**
     * Message code for progress updates, distinct from kDecodeMessageWhat (101) for completion.
     */
    public final int updateMessageWhat = 100;

    private static final int kDecodeMessageWhat = 101;

    public DecodeCallback decodeCallback;

    /**
     * Notified only of successful decodes, whether from cached bytes in setEmojiInfo or from a
     * finished load in handleLoaded.
     */
    public static interface DecodeCallback {
        void onDecoded(boolean success, EmojiInfo emojiInfo);
    }
}
