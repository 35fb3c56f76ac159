// Stands in for Cling's org.fourthline.cling.support.model.TransportAction (UPnP library, not served by a registry).
package org.fourthline.cling.support.model;

public enum TransportAction {
    Play, Stop, Pause, Seek, Next, Previous, Record
}
