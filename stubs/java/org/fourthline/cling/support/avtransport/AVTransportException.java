// Stands in for Cling's org.fourthline.cling.support.avtransport.AVTransportException (UPnP library, not served by a registry).
package org.fourthline.cling.support.avtransport;

import org.fourthline.cling.model.action.ActionException;

/** A failed AVTransport action. */
public class AVTransportException extends ActionException {
    public AVTransportException(int errorCode, String message) {
        super(errorCode, message);
    }
}
