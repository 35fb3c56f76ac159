// Stand-in for the meeting SDK's lookup of the screen a view is shown in.
@file:JvmName("BaseActivityExt")
package com.tencent.wemeet.sdk.base.mvvm

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

val View.baseActivity: Activity
    get() {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        throw IllegalStateException("view is not in a screen")
    }
