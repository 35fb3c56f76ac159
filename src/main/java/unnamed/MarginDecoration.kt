package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil

/**
 * Room around a row: [left] and [right] inset it, [bottom] is left below it; with [lineStart] >= 0 a
 * line is drawn along its bottom edge from that inset.
 */
open class MarginDecoration(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
    private val lineStart: Int = -1,
) : ItemDecoration {
    private val paint = Paint().apply { color = WwUtil.getColorFallback(R.color.divider_line) }

    override fun getItemOffsets(outRect: Rect, recyclerView: RecyclerView) {
        outRect.set(left, top, right, bottom)
    }

    override fun drawView(c: Canvas, view: View, state: RecyclerView.State, parent: RecyclerView) {
        if (lineStart >= 0) {
            val y = view.bottom.toFloat()
            c.drawRect(view.left + lineStart.toFloat(), y, view.right.toFloat(), y + 1, paint)
        }
    }

    companion object {
        /** A closing line from [lineStart] along the row's bottom, and [bottom] of room below it. */
        @JvmStatic
        fun spacing(lineStart: Int, bottom: Int): MarginDecoration = MarginDecoration(bottom = bottom, lineStart = lineStart)

        /** The row inset by [horizontal] on both sides. */
        @JvmStatic
        fun inset(horizontal: Int = 0): MarginDecoration = MarginDecoration(left = horizontal, right = horizontal)
    }
}

/** Several decorations of one row: their room adds up, each draws its own. */
open class CompositeDecoration(private val decorations: Array<ItemDecoration>) : ItemDecoration {
    override fun getItemOffsets(outRect: Rect, recyclerView: RecyclerView) {
        val sum = Rect()
        val one = Rect()
        decorations.forEach {
            one.setEmpty()
            it.getItemOffsets(one, recyclerView)
            sum.set(sum.left + one.left, sum.top + one.top, sum.right + one.right, sum.bottom + one.bottom)
        }
        outRect.set(sum)
    }

    override fun onDraw(canvas: Canvas, childView: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        decorations.forEach { it.onDraw(canvas, childView, recyclerView, state) }
    }
}
