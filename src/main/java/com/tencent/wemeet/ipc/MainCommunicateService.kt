package com.tencent.wemeet.ipc

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The main process's end of the link: child processes bind here and get MainCommunicateCtrl. */
class MainCommunicateService : Service() {
    override fun onBind(intent: Intent?): IBinder = MainCommunicateCtrl.instance
}
