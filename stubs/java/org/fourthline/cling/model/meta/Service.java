// Stands in for Cling's org.fourthline.cling.model.meta.Service (UPnP library, not served by a registry).
package org.fourthline.cling.model.meta;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.types.ServiceId;

/**
 * A service of a device: the actions it answers (each run by an executor on this machine) and the subscribers that
 * hear its evented state (its LastChange text).
 */
public class Service<D extends Device, S extends Service> {
    /** Runs one action with its input arguments and answers its output arguments. */
    public interface ActionExecutor {
        Map<String, Object> execute(Map<String, Object> input) throws ActionException;
    }

    /** Hears the service's evented state. */
    public interface EventListener {
        void onLastChange(String lastChange);
    }

    private final ServiceId serviceId;
    private final Map<String, ActionExecutor> actions = new HashMap<>();
    private final CopyOnWriteArrayList<EventListener> subscribers = new CopyOnWriteArrayList<>();
    private D device;

    public Service(ServiceId serviceId) {
        this.serviceId = serviceId;
    }

    public ServiceId getServiceId() {
        return serviceId;
    }

    public D getDevice() {
        return device;
    }

    @SuppressWarnings("unchecked")
    void setDevice(Device device) {
        this.device = (D) device;
    }

    public Service<D, S> setAction(String name, ActionExecutor executor) {
        actions.put(name, executor);
        return this;
    }

    public ActionExecutor getAction(String name) {
        return actions.get(name);
    }

    public void addSubscriber(EventListener listener) {
        subscribers.add(listener);
    }

    public void removeSubscriber(EventListener listener) {
        subscribers.remove(listener);
    }

    /** Sends the new state to each subscriber. */
    public void fireLastChange(String lastChange) {
        for (EventListener listener : subscribers) {
            listener.onLastChange(lastChange);
        }
    }
}
