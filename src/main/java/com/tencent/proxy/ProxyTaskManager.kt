package com.tencent.proxy

import com.tencent.proxy.task.InitLocalPorxyTask
import com.tencent.proxy.task.InitX5CoreTask
import com.tencent.proxy.task.InitXWebCoreTask
import com.tencent.proxy.task.SetX5WebViewProxyTask
import com.tencent.proxy.task.SetXWebWebViewProxyTask

/**
 * Puts the web views of both cores behind the engine's local proxy: the local proxy and each core are set up, and
 * each core's proxy is set once its core and the local proxy are ready.
 */
object ProxyTaskManager {
    /** The local proxy's port, once the engine has opened it. */
    @JvmStatic
    @Volatile
    var port = 0

    private val localProxyTask = InitLocalPorxyTask()
    private val x5Task = InitX5CoreTask()
    private val xwebTask = InitXWebCoreTask()
    private val setX5Task = SetX5WebViewProxyTask(x5Task, localProxyTask)
    private val setXWebTask = SetXWebWebViewProxyTask(xwebTask, localProxyTask)

    @JvmStatic
    fun start() {
        localProxyTask.doRealNotified()
        x5Task.doRealNotified()
        xwebTask.doRealNotified()
    }

    /** Takes the proxy off both cores again. */
    @JvmStatic
    fun clear() {
        setX5Task.clear()
        setXWebTask.clear()
    }
}
