// Stands in for the camera-effects SDK's trigger state log (the maker's SDK, not taken from a registry).
package unnamed;

import com.tencent.ttpic.m.as;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last state of each trigger, by trigger id. */
public final class TriggerStateRecorder {
    private static final Map<String, as> STATES = new ConcurrentHashMap<>();

    private TriggerStateRecorder() {
    }

    public static void record(String triggerId, as state) {
        if (triggerId != null && state != null) {
            STATES.put(triggerId, state);
        }
    }

    public static as get(String triggerId) {
        return STATES.get(triggerId);
    }
}
