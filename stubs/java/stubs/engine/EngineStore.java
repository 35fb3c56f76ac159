/*
 * Stand-in for the app's native engine and the company server behind it (see README, "Stand-ins").
 * One in-memory store: the engine's Java wrappers (ProfileManager, SettingManager, the *Service classes of
 * foundation.logic ...) put here what the app sends and answer from it. Nothing is here until the app's jobs or a
 * test put it here, but for the signed-in account that the start is given.
 */
package stubs.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class EngineStore {
    private static final EngineStore INSTANCE = new EngineStore();

    /** Table name to rows by id, in insertion order. */
    private final Map<String, LinkedHashMap<Long, Object>> tables = new LinkedHashMap<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public static EngineStore get() {
        return INSTANCE;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public synchronized void put(String table, long id, Object row) {
        tables.computeIfAbsent(table, k -> new LinkedHashMap<>()).put(id, row);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T find(String table, long id) {
        LinkedHashMap<Long, Object> rows = tables.get(table);
        return rows == null ? null : (T) rows.get(id);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> list(String table) {
        LinkedHashMap<Long, Object> rows = tables.get(table);
        return rows == null ? new ArrayList<>() : new ArrayList<>((java.util.Collection<T>) rows.values());
    }

    public synchronized Object remove(String table, long id) {
        LinkedHashMap<Long, Object> rows = tables.get(table);
        return rows == null ? null : rows.remove(id);
    }

    public synchronized void putSetting(String key, String value) {
        settings.put(key, value);
    }

    public synchronized String getSetting(String key, String def) {
        String v = settings.get(key);
        return v == null ? def : v;
    }

    /** Empties the store; tests start from a clean engine. */
    public synchronized void clear() {
        tables.clear();
        settings.clear();
    }

    public synchronized boolean getBool(String key, boolean def) {
        String v = settings.get(key);
        return v == null ? def : Boolean.parseBoolean(v) || "1".equals(v);
    }

    public synchronized long getLong(String key, long def) {
        String v = settings.get(key);
        if (v == null) return def;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The signed-in account's vid: the start puts it in (setting or system property "account.vid"). */
    public long accountVid() {
        String v = getSetting("account.vid", System.getProperty("account.vid"));
        if (v == null) return 0L;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String accountName() {
        return getSetting("account.name", System.getProperty("account.name", ""));
    }

    public long accountCorpId() {
        String v = getSetting("account.corpid", System.getProperty("account.corpid", "0"));
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Rows of a table that pass a test. */
    public synchronized <T> List<T> select(String table, java.util.function.Predicate<T> test) {
        List<T> out = new ArrayList<>();
        for (Object o : list(table)) {
            @SuppressWarnings("unchecked") T t = (T) o;
            if (test.test(t)) out.add(t);
        }
        return out;
    }

    /** Observers the wrappers tell of changes: table name and id. */
    public interface Listener {
        void onChanged(String table, long id);
    }

    private final List<Listener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(Listener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public void notifyChanged(String table, long id) {
        for (Listener l : listeners) l.onChanged(table, id);
    }

    /** The ids of a table's rows, in insertion order. */
    public synchronized List<Long> ids(String table) {
        LinkedHashMap<Long, Object> rows = tables.get(table);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows.keySet());
    }

    /**
     * Signs in to an account of a corp, as the start does with the account it is given: the account's settings, and
     * the corp's record (table "corp" by corp id, an empty config of that corp) when the engine keeps none for it yet.
     * An empty vid signs nobody in.
     */
    public synchronized void signIn(String vid, String name, String corpId) {
        putSetting("account.vid", vid);
        putSetting("account.name", name);
        putSetting("account.corpid", corpId);
        long corp = accountCorpId();
        if (accountVid() != 0 && find("corp", corp) == null) {
            com.tencent.wework.foundation.model.pb.Corpinfo.CorpConfig config = new com.tencent.wework.foundation.model.pb.Corpinfo.CorpConfig();
            config.id = corp;
            put("corp", corp, config);
        }
    }
}
