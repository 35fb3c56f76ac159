package unnamed

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row decoration that draws under its row; the list hands it the row, the state, then the list. */
interface CellItemDecoration : ItemDecoration {
    fun onDraw(canvas: Canvas, childView: View, state: RecyclerView.State, recyclerView: RecyclerView)

    override fun onDraw(canvas: Canvas, childView: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        onDraw(canvas, childView, state, recyclerView)
    }
}
