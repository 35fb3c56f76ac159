// Stands in for Cling's org.fourthline.cling.controlpoint.ControlPoint (UPnP library, not served by a registry).
package org.fourthline.cling.controlpoint;

/** Runs actions on services and keeps subscriptions to their events. */
public interface ControlPoint {
    void execute(ActionCallback callback);

    void execute(SubscriptionCallback callback);
}
