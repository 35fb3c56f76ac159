// Stand-in for the RMonitor SDK's launch monitor (not served by any registry): spans are timed and logged here.
package com.tencent.rmonitor.launch;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class AppLaunchMonitor {
    private static final AppLaunchMonitor INSTANCE = new AppLaunchMonitor();
    private final Map<String, Long> started = new HashMap<>();

    public static AppLaunchMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void spanStart(String name, String parent) {
        started.put(name, SystemClock.uptimeMillis());
    }

    public synchronized void spanEnd(String name) {
        Long start = started.remove(name);
        if (start != null) {
            Log.i("AppLaunchMonitor", name + " cost " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }
}
