// Stand-in for the location SDK's point of interest near a fix (the maker's location SDK is not available here).
package com.tencent.map.geolocation;

public interface TencentPoi {
    String getName();

    String getAddress();
}
