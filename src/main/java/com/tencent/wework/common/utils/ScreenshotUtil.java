package com.tencent.wework.common.utils;

import android.content.Context;

import unnamed.ScreenshotDetector;

/** Makes, starts and stops the screenshot detector of the app's screens. */
public final class ScreenshotUtil {
    private ScreenshotUtil() {
    }

    /** Null when there is no context to watch the media store with. */
    public static ScreenshotDetector createDetector(Context context) {
        return context == null ? null : new ScreenshotDetector(context.getApplicationContext());
    }

    public static void startListen(ScreenshotDetector detector, ScreenshotDetector.OnScreenshotListener listener) {
        if (detector != null) {
            detector.start(listener);
        }
    }

    public static void stopListen(ScreenshotDetector detector) {
        if (detector != null) {
            detector.stop();
        }
    }
}
