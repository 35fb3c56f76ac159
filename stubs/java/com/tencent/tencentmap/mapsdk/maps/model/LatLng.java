// Stand-in for the map SDK's coordinate (an outside SDK no registry serves).
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
