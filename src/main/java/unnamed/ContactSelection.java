package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The ids the open picker holds selected, by kind (1 members, 2 departments, 19 upper departments
 * picked as a whole …). The picker's activity fills it while it is open and clears it when it closes.
 */
public class ContactSelection {
    private static final Map<Integer, Set<Long>> SELECTED = new HashMap<>();

    public static synchronized Set<Long> getSelectedIds(int kind) {
        Set<Long> ids = SELECTED.get(kind);
        return ids == null ? new HashSet<>() : new HashSet<>(ids);
    }

    public static synchronized void setSelected(int kind, long id, boolean selected) {
        Set<Long> ids = SELECTED.get(kind);
        if (ids == null) {
            ids = new HashSet<>();
            SELECTED.put(kind, ids);
        }
        if (selected) ids.add(id); else ids.remove(id);
    }

    /** Whether an entry of any kind is selected under the id. */
    public static synchronized boolean isSelected(long id) {
        for (Set<Long> ids : SELECTED.values()) {
            if (ids.contains(id)) return true;
        }
        return false;
    }

    public static synchronized void clear() {
        SELECTED.clear();
    }
}
