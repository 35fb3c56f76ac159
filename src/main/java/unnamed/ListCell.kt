package unnamed

import android.view.ViewGroup

/**
 * One row of a shared list: it builds its view once ([createViewHolder]) and fills it with [data]
 * ([bindViewHolder]). Rows of the same [type] share recycled views.
 */
abstract class ListCell<T>(open val data: T) {
    open val type: Int
        get() = javaClass.name.hashCode()

    abstract fun createViewHolder(parent: ViewGroup): CellViewHolder

    abstract fun bindViewHolder(holder: CellViewHolder)
}
