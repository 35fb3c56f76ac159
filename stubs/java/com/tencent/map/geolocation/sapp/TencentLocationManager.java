// Stand-in for the map SDK's location manager, called members only. There is no positioning
// service here: requests are accepted (0) and kept, and no fix arrives.
package com.tencent.map.geolocation.sapp;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    private final List<TencentLocationListener> listeners = new ArrayList<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public synchronized int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    public synchronized boolean isRequesting(TencentLocationListener listener) {
        return listeners.contains(listener);
    }
}
