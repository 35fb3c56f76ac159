package com.tencent.wework.foundation.common;

import android.os.Looper;

import com.tencent.wework.common.utils.WwUtil;

import unnamed.WwLog;

/**
 * Checks of the engine's threading rules. Outside a publish build a broken rule throws, so that it shows in
 * development; in a publish build it is logged.
 */
public final class Check {
    private static boolean sOpenLog = true;
    private static boolean sPublish;
    private static boolean sDebug;

    private Check() {
    }

    public static void config(boolean openLog, boolean publish, boolean debug) {
        sOpenLog = openLog;
        sPublish = publish;
        sDebug = debug;
    }

    public static void ensureInMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            fail("not in main thread: " + Thread.currentThread().getName());
        }
    }

    public static void checkInMainProc() {
        if (!WwUtil.isMainProcess()) {
            fail("not in main process");
        }
    }

    /** A condition the caller relies on; a false one is a broken rule. */
    public static void assertTrue(boolean condition, String message) {
        if (!condition) {
            fail(message);
        }
    }

    private static void fail(String message) {
        if (sOpenLog) {
            WwLog.e("Check", message);
        }
        if (ThrowError && (!sPublish || sDebug)) {
            throw new IllegalStateException(message);
        }
    }

    /** As ensureInMainThread. */
    public static void checkInMainThread() {
        ensureInMainThread();
    }

    /** Whether a broken rule may throw at all (pages that scan on many threads turn it off while open). */
    public static volatile boolean ThrowError = true;
}
