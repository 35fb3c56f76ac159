package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Work that waits for the app to be back in front (in the main process): run() runs it once, oldest first. */
public final class PendingTaskRunner {
    public static final PendingTaskRunner INSTANCE = new PendingTaskRunner();
    private final List<Runnable> tasks = new ArrayList<>();

    private PendingTaskRunner() {
    }

    public synchronized void add(Runnable task) {
        tasks.add(task);
    }

    public void run() {
        List<Runnable> due;
        synchronized (this) {
            due = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : due) {
            task.run();
        }
    }
}
