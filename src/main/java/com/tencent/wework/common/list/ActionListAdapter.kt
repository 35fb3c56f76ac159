package com.tencent.wework.common.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of cells; each cell makes and binds its own view. A cell's
 * class is its view type, so cells of one class share recycled views.
 */
open class ActionListAdapter : RecyclerView.Adapter<ActionListAdapter.CellHolder>() {
    interface Cell {
        fun createView(parent: ViewGroup): View

        fun bindView(view: View)
    }

    class CellHolder(view: View) : RecyclerView.ViewHolder(view)

    private val cells = ArrayList<Cell>()
    private val viewTypes = ArrayList<Class<*>>()

    fun setItems(items: List<Cell>) {
        cells.clear()
        cells.addAll(items)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Cell = cells[position]

    /** Rebinds the cell's row, if the cell is in the list. */
    fun notifyCellChanged(cell: Cell) {
        val index = cells.indexOf(cell)
        if (index >= 0) {
            notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = cells.size

    override fun getItemViewType(position: Int): Int {
        val clazz = cells[position].javaClass
        var type = viewTypes.indexOf(clazz)
        if (type < 0) {
            viewTypes.add(clazz)
            type = viewTypes.size - 1
        }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellHolder {
        val cell = cells.first { it.javaClass == viewTypes[viewType] }
        return CellHolder(cell.createView(parent))
    }

    override fun onBindViewHolder(holder: CellHolder, position: Int) {
        cells[position].bindView(holder.itemView)
    }
}
