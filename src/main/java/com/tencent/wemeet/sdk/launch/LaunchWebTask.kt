/*
 * A launch task that, when run, binds the preloaded web service so the web process starts early.
 * It also listens once for the app-common-loaded event to mark the app ready for main-process
 * communication. Registration happens in the constructor, so the handler can fire independently of
 * whether run has been called.
 */
package com.tencent.wemeet.sdk.launch

import com.tencent.wemeet.ipc.MainCommunicateCtrl
import com.tencent.wemeet.ipc.RemoteManager
import com.tencent.wemeet.sdk.appcommon.event.AppCommonLoadedEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.wmlaunch.Task
import unnamed.EventBus2
import unnamed.Subscribe

/**
 * 启动WebService拉起Web进程
 */
internal class LaunchWebTask(name: String = "LaunchWebTask") :
    Task(name) {

    /**
     * Registers at construction; handler delivery does not depend on run being called.
     */
    init {
        EventBus2.getDefault().register(this)
    }

    /**
     * Unregisters after the first event it handles, so markAppReady is reached once per instance.
     */
    @Subscribe(sticky = true)
    fun onAppCommonLoadedEvent(event: AppCommonLoadedEvent) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, event.toString(), null, "unknown_file", "unknown_method", 0)
        MainCommunicateCtrl.instance.markAppReady() //标记App已经就绪
        EventBus2.getDefault().unregister(this)
    }

    /**
     * Any Exception from binding is logged with its message and swallowed, so this task never
     * throws out of run.
     */
    override fun run() {
        try {
            logInfo("launchWebTask: bind web service")
            RemoteManager.bindPreloadWebService()
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "pre load web service: PreloadWebProcessService",
                null, "unknown_file", "unknown_method", 0
            )
        } catch (e: Exception) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "pre load web service error:${e.message}",
                null, "unknown_file", "unknown_method", 0
            )
        }
    }

}
