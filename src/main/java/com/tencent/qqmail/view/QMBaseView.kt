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

    /**
     * The body as a frame (id container_layout) holding the page's list (id list_view); with hasManage the batch
     * operations bar sits under it.
     */
    fun initContainerLayout(hasManage: Boolean, manageView: com.tencent.qqmail.utilities.ui.MailManageView?): FrameLayout {
        val container = FrameLayout(context).apply { id = unnamed.IdRes3.container_layout }
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        container.addView(com.tencent.qqmail.utilities.ui.ItemScrollListView(context).apply { id = unnamed.IdRes3.list_view })
        if (hasManage && manageView != null) {
            addView(manageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        body = container
        return container
    }

    /** The body as a relative layout holding the page's list (id list_view). */
    fun initContentLayout(hasList: Boolean): android.widget.RelativeLayout {
        val content = android.widget.RelativeLayout(context)
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        if (hasList) {
            content.addView(com.tencent.qqmail.utilities.ui.ItemScrollListView(context).apply { id = unnamed.IdRes3.list_view })
        }
        body = content
        return content
    }

    /** The container of initContainerLayout with its list inside a pull-to-refresh frame. */
    fun initRefreshLayout(hasManage: Boolean, manageView: com.tencent.qqmail.utilities.ui.MailManageView?):
            unnamed.ViewPair<FrameLayout, com.tencent.qqmail.maillist.view.PullRefreshLayout> {
        val container = initContainerLayout(hasManage, manageView)
        val list = container.findViewById<View>(unnamed.IdRes3.list_view)
        container.removeView(list)
        val refresh = com.tencent.qqmail.maillist.view.PullRefreshLayout(context)
        refresh.addView(list)
        container.addView(refresh)
        return unnamed.ViewPair(container, refresh)
    }
}
