package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The view holder of every list cell: the cell's view, and who wants to hear when it is recycled. */
open class CellViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var onViewRecycledListener: (() -> Unit)? = null

    fun onViewRecycled() {
        onViewRecycledListener?.invoke()
        onViewRecycledListener = null
    }

    /** The view of the cell with the given id (null when the cell has none). */
    fun getView(id: Int): View? = itemView.findViewById(id)
}
