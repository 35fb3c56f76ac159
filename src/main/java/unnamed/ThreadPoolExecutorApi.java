/*
 * Declares factories for named ForkThreadPoolExecutors. An executor is built from a name prefix,
 * minimum and maximum thread counts and a queue, optionally with a RejectHandler, or as a priority
 * or single-thread executor. The interface also offers cancelling a task by name and a shutdown
 * check.
 */
package unnamed;

import com.tencent.threadpool.ForkThreadPoolExecutor;

import java.util.concurrent.BlockingQueue;

/**
 * Makes executors and controls the pool as a whole.
 */
public interface ThreadPoolExecutorApi {
    ForkThreadPoolExecutor createExecutor(String namePrefix, int minCapacity, int maxCapacity, BlockingQueue<Runnable> queue);

    ForkThreadPoolExecutor createExecutorWithHandler(String namePrefix, int minCapacity, int maxCapacity, BlockingQueue<Runnable> queue, RejectHandler handler);

    ForkThreadPoolExecutor createPriorityExecutor(String name, int corePoolSize, int maxPoolSize);

    ForkThreadPoolExecutor createSingleThreadExecutor(String name);

    boolean cancelTask(String name);

    boolean isShutdown();
}
