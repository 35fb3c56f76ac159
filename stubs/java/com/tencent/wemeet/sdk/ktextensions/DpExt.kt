// Stand-in for the meeting SDK's dp extensions.
@file:JvmName("DpExt")
package com.tencent.wemeet.sdk.ktextensions

import android.content.res.Resources

val Float.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
