/*
 * Runs several row decorations as one, in constructor order, reusing one scratch Rect for all of
 * them.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Several decorations of one row: their room adds up, and each draws in turn. */
open class DecorationArray(vararg val decorations: ItemDecoration) : ItemDecoration {
    private val temp = Rect()

    override fun getItemOffsets(outRect: Rect, recyclerView: RecyclerView) {
        // Clearing first makes the result only the sum, whatever outRect held; for example, left
        // offsets 8 and 4 give 12.
        outRect.setEmpty()
        decorations.forEach {
            // Each decoration starts from an empty rect, so it never sees the previous one's
            // values.
            temp.setEmpty()
            it.getItemOffsets(temp, recyclerView)
            outRect.left += temp.left
            outRect.top += temp.top
            outRect.right += temp.right
            outRect.bottom += temp.bottom
        }
    }

    override fun onDraw(canvas: Canvas, childView: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        decorations.forEach { it.onDraw(canvas, childView, recyclerView, state) }
    }

    override fun onDrawOver(canvas: Canvas, childView: View, state: RecyclerView.State, recyclerView: RecyclerView) {
        decorations.forEach { it.onDrawOver(canvas, childView, state, recyclerView) }
    }
}
