/*
 * A ThreadPoolExecutor whose threads are daemons, so they don't keep the JVM alive. Both
 * constructors end in the seven-argument one, and the short one uses a 30-second keep-alive.
 * DefaultRejectedHandler runs tasks the pool refuses on the caller's thread until the pool shuts
 * down.
 */
package com.tencent.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.RejectHandler;

/**
 * A thread pool whose threads are named after it ("name-1", "name-2", ...).
 */
public class ForkThreadPoolExecutor extends ThreadPoolExecutor {

    public static final long DEFAULT_KEEP_ALIVE_MS = 30_000L;

    public final String name;

    /**
     * Runs a task that the pool can't take on the caller's thread, unless the pool is shut down.
     */
    public static class DefaultRejectedHandler implements RejectHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // A shut-down pool refuses the task by throwing. Otherwise the task runs synchronously
            // on the thread that called execute, which slows submitters while the pool is full.
            if (executor.isShutdown()) {
                throw new RejectedExecutionException("pool is shut down");
            }
            r.run();
        }
    }

    public ForkThreadPoolExecutor(String name, int corePoolSize, int maxPoolSize,
                                  BlockingQueue<Runnable> queue, RejectedExecutionHandler handler) {
        this(name, corePoolSize, maxPoolSize, DEFAULT_KEEP_ALIVE_MS, TimeUnit.MILLISECONDS, queue, handler);
    }

    public ForkThreadPoolExecutor(String name, int corePoolSize, int maxPoolSize, long keepAlive, TimeUnit unit,
                                  BlockingQueue<Runnable> queue, RejectedExecutionHandler handler) {
        // Raising the maximum to at least the core size keeps ThreadPoolExecutor from throwing
        // IllegalArgumentException: core 4 with max 2 gives max 4.
        super(corePoolSize, Math.max(corePoolSize, maxPoolSize), keepAlive, unit, queue, namedFactory(name), handler);
        this.name = name;
    }

    private static ThreadFactory namedFactory(final String name) {
        // Each pool has its own counter, so each numbers its threads from 1: the first thread of
        // pool "io" is "io-1".
        final AtomicInteger count = new AtomicInteger();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        };
    }
}
