/*
 * Routes Runnable and Callable work into a shared TaskDispatcher and also builds
 * ForkThreadPoolExecutor instances on request. Each public entry point rejects a null task, fills
 * in defaults (zero delay, null name, false flag) and delegates to one of a dozen pipeline
 * methods. Each pipeline wraps the work in a ThreadPoolTask through TaskFactory and hands it to
 * the task if it is TaskBindable. It then passes the task to one of four dispatcher methods:
 * submit, schedule, submitNamed or submitUnqueued. The static initialize call publishes one facade
 * under both static fields, so callers reach the dispatcher through those fields.
 */
package com.tencent.threadpool;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.RejectHandler;
import unnamed.TaskBindable;
import unnamed.TaskChain;
import unnamed.TaskDispatcher;
import unnamed.TaskFactory;
import unnamed.TaskFuture;
import unnamed.TaskMapper;
import unnamed.TaskRegistry;
import unnamed.ThreadPoolExecutorApi;
import unnamed.ThreadPoolService;
import unnamed.ThreadPoolTask;

/**
 * Entry points differ only in which pipeline they reach, so check the delegation chain before
 * changing one; several names with similar words end on different dispatcher methods.
 */
public class ThreadPoolFacade implements ThreadPoolService, ThreadPoolExecutorApi {

    /**
     * Set only by initialize, always to the same object as executorInstance; it stays null until
     * initialize has run.
     */
    public static ThreadPoolService managerInstance;
    public static ThreadPoolExecutorApi executorInstance;
    /**
     * Starts false and is read by isShutdown.
     */
    public AtomicBoolean shutdownFlag = new AtomicBoolean(false);
    public ThreadPoolConfig config;
    /**
     * Built once from the config in the constructor, so every pipeline of one facade shares this
     * dispatcher.
     */
    public final TaskDispatcher dispatcher;

    public ThreadPoolFacade(ThreadPoolConfig config) {
        this.config = config;
        this.dispatcher = new TaskDispatcher(config);
    }

    /**
     * Synchronized so that both static fields are assigned under one lock; each call creates a new
     * facade with its own dispatcher, and holders of the earlier reference keep using the earlier
     * dispatcher.
     */
    public synchronized static void initialize(Context context, ThreadPoolConfig config) {
        ThreadPoolFacade facade = new ThreadPoolFacade(config);
        managerInstance = facade;
        executorInstance = facade;
    }

    @Override
    public <T> TaskFuture<T> submitNamedCallable(Callable<T> task, String name) {
        Objects.requireNonNull(task);
        return submitNamedCallableDelayed(task, 0L, name);
    }

    @Override
    public TaskFuture<?> submitRunnableNow(Runnable task) {
        Objects.requireNonNull(task);
        return submitRunnableDelayed(task, 0L);
    }

    @Override
    public TaskFuture<?> executeDelayed(Runnable cmd, long initialDelayMs) {
        Objects.requireNonNull(cmd);
        return scheduleRunnable(cmd, initialDelayMs);
    }

    @Override
    public <T> TaskFuture<T> postNamedCallableDelayed(Callable<T> cmd, long initialDelay, String name) {
        Objects.requireNonNull(cmd);
        return postCallable(cmd, initialDelay, name);
    }

    @Override
    public TaskFuture<?> scheduleNamedRunnableDefault(Runnable cmd, String name) {
        Objects.requireNonNull(cmd);
        return scheduleNamedRunnableDelayed(cmd, 0L, name);
    }

    @Override
    public <T> TaskFuture<T> postCallableNow(Callable<T> cmd) {
        Objects.requireNonNull(cmd);
        return postCallableDelayed(cmd, 0L);
    }

    @Override
    public TaskFuture<?> executeNamedDelayed(Runnable cmd, long initialDelay, String name) {
        Objects.requireNonNull(cmd);
        return scheduleRunnableWithFlag(cmd, initialDelay, name, false);
    }

    @Override
    public TaskFuture<?> submitRunnableDelayed(Runnable task, long delay) {
        Objects.requireNonNull(task);
        return scheduleNamedRunnable(task, delay, null);
    }

    @Override
    public TaskFuture<?> scheduleRunnableAtFixedRate(Runnable cmd, long initialDelay, long period) {
        Objects.requireNonNull(cmd);
        return periodicRunnableScheduling(cmd, initialDelay, period, true);
    }

