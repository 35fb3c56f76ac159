/*
 * Stand-in for the loader of the device-check native library (not here): d() would load and start it; here it
 * only keeps the context it was started with.
 */
package com.tencent.tcd.jni;

import android.content.Context;

public class c_2 {
    public static Context context;
    public static boolean started;

    public static void d(Context appContext, boolean start) {
        context = appContext;
        started = start;
    }
}
