package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The ids a web page gets for the app's local files instead of their paths ("wxlocalresource://N"),
 * and the paths back; ids live as long as the process.
 */
public final class LocalIdHelper {
    public static final String SCHEME = "wxlocalresource://";

    private static final Map<String, String> pathById = new HashMap<>();
    private static final Map<String, String> idByPath = new HashMap<>();
    private static int nextId = 1;

    private LocalIdHelper() {
    }

    public static synchronized String toLocalId(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        String id = idByPath.get(path);
        if (id == null) {
            id = SCHEME + (nextId++);
            idByPath.put(path, id);
            pathById.put(id, path);
        }
        return id;
    }

    /** The path a local id stands for; a text that is no local id is taken for a path already. */
    public static synchronized String toPath(String localId) {
        if (localId == null || !localId.startsWith(SCHEME)) {
            return localId;
        }
        return pathById.get(localId);
    }
}
