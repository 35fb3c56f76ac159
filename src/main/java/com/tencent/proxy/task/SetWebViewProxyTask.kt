package com.tencent.proxy.task

import java.util.concurrent.CopyOnWriteArrayList

/** Sets the local proxy on one web-view core; it acts only once every step it depends on completed with success. */
abstract class SetWebViewProxyTask : ProxyTask() {
    private val dependencies = CopyOnWriteArrayList<ProxyTask>()

    fun addDependency(task: ProxyTask) {
        dependencies.add(task)
        task.addObserver(this)
    }

    fun checkDependenciesIsCompleted(): Boolean = dependencies.all { it.isCompleted && it.isSucceed }
}
