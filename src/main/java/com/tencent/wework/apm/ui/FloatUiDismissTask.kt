/*
 * Runnable that, when run, stores its trace info into UIController.
 */
package com.tencent.wework.apm.ui

import unnamed.TraceInfo

internal class FloatUiDismissTask(val traceInfo: TraceInfo) : Runnable {
    override fun run() {
        UIController.traceInfo = this.traceInfo
    }
}
