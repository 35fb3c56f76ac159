package com.tencent.wework.apm.ui

import android.os.Process
import android.os.SystemClock
import android.view.View
import android.widget.Toast

/** Shows how much CPU time the process has used against the time it has been running. */
internal object CpuInfoClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val cpu = Process.getElapsedCpuTime()
        val wall = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
        Toast.makeText(view.context, "cpu ${cpu}ms / ${wall}ms", Toast.LENGTH_SHORT).show()
    }
}
