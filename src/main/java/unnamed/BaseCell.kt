package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A row of a list of cells: what it shows is bound to the holder the list gives it (null while not shown). */
abstract class BaseCell {
    private var viewHolder: RecyclerView.ViewHolder? = null

    /** The holder showing this cell; null once the list gave it to another cell. */
    fun getViewHolder(): RecyclerView.ViewHolder? = viewHolder?.takeIf { it.itemView.tag === this }

    open fun bind(holder: RecyclerView.ViewHolder) {
        viewHolder = holder
        holder.itemView.tag = this
    }
}