    @Override
    public <T> TaskFuture<T> submitCallableNow(Callable<T> task) {
        Objects.requireNonNull(task);
        return submitCallableDelayed(task, 0L);
    }

    @Override
    public TaskFuture<?> scheduleNamedRunnableDelayed(Runnable cmd, long initialDelay, String name) {
        Objects.requireNonNull(cmd);
        return scheduleNamedRunnable(cmd, initialDelay, name);
    }

    @Override
    public TaskFuture<?> enqueueRunnableDelayed(Runnable task, long delay) {
        Objects.requireNonNull(task);
        return enqueueRunnable(task, delay, false);
    }

    /**
     * The chain runs in a fixed order: wrap the runnable, build the task, bind it, dispatch it,
     * then unwrap the result with get. Binding comes before dispatch, so a bindable runnable
     * already holds its task if that task starts at once. The result is whatever submit(task,
     * false) returns.
     */
    public final TaskFuture<?> scheduleRunnable(final Runnable runnable, final long delay) {
        return TaskChain.of(runnable).map(new TaskMapper<Runnable, ThreadPoolTask>() {
            @Override
            public ThreadPoolTask map(Runnable runnable) {
                // No name is given here; postRunnable and scheduleNamedRunnable are the pipelines
                // that pass one.
                ThreadPoolTask task = TaskFactory.createRunnable(runnable, delay, null);
                if (runnable instanceof TaskBindable) {
                    ((TaskBindable) runnable).onBindFuture(task);
                }
                return task;
            }
        }).map(new TaskMapper<ThreadPoolTask, TaskFuture<?>>() {
            @Override
            public TaskFuture<?> map(ThreadPoolTask task) {
                return getDispatcher(ThreadPoolFacade.this).submit(task, false);
            }
        }).get();
    }

    /**
     * Callable version of scheduleRunnable: it uses createCallable with a null name and dispatches
     * through submit(task, false), reached from scheduleCallableDelayed.
     */
    public final <T> TaskFuture<T> scheduleCallable(final Callable<T> callable, final long delay) {
        return TaskChain.of(callable).map(new TaskMapper<Callable<T>, ThreadPoolTask<T>>() {
            @Override
            public ThreadPoolTask<T> map(Callable<T> callable) {
                ThreadPoolTask<T> task = TaskFactory.createCallable(callable, delay, null);
                if (callable instanceof TaskBindable) {
                    ((TaskBindable) callable).onBindFuture(task);
                }
                return task;
            }
        }).map(new TaskMapper<ThreadPoolTask<T>, TaskFuture<T>>() {
            @Override
            public TaskFuture<T> map(ThreadPoolTask<T> task) {
                return getDispatcher(ThreadPoolFacade.this).submit(task, false);
            }
        }).get();
    }

    /**
     * Unlike scheduleRunnable, this keeps the caller's name and uses dispatcher.schedule;
     * postRunnableDelayed and postRunnableNow reach it with a null name.
     */
    public final TaskFuture<?> postRunnable(final Runnable runnable, final long delay, final String taskName) {
        return TaskChain.of(runnable).map(new TaskMapper<Runnable, ThreadPoolTask>() {
            @Override
            public ThreadPoolTask map(Runnable runnable) {
                ThreadPoolTask threadPoolTask = TaskFactory.createRunnable(runnable, delay, taskName);
                if (runnable instanceof TaskBindable) {
                    ((TaskBindable) runnable).onBindFuture(threadPoolTask);
                }

                return threadPoolTask;
            }
        }).map(new TaskMapper<ThreadPoolTask, TaskFuture<?>>() {
            @Override
            public TaskFuture<?> map(ThreadPoolTask task) {
                return getDispatcher(ThreadPoolFacade.this).schedule(task, false);
            }
        }).get();
    }

