/*
 * Runs background tasks on thread pools kept per tag, building a pool the first time its tag is
 * seen and reusing it afterwards. executeDelayed waits on the main-thread Handler, then hands the
 * task to the default "APM_TASK" pool. One shared counter numbers threads across all pools. The
 * single instance is built by the holder object on first getInstance call.
 */
package com.tencent.wework.apm.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class ThreadPoolManager private constructor() {
    private val threadPools = hashMapOf<String, ThreadPoolExecutor>()
    private val cpuCount = Runtime.getRuntime().availableProcessors()
    private val corePoolSize = 5
    /**
     * With two or more cores the formula wins (4 cores: 2*4+1 = 9); one core gives 3, below 5, so
     * 10 is used.
     */
    private val maxPoolSize = if (2 * cpuCount + 1 >= 5) 2 * cpuCount + 1 else 10
    private val keepAliveSeconds = 60L // 非核心线程的超时时长，当系统中非核心线程闲置时间超过keepAliveTime之后，则会被回收。如果ThreadPoolExecutor的allowCoreThreadTimeOut属性设置为true，则该参数也表示核心线程的超时时长。
    private val queueCapacity = 50 // 阻塞队列的大小是50
    private val threadCounter = AtomicInteger()
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun getThreadPool(tag: String): ThreadPoolExecutor {
        var pool = threadPools[tag]
        if (pool == null) {
            // The empty rejection handler drops, without any error, a task that arrives while all
            // threads are busy and the 50-slot queue is full.
            pool = ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveSeconds,
                TimeUnit.SECONDS,
                ArrayBlockingQueue(queueCapacity),
                { Thread(it, "wework_apm_thread_pool_${threadCounter.incrementAndGet()}") },
                { _, _ -> }
            )
            // Lets idle core threads also end after 60 s, so an unused pool holds no threads.
            pool.allowCoreThreadTimeOut(true)
            threadPools[tag] = pool
        }
        return pool
    }

    fun execute(tag: String = "APM_TASK", runnable: Runnable) {
        getThreadPool(tag).execute(runnable)
    }

    /**
     * 此任务会在切到子线程去执行
     */
    fun executeDelayed(runnable: Runnable, delayed: Long) {
        mainHandler.postDelayed(Runnable { execute("APM_TASK", runnable) }, delayed)
    }

    companion object {
        fun getInstance() = ThreadPoolManagerHolder.instance
    }

    private object ThreadPoolManagerHolder {
        val instance = ThreadPoolManager()
    }
}
