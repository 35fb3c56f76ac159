// Stands in for Cling's org.fourthline.cling.model.meta.Device (UPnP library, not served by a registry).
package org.fourthline.cling.model.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fourthline.cling.model.types.ServiceId;

/** A UPnP device: its name and the services it offers. */
public class Device<DI, D extends Device, S extends Service> {
    private final DI identity;
    private final String friendlyName;
    private final List<S> services = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public Device(DI identity, String friendlyName, S... services) {
        this.identity = identity;
        this.friendlyName = friendlyName;
        for (S service : services) {
            service.setDevice(this);
            this.services.add(service);
        }
    }

    public DI getIdentity() {
        return identity;
    }

    public String getDisplayString() {
        return friendlyName;
    }

    public List<S> getServices() {
        return Collections.unmodifiableList(services);
    }

    /** The service of that id, or null where the device has none. */
    public S findService(ServiceId serviceId) {
        for (S service : services) {
            if (service.getServiceId().equals(serviceId)) {
                return service;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "(Device) " + friendlyName;
    }
}