    /**
     * Callable version of postRunnable: it keeps the name and uses dispatcher.schedule with the
     * flag false.
     */
    public final <T> TaskFuture<T> postCallable(final Callable<T> callable, final long delay, final String taskName) {
        return TaskChain.of(callable).map(new TaskMapper<Callable<T>, ThreadPoolTask<T>>() {
            @Override
            public ThreadPoolTask<T> map(Callable<T> callable) {
                ThreadPoolTask<T> task = TaskFactory.createCallable(callable, delay, taskName);
                if (callable instanceof TaskBindable) {
                    ((TaskBindable) callable).onBindFuture(task);
                }
                return task;
            }
        }).map(new TaskMapper<ThreadPoolTask<T>, TaskFuture<T>>() {
            @Override
            public TaskFuture<T> map(ThreadPoolTask<T> task) {
                return getDispatcher(ThreadPoolFacade.this).schedule(task, false);
            }
        }).get();
    }

    /**
     * Example: scheduleRunnableAtFixedRate(r, 100, 1000) arrives here as (r, 100, 1000, true) and
     * becomes createPeriodicRunnable(r, 100, 1000, true). Periodic tasks carry no name and always
     * go through submit(task, false).
     */
    public final TaskFuture<?> periodicRunnableScheduling(final Runnable runnable, final long delay, final long period, final boolean fixedRate) {
        return TaskChain.of(runnable).map(new TaskMapper<Runnable, ThreadPoolTask>() {
            @Override
            public ThreadPoolTask map(Runnable runnable) {
                // The delay and period pass unchanged to the factory; this method makes no range
                // check on either value.
                ThreadPoolTask threadPoolTask = TaskFactory.createPeriodicRunnable(runnable, delay, period, fixedRate);
                if (runnable instanceof TaskBindable) {
                    ((TaskBindable) runnable).onBindFuture(threadPoolTask);
                }
                return threadPoolTask;
            }
        }).map(new TaskMapper<ThreadPoolTask, TaskFuture<?>>() {
            @Override
            public TaskFuture<?> map(ThreadPoolTask task) {
                return getDispatcher(ThreadPoolFacade.this).submit(task, false);
            }
        }).get();
    }

    /**
     * Callable version of the periodic pipeline; scheduleCallableAtFixedRate passes true and
     * scheduleCallableWithFixedDelay passes false.
     */
    public final <T> TaskFuture<T> periodicCallableScheduling(final Callable<T> callable, final long delay, final long period, final boolean fixedRate) {
        return TaskChain.of(callable).map(new TaskMapper<Callable<T>, ThreadPoolTask<T>>() {
            @Override
            public ThreadPoolTask<T> map(Callable<T> callable) {
                ThreadPoolTask<T> tThreadPoolTask = TaskFactory.createPeriodicCallable(callable, delay, period, fixedRate);
                if (callable instanceof TaskBindable) {
                    ((TaskBindable) callable).onBindFuture(tThreadPoolTask);
                }
                return tThreadPoolTask;
            }
        }).map(new TaskMapper<ThreadPoolTask<T>, TaskFuture<T>>() {
            @Override
            public TaskFuture<T> map(ThreadPoolTask<T> task) {
                return getDispatcher(ThreadPoolFacade.this).submit(task, false);
            }
        }).get();
    }

    /**
     * Only this pipeline and scheduleNamedCallable call dispatcher.submitNamed, and the name may
     * be null when reached from submitRunnableDelayed.
     */
    public final TaskFuture<?> scheduleNamedRunnable(final Runnable runnable, final long delay, final String taskName) {
        return TaskChain.of(runnable).map(new TaskMapper<Runnable, ThreadPoolTask>() {
            @Override
            public ThreadPoolTask map(Runnable runnable) {
                ThreadPoolTask task = TaskFactory.createRunnable(runnable, delay, taskName);
                if (runnable instanceof TaskBindable) {
                    ((TaskBindable) runnable).onBindFuture(task);
                }
                return task;
            }
        }).map(new TaskMapper<ThreadPoolTask, TaskFuture<?>>() {
            @Override
            public TaskFuture<?> map(ThreadPoolTask task) {
                return getDispatcher(ThreadPoolFacade.this).submitNamed(task, false);
            }
        }).get();
    }

