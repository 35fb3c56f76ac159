package com.tencent.weworklocal.foundation.common;

import android.os.Looper;

import unnamed.WwLog;

/** Checks of the local engine's threading rules: a call off the main thread is logged and throws. */
public final class Check {
    private Check() {
    }

    public static void ensureInMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            String message = "not in main thread: " + Thread.currentThread().getName();
            WwLog.e("Check", message);
            throw new IllegalStateException(message);
        }
    }
}
