package com.tencent.wework.common.capture;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Receives what a ScreenRecorder captures: encoded samples, or raw frames (flags -1).
 */
public interface VideoSink {

    void onRecorderStateChanged();

    void onSampleData(ByteBuffer data, MediaCodec.BufferInfo info, int width, int height);
}
