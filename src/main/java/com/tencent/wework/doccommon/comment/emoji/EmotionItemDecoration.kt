package com.tencent.wework.doccommon.comment.emoji

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the cells of the reaction row evenly: half the gap on each side of every cell. */
class EmotionItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spacing = maxOf(0, TcntDocEmotionActionView.itemSpacing)
        outRect.left = spacing
        outRect.right = spacing
    }
}
