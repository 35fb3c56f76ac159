/*
 * Launches a mini-program when invoked: it logs the app ID, initializes the container task list,
 * then calls WxaLaunchLogic.startApp with a launch action built from the constructor fields and a
 * stat object carrying a fixed scene and WxAppAccount's tag.
 */
package com.tencent.wework.launch.wxapp

import android.content.Context

import com.tencent.luggage.launch.WxaLaunchLogic
import com.tencent.luggage.struct.LaunchContainerAction
import com.tencent.luggage.wxa.standalone_open_runtime.container.WxaContainerTaskList
import com.tencent.mm.plugin.appbrand.report.AppBrandStatObject

import unnamed.Logger
import unnamed.WxAppAccount

internal class LaunchWxaAppTask(
    val wxaAppID: String,
    val context: Context,
    val versionType: Int,
    val enterPath: String,
    val timestamp: Long,
) : () -> Unit {

    override fun invoke() {
        Logger.info("WxaAPINoLogin", "launchWxaApp wxaAppID:${wxaAppID}")
        // 启动小程序前先初始化容器任务列表
        WxaContainerTaskList.init()
        WxaLaunchLogic.startApp(context, LaunchContainerAction().apply {
            appId = wxaAppID
            // Inside apply, the action's own versionType and enterPath shadow the task's fields,
            // so the this@LaunchWxaAppTask qualifier is required.
            this.versionType = this@LaunchWxaAppTask.versionType
            this.enterPath = this@LaunchWxaAppTask.enterPath
            launchTimestampNs = timestamp
        }, AppBrandStatObject().apply {
            scene = 1168
            sceneNote = WxAppAccount.tag
        })
    }

}
