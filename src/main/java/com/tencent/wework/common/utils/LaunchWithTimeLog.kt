package com.tencent.wework.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppLogger

/** Launches block in scope and logs when it starts and how long it took (its job is returned at once). */
fun launchWithTimeLog(scope: CoroutineScope, tag: String, jobName: String, block: suspend CoroutineScope.() -> Unit): Job =
    scope.launch {
        val start = System.currentTimeMillis()
        AppLogger.logWarn(tag, "[$jobName] start in thread ${Thread.currentThread().id}")
        block()
        AppLogger.logWarn(tag, "[$jobName] end.cost ${(System.currentTimeMillis() - start).toFloat() / 1000} s.")
    }
