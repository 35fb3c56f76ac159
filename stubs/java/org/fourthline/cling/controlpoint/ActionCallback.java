// Stands in for Cling's org.fourthline.cling.controlpoint.ActionCallback (UPnP library, not served by a registry).
package org.fourthline.cling.controlpoint;

import java.util.Map;

import org.fourthline.cling.model.meta.Service;

/** One action to run on a service, with its input, and what to do with its answer. */
public abstract class ActionCallback {
    private final Service<?, ?> service;
    private final String actionName;
    private final Map<String, Object> input;

    protected ActionCallback(Service<?, ?> service, String actionName, Map<String, Object> input) {
        this.service = service;
        this.actionName = actionName;
        this.input = input;
    }

    public Service<?, ?> getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public Map<String, Object> getInput() {
        return input;
    }

    public abstract void success(Map<String, Object> output);

    public abstract void failure(int errorCode, String message);
}
