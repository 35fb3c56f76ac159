// Stands in for Cling's org.fourthline.cling.controlpoint.SubscriptionCallback (UPnP library, not served by a registry).
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.meta.Service;

/** A subscription to a service's events: established, each LastChange it sends, then ended (or failed). */
public abstract class SubscriptionCallback {
    private final Service<?, ?> service;
    private final Service.EventListener relay = this::onLastChange;
    private String subscriptionId;

    protected SubscriptionCallback(Service<?, ?> service) {
        this.service = service;
    }

    public Service<?, ?> getService() {
        return service;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    void begin(String id) {
        subscriptionId = id;
        service.addSubscriber(relay);
        established(id);
    }

    private void onLastChange(String lastChange) {
        eventReceived(subscriptionId, lastChange);
    }

    /** Ends the subscription. */
    public void end() {
        if (subscriptionId != null && service != null) {
            service.removeSubscriber(relay);
            ended(subscriptionId);
            subscriptionId = null;
        }
    }

    protected abstract void established(String subscriptionId);

    protected abstract void failed(String subscriptionId, String reason);

    protected abstract void ended(String subscriptionId);

    protected abstract void eventReceived(String subscriptionId, String lastChange);
}
