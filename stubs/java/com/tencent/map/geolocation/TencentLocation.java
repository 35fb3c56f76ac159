// Stand-in for the map SDK's location fix (the maker's location SDK is not available here).
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    float getSpeed();

    float getAccuracy();

    /** The points of interest near the fix (none unless the SDK looked them up). */
    default java.util.List<TencentPoi> getPoiList() {
        return java.util.Collections.emptyList();
    }
}
