// Stands in for Cling's org.fourthline.cling.model.types.UDAServiceId (UPnP library, not served by a registry).
package org.fourthline.cling.model.types;

/** A service id of the UPnP forum's namespace. */
public class UDAServiceId extends ServiceId {
    public static final String DEFAULT_NAMESPACE = "upnp-org";

    public UDAServiceId(String id) {
        super(DEFAULT_NAMESPACE, id);
    }
}
