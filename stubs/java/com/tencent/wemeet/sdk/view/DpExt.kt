// Stand-in for the meeting SDK's dp helper.
@file:JvmName("DpExt")
package com.tencent.wemeet.sdk.view

import android.content.res.Resources

/** dp in pixels on this screen. */
fun getDp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
