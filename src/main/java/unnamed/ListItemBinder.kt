package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a binder list: it makes its row's view and fills it, seeing the rows before and after
 * it; [checked] is the row's ticked state.
 */
abstract class ListItemBinder<T> {
    var checked: Boolean = false

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder

    abstract fun onBindViewHolder(viewHolder: ListViewHolder, prev: ListItemBinder<*>?, curr: ListItemBinder<*>, nexts: ListItemBinder<*>?)
}

/** A binder row's view holder; flags mark which of its views a binder filled. */
class ListViewHolder(view: View, val viewType: Int) : RecyclerView.ViewHolder(view) {
    private val flags = HashMap<Int, Boolean>()

    fun setViewFlag(id: Int, flag: Boolean) {
        flags[id] = flag
    }

    fun getViewFlag(id: Int): Boolean = flags[id] ?: false
}

/** A list of binder rows: each position's binder makes and fills its row. */
class ListItemBinderAdapter(val binders: List<ListItemBinder<*>>) : RecyclerView.Adapter<ListViewHolder>() {
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder =
        binders[viewType].onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: ListViewHolder, position: Int) {
        binders[position].onBindViewHolder(holder, binders.getOrNull(position - 1), binders[position], binders.getOrNull(position + 1))
    }

    override fun getItemCount(): Int = binders.size
}
