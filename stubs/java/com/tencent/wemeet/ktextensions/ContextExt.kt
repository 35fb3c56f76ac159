// Stand-in for the meeting SDK's context extension: the screen behind a context.
@file:JvmName("ContextExt")
package com.tencent.wemeet.ktextensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.asActivity(): Activity {
    var c: Context? = this
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    throw IllegalStateException("context is not a screen")
}
