package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws around one child of a RecyclerView: the room it takes and what it paints under and over the child. */
interface ChildViewDecoration {
    fun getItemOffsets(outRect: Rect, recyclerView: RecyclerView)

    fun onDraw(canvas: Canvas, childView: View, state: RecyclerView.State, recyclerView: RecyclerView)

    /** Paints over the child; nothing by default. */
    fun onDrawOver(canvas: Canvas, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
    }
}
