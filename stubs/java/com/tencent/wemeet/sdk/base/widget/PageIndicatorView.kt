// Stand-in for the meeting SDK's page indicator: one dot a page, the current page's dot in its own
// picture; at most the view model's maximum count of dots.
package com.tencent.wemeet.sdk.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.wemeet.sdk.appcommon.Variant

class PageIndicatorView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : LinearLayout(ctx, attrs) {
    private var currentDrawable = 0
    private var otherDrawable = 0
    private var maxCount = Int.MAX_VALUE
    var pageCount = 0
        private set
    var currentPage = 0
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setCurrentPageDrawable(res: Int) {
        currentDrawable = res
        draw()
    }

    fun setOtherPageDrawable(res: Int) {
        otherDrawable = res
        draw()
    }

    /** the view model's indicator settings: "max_count" bounds the dots shown */
    fun setIndicatorInfo(info: Variant.Map) {
        val max = info.getInt("max_count")
        maxCount = if (max > 0) max else Int.MAX_VALUE
        draw()
    }

    fun setPages(count: Int, current: Int) {
        pageCount = count
        currentPage = current
        draw()
    }

    private fun draw() {
        removeAllViews()
        val shown = minOf(pageCount, maxCount)
        val current = if (pageCount > shown) currentPage * shown / pageCount else currentPage
        for (i in 0 until shown) {
            addView(ImageView(context).apply {
                val res = if (i == current) currentDrawable else otherDrawable
                if (res != 0) setImageResource(res)
                isSelected = i == current
            })
        }
    }
}
