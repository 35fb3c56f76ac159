package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The named tasks that have not finished yet, so that one can be cancelled by its name.
 */
public final class TaskRegistry {

    private static final ConcurrentHashMap<String, TaskRegistry> ENTRIES = new ConcurrentHashMap<>();

    private final String name;
    private final TaskFuture<?> future;

    private TaskRegistry(String name, TaskFuture<?> future) {
        this.name = name;
        this.future = future;
    }

    public static void register(String name, TaskFuture<?> future) {
        ENTRIES.put(name, new TaskRegistry(name, future));
    }

    public static TaskRegistry find(String name) {
        return ENTRIES.get(name);
    }

    /**
     * Removes the entry of this name only while it still belongs to the given future.
     */
    public static void remove(String name, TaskFuture<?> future) {
        TaskRegistry entry = ENTRIES.get(name);
        if (entry != null && entry.future == future) {
            ENTRIES.remove(name, entry);
        }
    }

    public String getName() {
        return name;
    }

    public TaskFuture<?> getFuture() {
        return future;
    }
}
