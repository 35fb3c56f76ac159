package com.tencent.wework.launch.init.task.main

import kotlinx.coroutines.CoroutineScope

/** One scheduled run of the log upload's state machine. */
class RunTaskBlock(private val task: SearchLogReportTask) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        task.runTask()
    }
}
