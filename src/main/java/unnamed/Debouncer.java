/*
 * Collapses bursts of work per key. schedule finds or creates a DebouncedTask in the shared static
 * map under the class lock, stores the runnable as that task's pending work, and posts the task
 * through HandlerUtil with a 100 ms delay. When a post fires, the task runs its pending runnable,
 * then removes its own map entry unless new work arrived meanwhile.
 */
package unnamed;

import java.util.HashMap;

// Keeps one delayed task per key; a newer runnable replaces the one still pending for that key.
public class Debouncer {
    public static HashMap<String, DebouncedTask> tasks = new HashMap();

    public static HashMap getTasks() {
        return tasks;
    }

    public synchronized static void schedule(String key, Runnable runnable) {
        DebouncedTask debouncedTask = tasks.get(key);
        if (debouncedTask == null) {
            debouncedTask = new DebouncedTask(key);
            tasks.put(key, debouncedTask);
        }
        DebouncedTask.submit(debouncedTask, runnable);
    }


    public static class DebouncedTask implements Runnable {

        public volatile Runnable pending;
        public volatile String key;

        public DebouncedTask(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            Runnable runnable;
            // Taking and clearing under the task lock means a concurrently scheduled runnable
            // either runs in this pass or stays pending for the post its own schedule call made.
            synchronized (this) {
                runnable = pending;
                pending = null;
            }
            if (runnable != null) {
                runnable.run();
            }
            // Drop the entry once nothing new was submitted while running
            synchronized (Debouncer.class) {
                // Locks are taken in the same order as schedule, class then task, and the identity
                // check keeps a newer task under the same key from being removed.
                synchronized (this) {
                    if (pending == null && getTasks().get(key) == this) {
                        getTasks().remove(key);
                    }
                }
            }
        }

        public static void submit(DebouncedTask SafeRunnable, Runnable runnable) {
            SafeRunnable.schedule(runnable);
        }

        public final synchronized void schedule(Runnable runnable) {
            pending = runnable;
            HandlerUtil.postDelayed(this, 100L);
        }
    }
}
