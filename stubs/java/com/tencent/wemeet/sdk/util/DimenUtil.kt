// Stand-in for the meeting SDK's size helper.
package com.tencent.wemeet.sdk.util

import android.content.res.Resources

object DimenUtil {
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
