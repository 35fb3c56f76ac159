// Stand-in for the map SDK's marker (an outside SDK no registry serves): the called members only.
package com.tencent.tencentmap.mapsdk.maps.model;

public class Marker {
    private boolean infoWindowShown;

    public void hideInfoWindow() {
        infoWindowShown = false;
    }
}
