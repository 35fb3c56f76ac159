package unnamed;

import io.reactivex.Scheduler;

/** The RxJava 2 scheduler for the mail code's file and database work. */
public final class IoSchedulers {
    private IoSchedulers() {
    }

    public static Scheduler io() {
        return SchedulerProvider.io();
    }
}