    /**
     * Reached from scheduleNamedCallableDelayed with a caller's name, or from
     * submitCallableDelayed with a null name.
     */
    public final <T> TaskFuture<T> scheduleNamedCallable(final Callable<T> callable, final long delay, final String taskName) {
        return TaskChain.of(callable).map(new TaskMapper<Callable<T>, ThreadPoolTask<T>>() {
            @Override
            public ThreadPoolTask<T> map(Callable<T> callable) {
                ThreadPoolTask<T> threadPoolTask = TaskFactory.createCallable(callable, delay, taskName);
                if (callable instanceof TaskBindable) {
                    ((TaskBindable) callable).onBindFuture(threadPoolTask);
                }
                return threadPoolTask;
            }
        }).map(new TaskMapper<ThreadPoolTask<T>, TaskFuture<T>>() {
            @Override
            public TaskFuture<T> map(ThreadPoolTask<T> threadPoolTask) {
                return getDispatcher(ThreadPoolFacade.this).submitNamed(threadPoolTask, false);
            }
        }).get();
    }

    /**
     * Only this pair of pipelines forwards a caller-chosen flag to dispatcher.submit.
     * executeNamedDelayed passes false and submitNamedRunnableFlagged passes true, both with a
     * name.
     */
    public final TaskFuture<?> scheduleRunnableWithFlag(final Runnable runnable, final long delay, final String taskName, final boolean runInMain) {
        return TaskChain.of(runnable).map(new TaskMapper<Runnable, ThreadPoolTask>() {
            @Override
            public ThreadPoolTask map(Runnable runnable) {
                ThreadPoolTask task = TaskFactory.createRunnable(runnable, delay, taskName);
                if (runnable instanceof TaskBindable) {
                    ((TaskBindable) runnable).onBindFuture(task);
                }

                return task;
            }
        }).map(new TaskMapper<ThreadPoolTask, TaskFuture<?>>() {
            @Override
            public TaskFuture<?> map(ThreadPoolTask task) {
                // The flag is forwarded unchanged, so the same name and delay can reach submit
                // with either value.
                return getDispatcher(ThreadPoolFacade.this).submit(task, runInMain);
            }
        }).get();
    }

    /**
     * Callable version of scheduleRunnableWithFlag; submitNamedCallableDelayed passes false and
     * submitNamedCallableFlagged passes true.
     */
    public final <T> TaskFuture<T> scheduleCallableWithFlag(final Callable<T> callable, final long delay, final String taskName, final boolean mainThread) {
        return TaskChain.of(callable).map(new TaskMapper<Callable<T>, ThreadPoolTask<T>>() {
            @Override
            public ThreadPoolTask<T> map(Callable<T> callable) {
                ThreadPoolTask<T> tThreadPoolTask = TaskFactory.createCallable(callable, delay, taskName);
                if (callable instanceof TaskBindable) {
                    ((TaskBindable) callable).onBindFuture(tThreadPoolTask);
                }

                return tThreadPoolTask;
            }
        }).map(new TaskMapper<ThreadPoolTask<T>, TaskFuture<T>>() {
            @Override
            public TaskFuture<T> map(ThreadPoolTask<T> input) {
                return getDispatcher(ThreadPoolFacade.this).submit(input, mainThread);
            }
        }).get();
    }

    /**
     * Tasks built here never carry a name and always go to dispatcher.submitUnqueued. ui and
     * enqueueRunnableDelayed pass false; enqueueRunnableFlagged passes true.
     */
    public final TaskFuture<?> enqueueRunnable(final Runnable runnable, final long delay, final boolean runInMain) {
        return TaskChain.of(runnable).map(new TaskMapper<Runnable, ThreadPoolTask>() {
            @Override
            public ThreadPoolTask map(Runnable runnable) {
                ThreadPoolTask task = TaskFactory.createRunnable(runnable, delay, null);
                if (runnable instanceof TaskBindable) {
                    ((TaskBindable) runnable).onBindFuture(task);
                }
                return task;
            }
        }).map(new TaskMapper<ThreadPoolTask, TaskFuture<?>>() {
            @Override
            public TaskFuture<?> map(ThreadPoolTask task) {
                return getDispatcher(ThreadPoolFacade.this).submitUnqueued(task, runInMain);
            }
        }).get();
    }

