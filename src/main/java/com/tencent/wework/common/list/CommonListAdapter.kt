/*
 * Extends the base cell adapter with a hook that runs after each row is bound, in both the plain
 * and the payload overloads, and exposes the cells for reading. The listener starts as a default
 * AdapterListener, and setting it to null skips the hook.
 */
package com.tencent.wework.common.list

import unnamed.AdapterListener
import unnamed.CellViewHolder
import unnamed.ListCell

/** The list pages' adapter: rows are cells; a listener finishes each bound row. */
open class CommonListAdapter : BaseRecyclerAdapter<ListCell<*>>() {
    private var adapterListener: AdapterListener? = AdapterListener()

    val dataList: List<ListCell<*>>
        get() = cells

    fun getItem(position: Int): ListCell<*>? = cellAt(position)

    fun setAdapterListener(listener: AdapterListener?) {
        adapterListener = listener
    }

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This runs after the base bind, and only when cellAt gives a non-null cell.
        cellAt(position)?.let { adapterListener?.onBindViewHolder(it, holder) }
    }

    override fun onBindViewHolder(holder: CellViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        cellAt(position)?.let { adapterListener?.onBindViewHolder(it, holder) }
    }
}
