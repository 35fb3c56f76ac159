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

    public synchronized int size() {
        return map.size();
    }

    /** The key of the index-th entry, in the order the entries were put. */
    public synchronized long keyAt(int index) {
        int i = 0;
        for (Long key : map.keySet()) {
            if (i++ == index) {
                return key;
            }
        }
        throw new IndexOutOfBoundsException("index " + index + ", size " + map.size());
    }

    /** Puts the value; a key already there keeps its place in the order. */
    public synchronized void append(long key, V value) {
        map.put(key, value);
    }

    /** The value of the index-th entry, in the order the entries were put. */
    public synchronized V valueAt(int index) {
        return map.get(keyAt(index));
    }

    /** Replaces the value of the index-th entry; the entry keeps its place. */
    public synchronized void setValueAt(int index, V value) {
        map.put(keyAt(index), value);
    }

    /** A cache of the map's entries (keys in the map's order). */
    public static <V> DepartmentCache<V> of(Map<Long, V> entries) {
        DepartmentCache<V> cache = new DepartmentCache<>();
        if (entries != null) {
            for (Map.Entry<Long, V> e : entries.entrySet()) {
                if (e.getKey() != null) {
                    cache.put(e.getKey(), e.getValue());
                }
            }
        }
        return cache;
    }

    /** How many entries it holds (the same as size). */
    public synchronized long count() {
        return map.size();
    }

    public synchronized V get(long key, V def) {
        return getOrDefault(key, def);
    }
}
