// Stand-in for the meeting SDK's web-process preload service: binding it starts the web process.
package com.tencent.wemeet.sdk.web

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class PreloadWebProcessService : Service() {
    override fun onBind(intent: Intent?): IBinder = Binder()
}
