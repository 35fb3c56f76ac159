/*
 * Captures the screen through the MediaProjection granted by a screen-capture result intent and
 * hands the frames to a weakly held VideoSink. start2 and stop only post START or STOP events to a
 * ScreenCaptureThread. Its listener callbacks onCaptureStart and onCaptureStop then build or tear
 * down the pipeline and publish or clear this recorder in ScreenCaptureHolder.activeRecorder. When
 * CaptureConfig.useMediaCodec is set, a MediaCodec encoder is configured, its input surface goes
 * to a VideoEncoder, and its output buffers pass through drainOutput and writeSampleData to the
 * sink. Otherwise VideoEncoder delivers frames itself through onFrame. Once the encoder reports
 * onReady, a mirroring virtual display is created on the main thread and the codec is started.
 */
package com.tencent.wework.common.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import com.tencent.wework.common.capture.CaptureConfig;
import com.tencent.wework.common.capture.ScreenCaptureHolder;
import com.tencent.wework.common.capture.VideoSink;

public class ScreenRecorder implements ScreenCaptureThread.EventListener {
    public final MediaProjectionManager projectionManager;
    /**
     * Obtained in the constructor and set to null by release, so isRecording turns false after a
     * stop.
     */
    public MediaProjection mediaProjection;
    /**
     * Non-null only on the MediaCodec path, between startEncoding and release. setBitrate,
     * requestKeyFrame and drainOutput do nothing while it is null.
     */
    public MediaCodec codec = null;
    public CaptureConfig config;
    /**
     * The sink may be collected at any time, so every use checks both the reference and its
     * referent.
     */
    public WeakReference<VideoSink> sink;
    public ScreenCaptureThread captureThread = new ScreenCaptureThread();
    public VideoEncoder encoder;

    /**
     * True only after startEncoding has built an encoder and before release has cleared the
     * projection.
     */
    public boolean isRecording() {
        return mediaProjection != null && encoder != null;
    }

    public ScreenRecorder setSink(final VideoSink sink) {
        this.sink = new WeakReference<>(sink);
        return this;
    }

    @Override
    public void onCaptureStart() {
        // Encoding is set up before the holder and the sink are told. This way the sink can
        // already see isRecording true when it reacts.
        startEncoding();
        ScreenCaptureHolder.activeRecorder = this;
        if (sink != null && sink.get() != null) {
            sink.get().onRecorderStateChanged();
        }
    }

    @Override
    public void onCaptureStop() {
        // Resources are freed before the sink is notified, so the sink then reads isRecording as
        // false.
        release();
        ScreenCaptureHolder.activeRecorder = null;
        if (sink != null && sink.get() != null) {
            sink.get().onRecorderStateChanged();
        }
    }

    public void start2() {
        // The listener is set again on each call, so the thread's START callback reaches this
        // recorder.
        captureThread.setListener(this).send(ScreenCaptureThread.Event.START);
    }

    public void stop() {
        captureThread.setListener(this).send(ScreenCaptureThread.Event.STOP);
    }

