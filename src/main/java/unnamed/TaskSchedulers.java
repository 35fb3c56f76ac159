package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The RxJava 2 schedulers the xmail code hands its work to: the mail pool, and the main thread for callbacks. */
public final class TaskSchedulers {
    private TaskSchedulers() {
    }

    public static Scheduler background() {
        return SchedulerProvider.background();
    }

    public static Scheduler callbackScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
