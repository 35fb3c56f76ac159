/*
 * Delays handing a WorkSpec to the GreedyScheduler until its next run time. Each schedule call
 * posts a Runnable on the RunnableScheduler for that delay and keeps it in pendingTasks under the
 * work id. A later schedule or cancel for the same id can then withdraw it first.
 */
package unnamed;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

public class DelayedWorkTracker {

    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    public final GreedyScheduler workHandler;
    public final RunnableScheduler alarmScheduler;
    /**
     * Holds the latest Runnable posted for each work id; an entry stays after its Runnable has
     * run, until the next schedule or cancel for that id removes it.
     */
    public final Map<String, Runnable> pendingTasks;

    public DelayedWorkTracker(GreedyScheduler workHandler, RunnableScheduler alarmScheduler) {
        this.workHandler = workHandler;
        this.alarmScheduler = alarmScheduler;
        this.pendingTasks = new HashMap<>();
    }

    public void schedule(final WorkSpec task) {
        // Withdrawing the earlier Runnable first keeps a rescheduled id from reaching workHandler
        // twice.
        Runnable runnable = this.pendingTasks.remove(task.id);
        if (runnable != null) {
            this.alarmScheduler.cancel(runnable);
        }

        Runnable scheduled = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, String.format("Scheduling work %s", new Object[]{task.id}));
                workHandler.schedule(task);
            }
        };
        this.pendingTasks.put(task.id, scheduled);
        long now = System.currentTimeMillis();
        // Next run time minus now, in milliseconds: a run due at now + 5000 gives 5000, and a time
        // already past gives zero or less.
        long delay = task.calculateNextRunTime() - now;
        this.alarmScheduler.scheduleWithDelay(delay, scheduled);
    }

    public void cancel(String workSpecId) {
        Runnable runnable = this.pendingTasks.remove(workSpecId);
        if (runnable != null) {
            this.alarmScheduler.cancel(runnable);
        }
    }
}
