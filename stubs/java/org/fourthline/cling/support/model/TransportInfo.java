// Stands in for Cling's org.fourthline.cling.support.model.TransportInfo (UPnP library, not served by a registry).
package org.fourthline.cling.support.model;

/** A transport's state, status and speed. */
public class TransportInfo {
    private final TransportState currentTransportState;
    private final TransportStatus currentTransportStatus;
    private final String currentSpeed;

    public TransportInfo() {
        this(TransportState.NO_MEDIA_PRESENT, TransportStatus.OK, "1");
    }

    public TransportInfo(TransportState currentTransportState, TransportStatus currentTransportStatus,
            String currentSpeed) {
        this.currentTransportState = currentTransportState;
        this.currentTransportStatus = currentTransportStatus;
        this.currentSpeed = currentSpeed;
    }

    public TransportState getCurrentTransportState() {
        return currentTransportState;
    }

    public TransportStatus getCurrentTransportStatus() {
        return currentTransportStatus;
    }

    public String getCurrentSpeed() {
        return currentSpeed;
    }
}
