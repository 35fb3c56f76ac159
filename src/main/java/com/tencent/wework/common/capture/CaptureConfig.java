package com.tencent.wework.common.capture;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.DisplayMetrics;

import java.io.IOException;

/**
 * Size and encoding of a screen capture: the screen scaled so that its longer side is at most
 * MAX_SIDE pixels, both sides even, encoded as H.264.
 */
public class CaptureConfig {

    public static final int MAX_SIDE = 1280;
    public static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    public static final int FRAME_RATE = 30;
    public static final int I_FRAME_INTERVAL_SEC = 2;

    /**
     * True: frames go through a MediaCodec encoder; false: raw frames go to the sink.
     */
    public static boolean useMediaCodec = true;

    public final int width;
    public final int height;
    public final int dpi;
    public final MediaFormat format;

    public CaptureConfig(int screenWidth, int screenHeight, int dpi) {
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(screenWidth, screenHeight));
        this.width = ((int) (screenWidth * scale)) & ~1;
        this.height = ((int) (screenHeight * scale)) & ~1;
        this.dpi = dpi;
        this.format = MediaFormat.createVideoFormat(MIME, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL_SEC);
    }

    /**
     * The config for the activity's screen, or null when its size is unknown.
     */
    public static CaptureConfig create(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (metrics.widthPixels <= 0 || metrics.heightPixels <= 0) {
            return null;
        }
        return new CaptureConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
    }

    /**
     * A new encoder for MIME, or null when the device has none.
     */
    public MediaCodec createCodec() {
        try {
            return MediaCodec.createEncoderByType(MIME);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
