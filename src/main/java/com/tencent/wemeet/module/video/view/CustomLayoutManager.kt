package com.tencent.wemeet.module.video.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Lays each tile out at the rectangle its page gives for it (the view model computes the layout). */
class CustomLayoutManager(private val provider: PositionRectProvider) : RecyclerView.LayoutManager() {
    /** The rectangle of the tile at a position, in the page's own coordinates. */
    interface PositionRectProvider {
        fun getItemRect(pos: Int): Rect
    }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        for (pos in 0 until state.itemCount) {
            val child = recycler.getViewForPosition(pos)
            addView(child)
            val rect = provider.getItemRect(pos)
            child.measure(
                View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY)
            )
            layoutDecorated(child, rect.left, rect.top, rect.right, rect.bottom)
        }
    }
}
