// Stand-in for the performance monitor SDK's entry (com.tencent.rmonitor), which no registry serves: it keeps the
// properties the app sets (the user's log id …) by key; nothing is sent anywhere.
package com.tencent.rmonitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RMonitor {
    private static final Map<Integer, Object> PROPERTIES = new ConcurrentHashMap<>();

    private RMonitor() {
    }

    public static boolean setProperty(int key, Object value) {
        if (value == null) {
            PROPERTIES.remove(key);
        } else {
            PROPERTIES.put(key, value);
        }
        return true;
    }

    public static Object getProperty(int key) {
        return PROPERTIES.get(key);
    }
}
