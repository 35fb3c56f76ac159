package com.tencent.wework.launch.init

import kotlin.jvm.internal.Ref
import unnamed.AppLogger
import unnamed.LaunchDispatcher

/** At the end of the launch: logs how long it took since startTime and flushes the manager's task costs. */
internal class TaskCostListener(private val startTime: Ref.LongRef, private val manager: LaunchManagerV2) :
    LaunchDispatcher.Callback {
    override fun onAllTasksEnd() {
        AppLogger.logInfo(manager.getTag(), "launch end, cost", System.currentTimeMillis() - startTime.element)
        manager.flushTimingLog()
    }
}
