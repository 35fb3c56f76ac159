package com.tencent.wework.launch.init.task

import android.app.Application
import stubs.engine.EngineStore
import unnamed.LaunchTask

/** Fun view init: notes, for the views that show the start's time, when the launch reached them. */
class InitFunViewTask(process: Int, thread: Int, stage: Int) : LaunchTask(process, thread, stage) {
    override fun run(application: Application) {
        EngineStore.get().putSetting("launch.fun_view_at", System.currentTimeMillis().toString())
    }
}
