// Stands in for Cling's org.fourthline.cling.support.model.TransportState (UPnP library, not served by a registry).
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT, CUSTOM
}
