package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A decoration of one list row: the room it takes around the row ([getItemOffsets]) and what it
 * draws there, under the row ([onDraw], by default [draw] then [drawView]) and over it
 * ([onDrawOver]).
 */
interface ItemDecoration {
    fun getItemOffsets(outRect: Rect, recyclerView: RecyclerView)

    fun onDraw(canvas: Canvas, childView: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        draw(canvas, childView, recyclerView, state)
    }

    fun onDrawOver(canvas: Canvas, childView: View, state: RecyclerView.State, recyclerView: RecyclerView) {
    }

    fun draw(c: Canvas, view: View, parent: RecyclerView, state: RecyclerView.State) {
        drawView(c, view, state, parent)
    }

    fun drawView(c: Canvas, view: View, state: RecyclerView.State, parent: RecyclerView) {
    }
}
