// Stands in for Cling's org.fourthline.cling.controlpoint.ControlPointImpl (UPnP library, not served by a registry).
package org.fourthline.cling.controlpoint;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.meta.Service;

/**
 * The control point of this machine: an action runs at once on the service's executor, and a subscription is held
 * on the service itself (the devices it reaches are the ones this process offers).
 */
public class ControlPointImpl implements ControlPoint {
    /** UPnP's "Invalid Action" and "Action Failed" codes. */
    static final int INVALID_ACTION = 401;
    static final int ACTION_FAILED = 501;

    private final AtomicInteger nextSubscription = new AtomicInteger(1);

    @Override
    public void execute(ActionCallback callback) {
        Service<?, ?> service = callback.getService();
        Service.ActionExecutor executor = service == null ? null : service.getAction(callback.getActionName());
        if (executor == null) {
            callback.failure(INVALID_ACTION, "No such action: " + callback.getActionName());
            return;
        }
        Map<String, Object> output;
        try {
            output = executor.execute(callback.getInput());
        } catch (ActionException e) {
            callback.failure(e.getErrorCode(), e.getMessage());
            return;
        } catch (RuntimeException e) {
            callback.failure(ACTION_FAILED, String.valueOf(e));
            return;
        }
        callback.success(output);
    }

    @Override
    public void execute(SubscriptionCallback callback) {
        Service<?, ?> service = callback.getService();
        String id = "uuid:sub-" + nextSubscription.getAndIncrement();
        if (service == null) {
            callback.failed(id, "No service to subscribe to");
            return;
        }
        callback.begin(id);
    }
}
