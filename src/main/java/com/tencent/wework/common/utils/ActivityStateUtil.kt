package com.tencent.wework.common.utils

import android.app.Activity

/** Whether a screen can still show things: the same check as WeworkUtil.isActivityAlive. */
object ActivityStateUtil {
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean = WeworkUtil.isActivityAlive(activity)
}
