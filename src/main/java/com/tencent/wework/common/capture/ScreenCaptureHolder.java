package com.tencent.wework.common.capture;

/**
 * The recorder whose capture last started or stopped.
 */
public final class ScreenCaptureHolder {

    public static ScreenRecorder activeRecorder;

    private ScreenCaptureHolder() {
    }
}
