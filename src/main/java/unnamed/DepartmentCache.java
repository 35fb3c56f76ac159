package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map keyed by a long id (department, tag, post hash ...). */
public class DepartmentCache<V> {
    private final Map<Long, V> map = new LinkedHashMap<>();

    public synchronized V get(long key) {
        return map.get(key);
    }

    public synchronized V getOrDefault(long key, V def) {
        V v = map.get(key);
        return v == null ? def : v;
    }

    public synchronized void put(long key, V value) {
        map.put(key, value);
    }

    public synchronized void remove(long key) {
        map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }
}
