package com.tencent.wework.cloudlive.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** One package of a product in the living's sales list: its description, with a divider under it unless last. */
class LiveCollectionProductDisplayView(context: Context?) : LinearLayout(context) {
    val line1TextView: TextView = TextView(context)
    private val divider: View = View(context)

    init {
        orientation = VERTICAL
        addView(line1TextView)
        divider.setBackgroundResource(com.tencent.wework.R.color.ww_line_color_on_bg)
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1))
    }

    fun setDividerStatus(show: Boolean) {
        divider.visibility = if (show) VISIBLE else GONE
    }
}
