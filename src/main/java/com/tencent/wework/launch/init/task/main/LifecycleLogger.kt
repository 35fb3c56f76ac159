/*
 * Logs the process's foreground and background callbacks with its pid and current foreground flag,
 * and passes the event name to ActivityLifecycleState.updateState.
 */
package com.tencent.wework.launch.init.task.main

import android.os.Process

import com.tencent.wework.launch.lifecycle.ActivityLifecycleState

import unnamed.AppLogger
import unnamed.ForegroundListener

object LifecycleLogger : ForegroundListener {
    /**
     * Cached on first access, because the pid stays fixed for the process.
     */
    private val myPid by lazy { Process.myPid() }

    fun getPid(): Int = myPid


    override fun onForeground() {
        AppLogger.logInfo("LifecycleLogger", "onForeground pid=${getPid()}, foreground=${ActivityLifecycleState.isForeground()}")
        ActivityLifecycleState.updateState("onForeground")
    }

    override fun onForegroundChanged(foreground: Int) {
        AppLogger.logInfo("LifecycleLogger", "onForegroundChanged pid=${Process.myPid()}, foreground=$foreground")
    }

    override fun onBackground() {
        // Returns early when ActivityLifecycleState already reports background, so a repeated call
        // neither logs nor updates state.
        if (ActivityLifecycleState.isBackground()) return
        AppLogger.logInfo("LifecycleLogger", "onBackground pid=${getPid()}, foreground=${ActivityLifecycleState.isForeground()}")
        ActivityLifecycleState.updateState("onBackground")
    }
}
