package com.tencent.wework.msg.views;

import android.graphics.Point;

import com.tencent.wework.common.utils.WwUtil;

/** The picture of an image message in the list: the size it is shown at. */
public class MessageListImageBaseItemView {
    /** The longest side of a shown picture, in dp. */
    public static final float MAX_SIDE_DP = 135f;
    /** The shortest side of a shown picture, in dp: a long thin picture is cropped to it. */
    public static final float MIN_SIDE_DP = 45f;

    /**
     * The size (px) a picture of width x height is shown at: its aspect kept, its longest side at most
     * MAX_SIDE_DP (a smaller picture keeps its size), neither side under MIN_SIDE_DP; an unknown size gives the
     * largest square.
     */
    public static Point calculateImageSize(int width, int height) {
        int max = WwUtil.dpToPxInt(MAX_SIDE_DP);
        int min = WwUtil.dpToPxInt(MIN_SIDE_DP);
        if (width <= 0 || height <= 0) {
            return new Point(max, max);
        }
        float scale = Math.min(1f, (float) max / Math.max(width, height));
        int w = Math.max(min, Math.round(width * scale));
        int h = Math.max(min, Math.round(height * scale));
        return new Point(w, h);
    }

    /** A video message's picture: its thumbnail, by the thumbnail's file id. */
    public static void setVideoContent(com.tencent.wework.common.views.PhotoImageView view, com.tencent.wework.msg.model.MessageItem item) {
        if (view == null || item == null) {
            return;
        }
        view.setImageByFileId(com.tencent.wework.common.views.PhotoImageView.defaultImageRes, item.getmThumbnailFileId(),
                item.getFileEncryptSize(), item.getmAesKey(), 0, item.getFileEncryptKey(), item.getFileRandomKey(),
                item.getFileSessionId(), item.md5);
    }

    // ---- the message API's picture sizes

    /** The size (px) a picture of width x height is shown at in the list (calculateImageSize). */
    public static Point getDisplaySize(int width, int height) {
        return calculateImageSize(width, height);
    }

    /** The shown size of a picture of width x height, made to fit within limitWidth x limitHeight, its aspect kept. */
    public static Point getScaledSize(int width, int height, int limitWidth, int limitHeight) {
        Point size = calculateImageSize(width, height);
        if (limitWidth <= 0 || limitHeight <= 0) {
            return size;
        }
        float scale = Math.min(1f, Math.min((float) limitWidth / size.x, (float) limitHeight / size.y));
        return new Point(Math.max(1, Math.round(size.x * scale)), Math.max(1, Math.round(size.y * scale)));
    }

    /** The shown size of a picture (or video frame) of width x height. */
    public static Point updateScaledImageSize(int width, int height) {
        return calculateImageSize(width, height);
    }

    /** An image message's picture: its thumbnail, by the thumbnail's file id (the mid thumbnail when it has none). */
    public static void setImageContent(com.tencent.wework.common.views.PhotoImageView view, com.tencent.wework.msg.model.ImageMessageItem item) {
        if (view == null || item == null) {
            return;
        }
        String fileId = item.getmThumbnailFileId();
        if (android.text.TextUtils.isEmpty(fileId)) {
            fileId = item.getmMidThumbnailFileId();
        }
        view.setImageByFileId(com.tencent.wework.common.views.PhotoImageView.defaultImageRes, fileId,
                item.getFileEncryptSize(), item.getmAesKey(), 0, item.getFileEncryptKey(), item.getFileRandomKey(),
                item.getFileSessionId(), item.md5);
    }
}
