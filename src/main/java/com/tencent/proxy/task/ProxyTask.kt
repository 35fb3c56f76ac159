package com.tencent.proxy.task

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A step of putting the web views behind the engine's local proxy. Once it has completed with success it tells the
 * steps that wait for it (notifyObservers), and each of them acts on it in doRealNotified.
 */
abstract class ProxyTask {
    @Volatile
    var isCompleted = false

    @Volatile
    var isSucceed = false

    private val observers = CopyOnWriteArrayList<ProxyTask>()

    fun addObserver(task: ProxyTask) {
        observers.addIfAbsent(task)
    }

    fun notifyObservers() {
        for (observer in observers) {
            observer.doRealNotified()
        }
    }

    /** Runs the step (when started, and again each time a step it waits for completes). */
    abstract fun doRealNotified()

    /** Undoes what the step set up. */
    open fun clear() {
    }

    override fun toString(): String = "${javaClass.simpleName}(completed=$isCompleted, succeed=$isSucceed)"
}
