package com.tencent.wework.qydisk.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.TabItem

/** A tab of the documents home page: its title and a red mark with the count of what is unread. */
class QyDiskHomePageTabView(context: Context?) : LinearLayout(context), TabItem {
    private val title = TextView(context)
    private val redPoint = TextView(context)
    private var tabIndex = 0

    init {
        gravity = Gravity.CENTER
        redPoint.setTextColor(0xFFFFFFFF.toInt())
        redPoint.setBackgroundColor(0xFFE5484D.toInt())
        redPoint.visibility = View.GONE
        addView(title)
        addView(redPoint)
    }

    fun setTitle(text: String?) {
        title.text = text
    }

    override fun setTabIndex(index: Int) {
        tabIndex = index
    }

    override fun getTabIndex(): Int = tabIndex

    fun setRedPointVisible(visible: Boolean) {
        redPoint.visibility = if (visible && redPoint.text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /** The unread count on the red mark (none at 0). */
    fun setUnreadNumber(count: Int?) {
        val n = count ?: 0
        redPoint.text = if (n > 0) n.toString() else ""
        if (n == 0) redPoint.visibility = View.GONE
    }
}
