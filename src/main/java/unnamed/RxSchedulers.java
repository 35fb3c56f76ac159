/*
 * Holds the process-wide reactive schedulers. Each static field is built by passing a Callable to
 * the matching SchedulerHooks init method, and each Callable returns the instance from a holder
 * class, which the JVM constructs on the holder's first use. The computation, io and single
 * getters run the stored scheduler through the matching SchedulerHooks on method on every call,
 * while the trampoline getter returns its field directly.
 */
package unnamed;

import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class RxSchedulers {

    public static final TaskScheduler singleScheduler = SchedulerHooks.initSingleScheduler(new SingleCallable());
    public static final TaskScheduler computationScheduler = SchedulerHooks.initComputationScheduler(new ComputationCallable());
    public static final TaskScheduler ioScheduler = SchedulerHooks.initIoScheduler(new IoCallable());
    /**
     * The trampoline scheduler bypasses SchedulerHooks both here and in its getter.
     */
    public static final TaskScheduler trampolineScheduler = TrampolineSchedulers.instance();

    public static final TaskScheduler newThreadScheduler = SchedulerHooks.initNewThreadScheduler(new NewThreadCallable());

    public static TaskScheduler getComputationScheduler() {
        return SchedulerHooks.onComputationScheduler(computationScheduler);
    }

    /**
     * Each call wraps the given Executor in a new ExecutorScheduler; nothing is cached.
     */
    public static TaskScheduler fromExecutor(Executor executor) {
        return new ExecutorScheduler(executor);
    }

    public static TaskScheduler getIoScheduler() {
        return SchedulerHooks.onIoScheduler(ioScheduler);
    }

    public static TaskScheduler getSingleScheduler() {
        return SchedulerHooks.onSingleScheduler(singleScheduler);
    }

    public static TaskScheduler getTrampolineScheduler() {
        return trampolineScheduler;
    }

    /**
     * Holder classes: instance is created when the holder class is first initialised, and in this
     * file holders are read only from the matching Callable's call.
     */
    public static final class ComputationHolder {
        public static final TaskScheduler instance = new ComputationTaskScheduler();
    }

    public static final class SingleHolder {
        public static final TaskScheduler instance = new io.reactivex.internal.schedulers.b();
    }

    public static final class IoHolder {
        public static final TaskScheduler instance = new IoTaskScheduler();
    }

    public static final class NewThreadHolder {
        public static final TaskScheduler instance = new NewThreadTaskScheduler();
    }

    public static final class ComputationCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return ComputationHolder.instance;
        }
    }

    public static final class SingleCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return SingleHolder.instance;
        }
    }

    public static final class IoCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return IoHolder.instance;
        }
    }

    public static final class NewThreadCallable implements Callable<TaskScheduler> {
        @Override
        public TaskScheduler call() throws Exception {
            return NewThreadHolder.instance;
        }
    }
}