    /**
     * Callable version of enqueueRunnable; the callable entry points seen here (enqueueCallableNow
     * and enqueueCallableDelayed) pass false.
     */
    public final <T> TaskFuture<T> enqueueCallable(final Callable<T> callable, final long delay, final boolean runInMain) {
        return TaskChain.of(callable).map(new TaskMapper<Callable<T>, ThreadPoolTask<T>>() {
            @Override
            public ThreadPoolTask<T> map(Callable<T> callable) {
                ThreadPoolTask<T> tThreadPoolTask = TaskFactory.createCallable(callable, delay, null);
                if (callable instanceof TaskBindable) {
                    ((TaskBindable) callable).onBindFuture(tThreadPoolTask);
                }
                return tThreadPoolTask;
            }
        }).map(new TaskMapper<ThreadPoolTask<T>, TaskFuture<T>>() {
            @Override
            public TaskFuture<T> map(ThreadPoolTask<T> task) {
                return getDispatcher(ThreadPoolFacade.this).submitUnqueued(task, runInMain);
            }
        }).get();
    }

    /**
     * Trace: scheduleCallableNow(c) goes to scheduleCallableDelayed(c, 0), then
     * scheduleCallable(c, 0), and ends in submit(task, false).
     */
    @Override
    public <T> TaskFuture<T> scheduleCallableNow(Callable<T> task) {
        Objects.requireNonNull(task);
        return scheduleCallableDelayed(task, 0L);
    }

    @Override
    public <T> TaskFuture<T> scheduleCallableAtFixedRate(Callable<T> cmd, long initialDelay, long period) {
        Objects.requireNonNull(cmd);
        return periodicCallableScheduling(cmd, initialDelay, period, true);
    }

    @Override
    public TaskFuture<?> execute(Runnable cmd) {
        Objects.requireNonNull(cmd);
        return executeDelayed(cmd, 0L);
    }

    @Override
    public <T> TaskFuture<T> enqueueCallableNow(Callable<T> task) {
        Objects.requireNonNull(task);
        return enqueueCallable(task, 0L, false);
    }

    /**
     * Looks up the task by name in TaskRegistry. A null name throws NullPointerException, and a
     * name with no entry returns false without side effects.
     */
    @Override
    public boolean cancelTask(String name) {
        Objects.requireNonNull(name);
        TaskRegistry entry = TaskRegistry.find(name);
        if (entry != null) {
            // The method returns true once an entry is found, whatever this cancel call achieves;
            // the result of cancel is not checked.
            entry.getFuture().cancel();
            return true;
        }
        return false;
    }

    @Override
    public TaskFuture<?> postNamedRunnableDelayed(Runnable cmd, long delay, String name) {
        Objects.requireNonNull(cmd);
        return postRunnable(cmd, delay, name);
    }

    @Override
    public <T> TaskFuture<T> enqueueCallableDelayed(Callable<T> task, long delay) {
        Objects.requireNonNull(task);
        return enqueueCallable(task, delay, false);
    }

    @Override
    public <T> TaskFuture<T> submitCallableDelayed(Callable<T> task, long delay) {
        Objects.requireNonNull(task);
        return scheduleNamedCallable(task, delay, null);
    }

    @Override
    public <T> TaskFuture<T> scheduleCallableWithFixedDelay(Callable<T> cmd, long initialDelay, long period) {
        Objects.requireNonNull(cmd);
        return periodicCallableScheduling(cmd, initialDelay, period, false);
    }

    @Override
    public <T> TaskFuture<T> scheduleNamedCallableDefault(Callable<T> task, String name) {
        Objects.requireNonNull(task);
        return scheduleNamedCallableDelayed(task, 0L, name);
    }

    @Override
    public TaskFuture<?> enqueueRunnableFlagged(Runnable task) {
        Objects.requireNonNull(task);
        return enqueueRunnable(task, 0L, true);
    }

    @Override
    public <T> TaskFuture<T> scheduleCallableDelayed(Callable<T> task, long delay) {
        Objects.requireNonNull(task);
        return scheduleCallable(task, delay);
    }

    @Override
    public <T> TaskFuture<T> scheduleNamedCallableDelayed(Callable<T> task, long delay, String name) {
        Objects.requireNonNull(task);
        return scheduleNamedCallable(task, delay, name);
    }

    @Override
    public <T> TaskFuture<T> postNamedCallable(Callable<T> cmd, String name) {
        Objects.requireNonNull(cmd);
        return postNamedCallableDelayed(cmd, 0L, name);
    }

    @Override
    public <T> TaskFuture<T> submitNamedCallableDelayed(Callable<T> task, long delay, String name) {
        Objects.requireNonNull(task);
        return scheduleCallableWithFlag(task, delay, name, false);
    }

