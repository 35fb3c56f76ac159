package com.tencent.wework.launch;

import android.app.Application;

import com.tencent.wework.common.utils.WwUtil;

/**
 * The application's process facts, kept apart from the Application class: the application itself, whether this
 * is the app's main process, and whether the start's splash is still to show.
 */
public final class WwApplicationLike {
    /** True in the app's main process (the process named like the package); other processes host services. */
    public static volatile boolean sIsMainProcess = true;
    private static volatile Application sApplication;
    private static volatile boolean sSplashShowed;

    private WwApplicationLike() {
    }

    /** Called by the application first thing in onCreate. */
    public static void onCreate(Application application) {
        sApplication = application;
        String process = WwUtil.getProcessName(application, android.os.Process.myPid());
        sIsMainProcess = process == null || process.equals(application.getPackageName());
    }

    public static Application getCurApplication() {
        return sApplication != null ? sApplication : (Application) WwUtil.appContext.getApplicationContext();
    }

    /** The splash shows once a process: until setAppSplashShowed is called. */
    public static boolean showAppSplash() {
        return !sSplashShowed;
    }

    public static void setAppSplashShowed() {
        sSplashShowed = true;
    }
}
