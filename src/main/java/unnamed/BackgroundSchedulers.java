package unnamed;

import io.reactivex.Scheduler;

/** The RxJava 2 scheduler of the mail code's background work (the mail thread pool). */
public final class BackgroundSchedulers {
    private BackgroundSchedulers() {
    }

    public static Scheduler worker() {
        return SchedulerProvider.background();
    }
}
