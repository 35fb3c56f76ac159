// Stands in for Cling's org.fourthline.cling.support.model.TransportStatus (UPnP library, not served by a registry).
package org.fourthline.cling.support.model;

public enum TransportStatus {
    OK, ERROR_OCCURRED, CUSTOM
}
