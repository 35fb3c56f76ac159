package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that fills the layout. It tells its subclass when it is shown or hidden, and, as the list scrolls, how far
 * (0 to 1) its first row has slid out of view.
 */
abstract class SlideMoreLayout : FrameLayout {
    val recyclerView: RecyclerView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        recyclerView = RecyclerView(context)
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val first = recyclerView.getChildAt(0) ?: return
                if (first.height > 0) {
                    onSlideProgress((-first.top.toFloat() / first.height).coerceIn(0f, 1f))
                }
            }
        })
    }

    abstract fun onShow()

    abstract fun onHide()

    abstract fun onSlideProgress(value: Float)

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (changedView === this || isShown || visibility != VISIBLE) {
            if (isShown) onShow() else onHide()
        }
    }
}
