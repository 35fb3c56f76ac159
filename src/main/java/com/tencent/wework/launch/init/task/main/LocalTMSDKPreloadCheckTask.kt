package com.tencent.wework.launch.init.task.main

import android.app.Application
import stubs.engine.EngineStore
import unnamed.LaunchTask

/** Checks, in the local deployment, whether the meeting SDK may be preloaded: only once an account is signed in. */
class LocalTMSDKPreloadCheckTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        val signedIn = EngineStore.get().getSetting("account.vid", "").isNotEmpty()
        EngineStore.get().putSetting("tmsdk.local_preload", signedIn.toString())
    }
}
