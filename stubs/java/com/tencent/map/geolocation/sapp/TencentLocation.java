// Stand-in for the map SDK's location fix (com.tencent.map.geolocation.sapp), called members only.
package com.tencent.map.geolocation.sapp;

public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    float getAccuracy();

    String getProvider();
}
