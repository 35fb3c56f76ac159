package com.tencent.wework.apm.ui

import android.content.Context

/** The stacks of every live thread but the main one, one frame a line under the thread's name. */
class UIMethodTraceInfoList : ApmInfoListActivity() {
    override fun collect(): List<String> {
        val lines = ArrayList<String>()
        for ((thread, frames) in Thread.getAllStackTraces()) {
            if (thread == mainLooper.thread) continue
            lines.add(thread.name)
            frames.forEach { lines.add("  $it") }
        }
        return lines
    }

    companion object {
        @JvmStatic
        fun start(context: Context) = ApmInfoListActivity.start(context, UIMethodTraceInfoList::class.java)
    }
}
