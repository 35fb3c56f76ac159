package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Callbacks that ride in an intent: wrap keeps the callback here and gives back a key (an intent extra);
 * the screen started with it takes the callback back by that key.
 */
public class IntentCallbackUtil {
    private static final Map<Long, Object> CALLBACKS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    public static long wrap(Object callback) {
        long key = NEXT.getAndIncrement();
        if (callback != null) {
            CALLBACKS.put(key, callback);
        }
        return key;
    }

    /** The callback kept under key (taken out: a key answers once); null when there is none. */
    public static Object unwrap(long key) {
        return CALLBACKS.remove(key);
    }
}
