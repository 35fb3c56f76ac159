package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** An entry of the debug panel, registered by name once when its module loads. */
public abstract class DebugEntry {
    private static final Map<String, DebugEntry> REGISTRY = new LinkedHashMap<>();

    /** The registered entries by name, in registration order. */
    public static Map<String, DebugEntry> registry() {
        return REGISTRY;
    }
}
