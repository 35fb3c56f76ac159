// Stands in for Cling's org.fourthline.cling.support.model.DeviceCapabilities (UPnP library, not served by a registry).
package org.fourthline.cling.support.model;

/** The media a transport plays from. */
public class DeviceCapabilities {
    private final StorageMedium[] playMedia;

    public DeviceCapabilities(StorageMedium[] playMedia) {
        this.playMedia = playMedia;
    }

    public StorageMedium[] getPlayMedia() {
        return playMedia;
    }
}
