// Stands in for Cling's org.fourthline.cling.support.model.TransportSettings (UPnP library, not served by a registry).
package org.fourthline.cling.support.model;

/** The play mode and record quality of a transport. */
public class TransportSettings {
    private String playMode = "NORMAL";
    private String recQualityMode = "NOT_IMPLEMENTED";

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getRecQualityMode() {
        return recQualityMode;
    }
}