    public ScreenRecorder(final Activity activity, Intent mediaProjectionResultData) {
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // RESULT_OK is passed together with the data intent returned by the user's screen-capture
        // consent.
        mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, mediaProjectionResultData);
        this.config = CaptureConfig.create(activity);
    }

    public final void startEncoding() {
        // Each failed precondition calls stop(), which posts STOP. onCaptureStop then releases
        // whatever has already been acquired.
        if (mediaProjection == null) {
            stop();
            return;
        }

        if (this.config == null) {
            stop();
            return;
        }

        if (CaptureConfig.useMediaCodec) {
            codec = this.config.createCodec();
            if (codec == null) {
                stop();
                return;
            }
            codec.setCallback(new MediaCodec.Callback() {

                // Output buffers are counted per 5-second window
                final long windowMs = 5000;
                // Works out to 5, the divisor used to turn a window's buffer count into frames per
                // second.
                final long windowSec = windowMs / 1000;
                long windowIndex = 0;
                long frameCount = 0;

                @Override
                public void onInputBufferAvailable(MediaCodec codec, int index) {

                }

                @Override
                public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                    // Example: uptime 12,300 ms gives window 2 and 15,000 ms gives window 3. The
                    // change resets the count, and 150 buffers counted in a window would read as
                    // 150 / 5 = 30 fps.
                    long newWindowIndex = SystemClock.uptimeMillis() / windowMs;
                    if (newWindowIndex != windowIndex) {
                        new StringBuilder().append("onOutputBufferAvailable fps=").append(frameCount / windowSec);
                        windowIndex = newWindowIndex;
                        frameCount = 0;
                    } else {
                        frameCount++;
                    }
                    // Every output buffer is drained, whatever the window bookkeeping did.
                    drainOutput(index, info);
                }

                @Override
                public void onError(MediaCodec codec, MediaCodec.CodecException e) {

                }

                @Override
                public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {

                }
            });
            // MediaCodec needs configure before createInputSurface, and createInputSurface before
            // start, which happens later in onReady.
            codec.configure(this.config.format,
                    null,
                    null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder = new VideoEncoder(codec.createInputSurface(), config.width, config.height, 7);
        } else {
            // No surface is given on this path, and frames reach the sink only through onFrame.
            encoder = new VideoEncoder(null, config.width, config.height, 7);
        }

        encoder.setFrameListener(new VideoEncoder.FrameListener() {
            @Override
            public void onFrame(final ByteBuffer buffer) {
                if (sink != null && sink.get() != null) {
                    MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
                    // A fresh BufferInfo is made per frame. Only flags is set, and size, offset
                    // and time stay zero.
                    mBufferInfo.flags = -1;
                    sink.get().onSampleData(buffer, mBufferInfo, config.width, config.height);
                }
            }

            @Override
            public void onReady() {
                // Mirror the screen into the encoder's surface on the main thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The virtual display renders the mirrored screen into the encoder's
                            // surface at config's size and density. Any exception here, including
                            // from codec.start, leads to stop().
                            mediaProjection.createVirtualDisplay(
                                    "ScreenRecorder",
                                    config.width,
                                    config.height,
                                    config.dpi,
                                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                    encoder.getSurface(),
                                    new VirtualDisplay.Callback() {
                                    },
                                    null);
                            if (codec != null) {
                                codec.start();
                            }
                        } catch (Exception e) {
                            stop();
                        }
                    }
                });
            }

            @Override
            public void onUpdate() {
            }

        });
        encoder.start();
    }

    /**
     * The value is a bitrate in bits per second. It is applied to the running codec, and nothing
     * happens when there is no codec.
     */
    public void setBitrate(int i) {
        if (codec != null) {
            final Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, i);
            codec.setParameters(params);
        }
    }

    public void requestKeyFrame() {
        if (codec != null) {
            final Bundle params = new Bundle();
            // Asks the running encoder to produce a sync (key) frame soon.
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            codec.setParameters(params);
        }
    }

    public final void drainOutput(final int index, final MediaCodec.BufferInfo info) {
        if (codec == null) {
            return;
        }
        final ByteBuffer data = codec.getOutputBuffer(index);
        writeSampleData(data, info);
        // The buffer goes back to the codec as soon as the sink returns. A sink that needs the
        // bytes later has to copy them during onSampleData.
        codec.releaseOutputBuffer(index, false);
    }

    public final void writeSampleData(ByteBuffer data, MediaCodec.BufferInfo info) {
        new StringBuilder().append("writeSampleData flag:").append(info.flags).append(" len:").append(info.size);
        if (sink != null && sink.get() != null) {
            sink.get().onSampleData(data, info, config.width, config.height);
        }
    }

    /**
     * The projection stops first so no new frames feed the surface, then the codec, then the
     * encoder. Each field is nulled, so a second call does nothing.
     */
    public final void release() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }

        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }

        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
    }

}
