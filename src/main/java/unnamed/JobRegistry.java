package unnamed;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlinx.coroutines.Job;

/** Keeps the background jobs the customer pages start until each ends, so they can be cancelled together. */
public final class JobRegistry {
    private static final Set<Job> JOBS = ConcurrentHashMap.newKeySet();

    private JobRegistry() {
    }

    public static void register(Job job) {
        JOBS.add(job);
        job.invokeOnCompletion(cause -> {
            JOBS.remove(job);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Cancels every job still running. */
    public static void cancelAll() {
        for (Job job : JOBS) {
            job.cancel(null);
        }
    }
}
