/*
 * Holds a pool's name prefix, sizes and keep-alive, and keeps the maximum from falling below the
 * core size.
 */
package com.tencent.threadpool;

/**
 * Sizes of the shared pools.
 */
public class ThreadPoolConfig {

    public final String namePrefix;
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long keepAliveMs;

    public ThreadPoolConfig() {
        // On 8 processors the defaults are core 8 and max 16; on 1 processor they are core 2 and
        // max 4.
        this("ww-pool", Math.max(2, Runtime.getRuntime().availableProcessors()),
                Math.max(4, Runtime.getRuntime().availableProcessors() * 2), 30_000L);
    }

    public ThreadPoolConfig(String namePrefix, int corePoolSize, int maxPoolSize, long keepAliveMs) {
        this.namePrefix = namePrefix;
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = Math.max(corePoolSize, maxPoolSize);
        this.keepAliveMs = keepAliveMs;
    }
}
