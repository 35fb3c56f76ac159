// Stands in for Cling's org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser (UPnP library, not served by a registry).
package org.fourthline.cling.support.avtransport.lastchange;

import org.fourthline.cling.support.lastchange.EventedValue;
import org.fourthline.cling.support.lastchange.LastChangeParser;
import org.fourthline.cling.support.model.TransportState;

/** The AVTransport service's LastChange: TransportState as its enum, the rest as text. */
public class AVTransportLastChangeParser extends LastChangeParser {
    @Override
    protected EventedValue<?> createValue(String name, String value) {
        if ("TransportState".equals(name)) {
            return new EventedValue<>(name, TransportState.valueOf(value));
        }
        return super.createValue(name, value);
    }
}
