package com.tencent.qqmail.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import com.tencent.wework.common.views.TopBarView

/**
 * The frame of a mail page: its top bar over a body, which is either a plain content area
 * (initContentView) or a scrolling column (initScrollView) that addContentView fills.
 */
class QMBaseView(context: Context?, val inMainActivity: Boolean = false) : LinearLayout(context) {
    val topBar: TopBarView = TopBarView(context)
    private var body: ViewGroup? = null

    init {
        orientation = VERTICAL
        addView(topBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun initContentView() {
        body = FrameLayout(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)) }
    }

    fun initScrollView() {
        val scroll = ScrollView(context)
        addView(scroll, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        body = LinearLayout(context).apply { orientation = VERTICAL }.also { scroll.addView(it) }
    }

    /** The scrolling column that initScrollView laid out. */
    fun getScrollBodyView(): ViewGroup {
        if (body == null) initScrollView()
        return body!!
    }

    fun addContentView(view: View) {
        if (body == null) initContentView()
        body!!.addView(view)
    }
}
