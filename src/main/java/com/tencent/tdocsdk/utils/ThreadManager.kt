/*
 * Keeps three handlers under many names. handler, getHandler, post and execute use the worker
 * thread. mainHandler, uiHandler and the runOn* methods use the main looper. timerHandler and
 * getBackgroundHandler share the timer thread.
 */
package com.tencent.tdocsdk.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/** The SDK's threads: the main thread, one worker for posted work and one for timers. */
object ThreadManager {
    val instance: ThreadManager
        get() = this

    /**
     * Each thread starts on the first use of its handler and is never quit.
     */
    private val worker: Handler by lazy { HandlerThread("tdoc_worker").also { it.start() }.let { Handler(it.looper) } }
    private val timer: Handler by lazy { HandlerThread("tdoc_timer").also { it.start() }.let { Handler(it.looper) } }

    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    @get:JvmName("workerHandler")
    val handler: Handler
        get() = worker

    fun getHandler(): Handler = worker

    fun mainHandler(): Handler = mainHandler

    fun uiHandler(): Handler = mainHandler

    fun getUiHandler(): Handler = mainHandler

    fun timerHandler(): Handler = timer

    fun getBackgroundHandler(): Handler = timer

    fun post(task: Runnable) {
        worker.post(task)
    }

    fun execute(task: Runnable) {
        worker.post(task)
    }

    /** Runs at once on the main thread, else posts there. */
    fun runOnUiThread(task: () -> Unit) {
        // On the main thread the task runs before this returns; elsewhere it runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) task() else mainHandler.post(task)
    }

    fun runOnMainThread(task: () -> Unit) = runOnUiThread(task)

    fun runOnMain(task: () -> Unit) = runOnUiThread(task)
}
