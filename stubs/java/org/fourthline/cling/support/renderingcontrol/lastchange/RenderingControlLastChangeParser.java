// Stands in for Cling's org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlLastChangeParser (UPnP library, not served by a registry).
package org.fourthline.cling.support.renderingcontrol.lastchange;

import org.fourthline.cling.support.lastchange.EventedValue;
import org.fourthline.cling.support.lastchange.LastChangeParser;

/** The RenderingControl service's LastChange: Volume as a number, Mute as a flag. */
public class RenderingControlLastChangeParser extends LastChangeParser {
    @Override
    protected EventedValue<?> createValue(String name, String value) {
        if ("Volume".equals(name)) {
            return new EventedValue<>(name, Integer.valueOf(value));
        }
        if ("Mute".equals(name)) {
            return new EventedValue<>(name, "1".equals(value) || "true".equals(value));
        }
        return super.createValue(name, value);
    }
}
