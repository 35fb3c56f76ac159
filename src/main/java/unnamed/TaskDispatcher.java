package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.threadpool.ForkThreadPoolExecutor;
import com.tencent.threadpool.ThreadPoolConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * Puts tasks on threads. submit runs on the worker pool, schedule on one serial thread (tasks
 * run one after another, in order), submitUnqueued at once on a thread of its own; with
 * runInMain the task runs on the main thread instead. A named task can be cancelled by name until
 * it has run.
 */
public class TaskDispatcher {

    private final ScheduledThreadPoolExecutor workers;
    private final ScheduledExecutorService serial;
    private final ForkThreadPoolExecutor unqueued;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskDispatcher(ThreadPoolConfig config) {
        ThreadPoolConfig c = config == null ? new ThreadPoolConfig() : config;
        workers = new ScheduledThreadPoolExecutor(c.corePoolSize, daemon(c.namePrefix + "-worker"));
        serial = Executors.newSingleThreadScheduledExecutor(daemon(c.namePrefix + "-serial"));
        unqueued = new ForkThreadPoolExecutor(c.namePrefix + "-now", 0, Integer.MAX_VALUE, c.keepAliveMs,
                TimeUnit.MILLISECONDS, new SynchronousQueue<Runnable>(), new ForkThreadPoolExecutor.DefaultRejectedHandler());
    }

    public <T> TaskFuture<T> submit(ThreadPoolTask<T> task, boolean runInMain) {
        return dispatch(task, runInMain ? null : workers, runInMain);
    }

    public <T> TaskFuture<T> submitNamed(ThreadPoolTask<T> task, boolean runInMain) {
        return dispatch(task, runInMain ? null : workers, runInMain);
    }

    public <T> TaskFuture<T> schedule(ThreadPoolTask<T> task, boolean runInMain) {
        return dispatch(task, runInMain ? null : serial, runInMain);
    }

    public <T> TaskFuture<T> submitUnqueued(final ThreadPoolTask<T> task, boolean runInMain) {
        if (runInMain || task.isPeriodic()) {
            return dispatch(task, runInMain ? null : workers, runInMain);
        }
        register(task);
        final Runnable body = finishing(task);
        if (task.delayMs == 0) {
            task.attach(unqueued.submit(body));
        } else {
            task.attach(workers.schedule(new Runnable() {
                @Override
                public void run() {
                    unqueued.execute(body);
                }
            }, task.delayMs, TimeUnit.MILLISECONDS));
        }
        return task;
    }

    private <T> TaskFuture<T> dispatch(ThreadPoolTask<T> task, ScheduledExecutorService executor, boolean runInMain) {
        register(task);
        Runnable body = finishing(task);
        if (runInMain) {
            final FutureTask<Void> onMain = new FutureTask<>(body, null);
            task.attach(onMain);
            mainHandler.postDelayed(onMain, task.delayMs);
            return task;
        }
        Future<?> future;
        if (!task.isPeriodic()) {
            future = executor.schedule(body, task.delayMs, TimeUnit.MILLISECONDS);
        } else if (task.fixedRate) {
            future = executor.scheduleAtFixedRate(body, task.delayMs, task.periodMs, TimeUnit.MILLISECONDS);
        } else {
            future = executor.scheduleWithFixedDelay(body, task.delayMs, task.periodMs, TimeUnit.MILLISECONDS);
        }
        task.attach(future);
        return task;
    }

    private static void register(ThreadPoolTask<?> task) {
        if (task.name != null) {
            TaskRegistry.register(task.name, task);
        }
    }

    /**
     * The task's body; a named one-shot task leaves the registry as it finishes (ThreadPoolTask).
     */
    private static Runnable finishing(final ThreadPoolTask<?> task) {
        return task.body();
    }

    private static java.util.concurrent.ThreadFactory daemon(final String name) {
        return new java.util.concurrent.ThreadFactory() {
            private int count;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + (++count));
                t.setDaemon(true);
                return t;
            }
        };
    }

    /** Collects the launch tasks, their listener, executor and callbacks, and builds the {@link LaunchDispatcher} that runs them. */
    public static class TaskBuilder {
        private final List<LaunchTask> tasks = new ArrayList<>();
        private final List<LaunchDispatcher.Callback> callbacks = new ArrayList<>();
        private TaskListener listener;
        private Executor executor;

        public TaskBuilder add(LaunchTask task) {
            tasks.add(task);
            return this;
        }

        public TaskBuilder setListener(TaskListener listener) {
            this.listener = listener;
            return this;
        }

        public TaskBuilder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public TaskBuilder addCallback(LaunchDispatcher.Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public LaunchDispatcher build() {
            return new LaunchDispatcher(new ArrayList<>(tasks), listener, executor, new ArrayList<>(callbacks));
        }
    }
}
