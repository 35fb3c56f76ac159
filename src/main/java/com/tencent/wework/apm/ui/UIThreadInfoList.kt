package com.tencent.wework.apm.ui

import android.content.Context

/** The live threads of the process, by name, with their state. */
class UIThreadInfoList : ApmInfoListActivity() {
    override fun collect(): List<String> =
        Thread.getAllStackTraces().keys.sortedBy { it.name }.map { "${it.name} (${it.state})" }

    companion object {
        @JvmStatic
        fun start(context: Context) = ApmInfoListActivity.start(context, UIThreadInfoList::class.java)
    }
}
