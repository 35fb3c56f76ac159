// Stand-in for the map SDK's location listener, called members only.
package com.tencent.map.geolocation.sapp;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
