/*
 * Keeps learnt corp names by corp id in one process-wide map that any thread may read or fill.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Names of corps the call members belong to, as learnt. */
public final class CorpNameCache {
    private static final ConcurrentHashMap<Long, String> NAMES = new ConcurrentHashMap<>();

    private CorpNameCache() {
    }

    public static String get(long corpId) {
        return NAMES.get(corpId);
    }

    public static void put(long corpId, String name) {
        // ConcurrentHashMap rejects null values, so a null name is ignored and an earlier name
        // stays.
        if (name != null) {
            NAMES.put(corpId, name);
        }
    }

    public static String get(long corpId, String defaultName) {
        String name = NAMES.get(corpId);
        return name != null ? name : defaultName;
    }
}
