// Stand-in for the meeting SDK's red-dot badge: shows a dot while its path has unread news.
package com.tencent.wemeet.components.reddot

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView

class RedDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs),
    MVVMView<StatefulViewModel> {
    override val viewModelType: Int
        get() = 0

    var redDotPath: String = ""
        private set

    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFFFA5151.toInt())
        }
        visibility = GONE
    }

    /** The dot shows while a path is set; an empty path hides it. */
    fun setRedDotPath(path: String) {
        redDotPath = path
        visibility = if (path.isEmpty()) GONE else VISIBLE
    }

    fun setRedDotBackgroundResource(resId: Int) {
        setBackgroundResource(resId)
    }

    /** A click on the dot clears it. */
    fun onClicked() {
        setRedDotPath("")
    }
}
