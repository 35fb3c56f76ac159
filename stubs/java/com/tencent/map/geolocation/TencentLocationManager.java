// Stand-in for the map SDK's location manager (the maker's location SDK is not available here). Nothing registers
// with the SDK in this build (the app's LocationRequestEngine reads Android's location service), so it has no
// listeners to remove.
package com.tencent.map.geolocation;

import android.content.Context;

public class TencentLocationManager {
    private static TencentLocationManager instance;

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public void removeUpdates(TencentLocationListener listener) {
    }
}
