/*
 * Hands each result on to every registered listener, in the order the listeners were added.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners registered for a result (a storage scan's end: notifyResult(100, 0, 0, null, null)). */
public class CallbackHolder {
    public interface Callback {
        void onResult(int code, int type, int subType, Object data, Object extra);
    }

    /**
     * Copy-on-write, so notifyResult walks a snapshot and a listener added while it runs only
     * hears later results.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public void add(Callback callback) {
        // Null and an already added listener are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void notifyResult(int code, int type, int subType, Object data, Object extra) {
        for (Callback callback : callbacks) {
            callback.onResult(code, type, subType, data, extra);
        }
    }
}