    @Override
    public TaskFuture<?> postNamedRunnable(Runnable cmd, String name) {
        Objects.requireNonNull(cmd);
        return postNamedRunnableDelayed(cmd, 0L, name);
    }

    @Override
    public TaskFuture<?> scheduleRunnableWithFixedDelay(Runnable cmd, long initialDelay, long period) {
        Objects.requireNonNull(cmd);
        return periodicRunnableScheduling(cmd, initialDelay, period, false);
    }

    @Override
    public TaskFuture<?> ui(Runnable task) {
        Objects.requireNonNull(task);
        return enqueueRunnable(task, 0L, false);
    }

    @Override
    public TaskFuture<?> postRunnableDelayed(Runnable cmd, long delay) {
        Objects.requireNonNull(cmd);
        return postRunnable(cmd, delay, null);
    }

    @Override
    public <T> TaskFuture<T> postCallableDelayed(Callable<T> cmd, long initialDelayMs) {
        Objects.requireNonNull(cmd);
        return postCallable(cmd, initialDelayMs, null);
    }

    @Override
    public TaskFuture<?> postRunnableNow(Runnable cmd) {
        Objects.requireNonNull(cmd);
        return postRunnableDelayed(cmd, 0L);
    }

    @Override
    public TaskFuture<?> submitNamedRunnableFlagged(Runnable cmd, String name) {
        Objects.requireNonNull(cmd);
        return scheduleRunnableWithFlag(cmd, 0L, name, true);
    }

    @Override
    public <T> TaskFuture<T> submitNamedCallableFlagged(Callable<T> task, String name) {
        Objects.requireNonNull(task);
        return scheduleCallableWithFlag(task, 0L, name, true);
    }

    @Override
    public TaskFuture<?> execute(Runnable cmd, String name) {
        Objects.requireNonNull(cmd);
        return executeNamedDelayed(cmd, 0L, name);
    }

    /**
     * Static accessor used by the anonymous mappers, which pass ThreadPoolFacade.this to reach the
     * facade's dispatcher.
     */
    public static TaskDispatcher getDispatcher(ThreadPoolFacade facade) {
        return facade.dispatcher;
    }

    @Override
    public <T> TaskFuture<T> postCallableDelayedAlias(Callable<T> callable, long delay) {
        return postCallableDelayed(callable, delay);
    }

    @Override
    public <T> TaskFuture<T> postCallableNowAlias(Callable<T> callable) {
        return postCallableNow(callable);
    }

    @Override
    public ForkThreadPoolExecutor createPriorityExecutor(String name, int corePoolSize, int maxPoolSize) {
        return new ForkThreadPoolExecutor(name, corePoolSize, maxPoolSize, new PriorityBlockingQueue<Runnable>(), new ForkThreadPoolExecutor.DefaultRejectedHandler());
    }

    @Override
    public TaskFuture<?> postRunnableNowAlias(Runnable cmd) {
        return postRunnableNow(cmd);
    }

    @Override
    public ForkThreadPoolExecutor createExecutor(String namePrefix, int minCapacity, int maxCapacity, BlockingQueue<Runnable> queue) {
        return new ForkThreadPoolExecutor(namePrefix, minCapacity, maxCapacity, queue, new ForkThreadPoolExecutor.DefaultRejectedHandler());
    }

    @Override
    public TaskFuture<?> postRunnableDelayedAlias(Runnable cmd, long delay) {
        return postRunnableDelayed(cmd, delay);
    }

    @Override
    public boolean isShutdown() {
        return shutdownFlag.get();
    }

    @Override
    public ForkThreadPoolExecutor createSingleThreadExecutor(String name) {
        return new ForkThreadPoolExecutor(name, 1, 1, new LinkedBlockingQueue<Runnable>(), new ForkThreadPoolExecutor.DefaultRejectedHandler());
    }

    @Override
    public ForkThreadPoolExecutor createExecutorWithHandler(String namePrefix, int minCapacity, int maxCapacity, BlockingQueue<Runnable> queue, RejectHandler handler) {
        return new ForkThreadPoolExecutor(namePrefix, minCapacity, maxCapacity, 0L, TimeUnit.MILLISECONDS, queue, handler);
    }
}
