package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The page events a page listens to: a page registers an event by calling the bridge API of its
 * name (e.g. wx.onUserCaptureScreen(cb) calls "onUserCaptureScreen"), so the app sends it only to
 * pages that listen.
 */
public class JsEventRegistry {
    private final Set<String> events = Collections.synchronizedSet(new HashSet<>());

    public void register(String event) {
        events.add(event);
    }

    public void unregister(String event) {
        events.remove(event);
    }

    public boolean isRegistered(String event) {
        return events.contains(event);
    }
}
