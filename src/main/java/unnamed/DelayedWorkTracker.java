package unnamed;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {

    public static final String TAG = xic.f("DelayedWorkTracker");
    public final pl8 workHandler;
    public final xak alarmScheduler;
    public final Map<String, Runnable> pendingTasks;

    public DelayedWorkTracker(pl8 workHandler, xak alarmScheduler) {
        this.workHandler = workHandler;
        this.alarmScheduler = alarmScheduler;
        this.pendingTasks = new HashMap<>();
    }

    public void schedule(final gmp task) {
        // Any earlier runnable for the same id is cancelled, so only the latest schedule fires.
        Runnable runnable = this.pendingTasks.remove(task.a_5);
        if (runnable != null) {
            this.alarmScheduler.cancel(runnable);
        }

        Runnable scheduled = new Runnable() {
            @Override
            public void run() {
                xic.c().a(TAG, String.format("Scheduling work %s", new Object[]{task.a_5}));
                workHandler.c(task);
            }
        };
        this.pendingTasks.put(task.a_5, scheduled);
        long now = System.currentTimeMillis();
        // Delay runs from wall-clock now: if task.a() is now + 5000, the delay is 5000. It is
        // negative when task.a() lies in the past.
        long delay = task.a() - now;
        this.alarmScheduler.a(delay, scheduled);
    }

    public void cancel(String workSpecId) {
        Runnable runnable = this.pendingTasks.remove(workSpecId);
        if (runnable != null) {
            this.alarmScheduler.cancel(runnable);
        }
    }
}
