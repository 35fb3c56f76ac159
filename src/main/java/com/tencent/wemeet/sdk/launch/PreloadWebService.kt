package com.tencent.wemeet.sdk.launch

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.tencent.wemeet.ipc.RemoteManager
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.web.PreloadWebProcessService

/** Keeps the web process warm: binds its preload service (once) so the process is started ahead of use. */
internal object PreloadWebConnection : ServiceConnection {
    @Volatile
    var bound = false

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        logInfo("PreloadWebProcessService connected")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        bound = false
    }
}

/** Binds the web process's preload service; throws when binding is refused. */
internal fun RemoteManager.Companion.bindPreloadWebService() {
    if (PreloadWebConnection.bound) return
    val context = AppGlobals.application
    val intent = Intent(context, PreloadWebProcessService::class.java).setPackage(context.packageName)
    if (!context.bindService(intent, PreloadWebConnection, Context.BIND_AUTO_CREATE)) {
        throw IllegalStateException("bind PreloadWebProcessService failed")
    }
    PreloadWebConnection.bound = true
}
