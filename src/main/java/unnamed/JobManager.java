package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

/** Keeps the app's long-running background jobs (finished ones are dropped as new ones come). */
public class JobManager {
    private static final List<Job> JOBS = new ArrayList<>();

    public static synchronized void add(Job job) {
        JOBS.removeIf(j -> !j.isActive());
        JOBS.add(job);
    }

}
