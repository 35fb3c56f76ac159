// Stands in for Cling's org.fourthline.cling.support.lastchange.EventedValue (UPnP library, not served by a registry).
package org.fourthline.cling.support.lastchange;

/** One evented state variable of a LastChange: its name and value. */
public class EventedValue<V> {
    private final String name;
    private final V value;

    public EventedValue(String name, V value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public V getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
