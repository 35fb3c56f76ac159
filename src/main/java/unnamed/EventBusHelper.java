package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The screens that joined the app's event bus after they were shown; a finished screen drops out by itself. */
public final class EventBusHelper {
    private static final Set<Object> SUBSCRIBERS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private EventBusHelper() {
    }

    public static void register(Object subscriber) {
        if (subscriber != null) SUBSCRIBERS.add(subscriber);
    }
}
