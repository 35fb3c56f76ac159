// Stand-in for the meeting SDK's click extension: ignores taps closer than the interval.
@file:JvmName("ClickExt")
package com.tencent.wemeet.ktextensions

import android.os.SystemClock
import android.view.View

fun View.setOnThrottleClickListener(intervalMs: Long, listener: (View) -> Unit) {
    var last = 0L
    setOnClickListener { v ->
        val now = SystemClock.uptimeMillis()
        if (last == 0L || now - last >= intervalMs) {
            last = now
            listener(v)
        }
    }
}

fun View.setOnThrottleClickListener(intervalMs: Int, listener: (View) -> Unit) =
    setOnThrottleClickListener(intervalMs.toLong(), listener)
