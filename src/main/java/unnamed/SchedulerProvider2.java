package unnamed;

import io.reactivex.Scheduler;

/** The RxJava 2 schedulers of the mail account code (the pools of SchedulerProvider). */
public final class SchedulerProvider2 {
    private SchedulerProvider2() {
    }

    public static Scheduler mainThread() {
        return SchedulerProvider.mainThread();
    }

    public static Scheduler scheduler() {
        return SchedulerProvider.scheduler();
    }

    public static Scheduler io() {
        return SchedulerProvider.io();
    }
}
