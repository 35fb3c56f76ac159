// Stand-in for the map SDK's location request (the maker's location SDK is not available here). The app's own
// LocationRequestEngine takes the interval it uses; this request is only built.
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        return this;
    }
}
