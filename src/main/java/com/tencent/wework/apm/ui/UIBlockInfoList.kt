package com.tencent.wework.apm.ui

import android.content.Context
import android.os.Looper

/** Where the main thread is now: its stack, top frame first. */
class UIBlockInfoList : ApmInfoListActivity() {
    override fun collect(): List<String> = Looper.getMainLooper().thread.stackTrace.map { it.toString() }

    companion object {
        @JvmStatic
        fun start(context: Context) = ApmInfoListActivity.start(context, UIBlockInfoList::class.java)
    }
}
