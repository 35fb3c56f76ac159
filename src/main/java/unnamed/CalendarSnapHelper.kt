package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/** Snaps the month grid to a whole row (a week), and tells the position of the row's first cell it snapped to. */
class CalendarSnapHelper : LinearSnapHelper() {
    private var recyclerView: RecyclerView? = null
    private var snapListener: ((Int) -> Unit)? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    fun setSnapListener(listener: (Int) -> Unit) {
        snapListener = listener
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val view = super.findSnapView(layoutManager)
        if (view != null) snapListener?.invoke(layoutManager.getPosition(view))
        return view
    }

    /** Brings the row of the position to the top. */
    fun scrollToPosition(position: Int) {
        (recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }
}
