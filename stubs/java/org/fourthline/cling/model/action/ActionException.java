// Stands in for Cling's org.fourthline.cling.model.action.ActionException (UPnP library, not served by a registry).
package org.fourthline.cling.model.action;

/** An action that failed, with its UPnP error code. */
public class ActionException extends Exception {
    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
