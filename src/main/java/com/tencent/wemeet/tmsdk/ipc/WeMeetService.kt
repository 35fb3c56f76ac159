/*
 * Hosts the shared WeMeetBinder in an Android service and drives it from the service callbacks,
 * logging each lifecycle event. A bind notifies the binder and returns it, a rebind repeats those
 * steps, and an unbind stops it. The first start command that carries an intent starts the binder
 * with its start_source. If the main process is gone at unbind, PrefsStore.isRebindSupported
 * decides whether this process kills itself or stays alive.
 */
package com.tencent.wemeet.tmsdk.ipc

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
import com.tencent.wemeet.sdk.os.isMainProcessAlive
import com.tencent.wemeet.sdk.util.TMKV
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.tmsdk.util.logger.SdkFileLogger
import unnamed.PrefsStore

class WeMeetService : Service() {
    companion object {
        private const val TAG = "WeMeetService"
    }

    /**
     * Ensures WeMeetBinder.start runs at most once per service instance, however often the service
     * is started.
     */
    private var started = false


    /**
     * Stops the service component and then ends this whole process.
     */
    fun killSelf() {
        stopSelf()
        Process.killProcess(Process.myPid())
    }

    override fun onBind(intent: Intent): IBinder? {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet Service Binded", null, "unknown_file",
            "unknown_method", 0)
        WeMeetBinder.instance.onServiceBound()
        return WeMeetBinder.instance
    }

    override fun onCreate() {
        super.onCreate()
        SdkFileLogger.instance.initialize()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet Service Created", null, "unknown_file",
            "unknown_method", 0)
    }

    override fun onDestroy() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet Service Destroyed", null, "unknown_file",
            "unknown_method", 0)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val startSource = it.getIntExtra("start_source", -1)
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                "wemeet Service Started , start source=$startSource, started=$started", null,
                "unknown_file", "unknown_method", 0)
            if (!started) {
                WeMeetBinder.instance.start(startSource)
                started = true
            }
        }
        // With a null intent there is no logging and no start, but the default start mode from
        // Service is still returned.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet service removed", null, "unknown_file",
            "unknown_method", 0)
        killSelf()
    }

    override fun onUnbind(intent: Intent): Boolean {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "wemeet Service UnBinded", null, "unknown_file",
            "unknown_method", 0)
        WeMeetBinder.instance.stop()
        // Unbinding changes process lifetime only when the main process is no longer alive; an
        // unbind while it is alive leaves this process running.
        if (!isMainProcessAlive(this)) {
            if (!PrefsStore.isRebindSupported()) {
                //记录解绑时主进程消亡时间
                TMKV.setWeworkProcessDiedTime(System.currentTimeMillis())
                LoggerHolder.log(6, LogTag.DEFAULT.name, "mainProcess died, kill self", null,
                    "unknown_file", "unknown_method", 0)
                killSelf()
            } else {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "main process died but keep wemeet process alive",
                    null, "unknown_file", "unknown_method", 0)
            }
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "mainProcess normal unbind,do nothing", null,
                "unknown_file", "unknown_method", 0)
        }
        // Returning true makes Android call onRebind, not onBind, when a client binds again.
        return true
    }


    override fun onRebind(intent: Intent) {
        // Repeats the bind logging and onServiceBound; the binder returned by onBind is discarded
        // here.
        onBind(intent)
    }


}
