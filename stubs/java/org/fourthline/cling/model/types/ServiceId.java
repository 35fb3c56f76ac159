// Stands in for Cling's org.fourthline.cling.model.types.ServiceId (UPnP library, not served by a registry).
package org.fourthline.cling.model.types;

/** A service's id within its device: a namespace and the id ("upnp-org", "AVTransport"). */
public class ServiceId {
    private final String namespace;
    private final String id;

    public ServiceId(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceId && namespace.equals(((ServiceId) o).namespace) && id.equals(((ServiceId) o).id);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + id.hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":serviceId:" + id;
    }
}
