// Stand-in for the map SDK's UI settings (an outside SDK no registry serves): the called members only.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private boolean scaleViewEnabled = true;

    public void setScaleViewEnabled(boolean enabled) {
        scaleViewEnabled = enabled;
    }
}
