/*
 * Runs a RecyclerView adapter over a mutable list of ListCell objects, where each cell reports its
 * view type and creates and binds its own view holder. Single edits notify the RecyclerView at
 * once unless the batching flag is set. beginChange snapshots the list, later edits change it
 * without notifying, and endChange diffs the snapshot against the current list with DiffUtil and
 * dispatches the result. set and setAll open their own batch when none is open.
 * calculateDiffResult and setWithDiff let a caller compute a diff first and apply it afterwards.
 */
package com.tencent.wework.common.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import unnamed.CellViewHolder
import unnamed.ListCell

open class BaseRecyclerAdapter<C : ListCell<out Any>> : RecyclerView.Adapter<CellViewHolder>() {
    private var recyclerView: RecyclerView? = null
    val cells: MutableList<C> = mutableListOf()
    /**
     * While true, clear, add, addAll, remove and removeRange change cells without notifying;
     * beginChange sets it and endChange clears it.
     */
    val batching = AtomicBoolean(false)

    /**
     * Snapshot taken by beginChange; endChange diffs it against newCells and then empties both
     * lists.
     */
    private var oldCells: ArrayList<C> = arrayListOf()
    private var newCells: ArrayList<C> = arrayListOf()

    /** The adapter's own list: a screen may reorder or drop cells in it (then tell the adapter). */
    @JvmName("getCellList")
    fun getCells(): MutableList<C> = cells

    fun indexOf(item: ListCell<out Any>): Int {
        return cells.indexOf(item)
    }

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        cellAt(position)?.run {
            // Unchecked cast, so each bind hands the cell a back-reference to this adapter and to
            // the stored RecyclerView.
            this.adapter = this@BaseRecyclerAdapter as BaseRecyclerAdapter<ListCell<out Any>>
            this.recyclerView = this@BaseRecyclerAdapter.recyclerView
            // Clears the recycle listener on the cell's current viewHolder before it is bound to a
            // holder again.
            this.viewHolder?.onViewRecycledListener = null
            // A null payload list asks the cell for a full bind, while the overload below passes
            // the diff payloads on.
            bindViewHolder(holder, null)
        }
    }

    override fun onBindViewHolder(holder: CellViewHolder, position: Int, payloads: MutableList<Any>) {
        cellAt(position)?.run {
            this.adapter = this@BaseRecyclerAdapter as BaseRecyclerAdapter<ListCell<out Any>>
            this.recyclerView = this@BaseRecyclerAdapter.recyclerView
            this.viewHolder?.onViewRecycledListener = null
            bindViewHolder(holder, payloads)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder {
        // Assumes the parent is the RecyclerView and stores it so that later binds can pass it to
        // cells.
        recyclerView = parent as RecyclerView
        // The holder is built by the first cell that has this view type; if no cell has it, cellAt
        // returns null and the !! throws.
        val pos = indexOfType(viewType)
        val cell = cellAt(pos)!!
        return cell.createViewHolder(parent)
    }

    fun destroyCells() {
        cells.forEach { it.onDestroyView() }
        recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: CellViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Attach and detach events go to the first cell of the holder's type, which need not be
        // the cell bound to this holder.
        indexOfType(holder.itemViewType).run {
            cellAt(this)?.onViewAttachedToWindow(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: CellViewHolder) {
        super.onViewDetachedFromWindow(holder)
        indexOfType(holder.itemViewType).run {
            cellAt(this)?.onViewDetachedFromWindow(holder)
        }
    }

    override fun onViewRecycled(holder: CellViewHolder) {
        super.onViewRecycled(holder)
        holder.onViewRecycled()
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    fun clear() {
        val oldSize = cells.size
        cells.clear()
        if (!batching.get()) {
            notifyItemRangeRemoved(0, oldSize)
        }
    }

    fun add(pos: Int, item: C?) {
        item ?: return
        cells.add(pos, item)
        if (!batching.get()) {
            notifyItemInserted(pos)
        }
    }

    fun add(item: C?) {
        item ?: return
        // Both branches yield itemCount, so the new cell is always reported at the end.
        val index = if (itemCount == 0) 0 else itemCount
        cells.add(item)
        if (!batching.get()) {
            notifyItemInserted(index)
        }
    }

    fun addAll(pos: Int, array: Collection<C>?) {
        array ?: return
        // A negative position is ignored, but a position past the end still makes cells.addAll
        // throw.
        pos.takeIf { it >= 0 } ?: return
        cells.addAll(pos, array)
        if (!batching.get()) {
            notifyItemRangeInserted(pos, array.size)
        }
    }

    fun addAll(array: Collection<C>) {
        addAll(itemCount, array)
    }

    fun remove(pos: Int) {
        // Out-of-range positions, including the -1 from removeItem for an unknown cell, are
        // ignored.
        if (pos < 0 || pos >= itemCount) {
            return
        }
        cells.removeAt(pos)
        if (!batching.get()) {
            notifyItemRemoved(pos)
        }
    }

    fun removeRange(startPos: Int, endPos: Int) {
        if (startPos > endPos) {
            return
        }
        // Bounds are clamped: with 5 cells, removeRange(-2, 10) removes indices 4 down to 0 and
        // reports range (0, 5).
        val safeStartPos = max(0, startPos)
        val safeEndPos = min(itemCount - 1, endPos)
        // Removing from the highest index down keeps the lower indices still to be removed in
        // place.
        for (index in safeEndPos downTo safeStartPos) {
            cells.removeAt(index)
        }
        if (!batching.get()) {
            notifyItemRangeRemoved(safeStartPos, safeEndPos - safeStartPos + 1)
        }
    }

    fun removeItem(item: C) {
        val index = cells.indexOf(item)
        remove(index)
    }

    /**
     * Unless a batch is already open, this wraps the edit in beginChange/endChange so the change
     * is dispatched as a diff without move detection.
     */
    fun set(index: Int, cell: C, notifyChanged: Boolean = true) {
        // If a batch is already open, the edit just joins it; if notifyChanged is false, the list
        // changes with no notification at all.
        val ownBatch = notifyChanged && !batching.get()
        if (ownBatch) {
            beginChange()
        }
        cells[index] = cell
        if (ownBatch) {
            endChange(true, false)
        }
    }

    fun setAll(list: List<C>, notifyChanged: Boolean = true) {
        val ownBatch = notifyChanged && !batching.get()
        if (ownBatch) {
            beginChange()
        }
        cells.clear()
        cells.addAll(list)
        if (ownBatch) {
            endChange(true, false)
        }
    }

    /**
     * diffResult must describe the change from the current cells to cellList, for example from
     * calculateDiffResult, and it is dispatched even while batching.
     */
    fun setWithDiff(cellList: List<C>, diffResult: DiffUtil.DiffResult) {
        cells.clear()
        cells.addAll(cellList)
        diffResult.dispatchUpdatesTo(this)
    }

    // Returns the position of the first cell with the given view type, or -1.
    open fun indexOfType(type: Int): Int {
        (0 until itemCount).forEach { i ->
            val cell = cellAt(i)!!
            // Linear scan, so the first match wins when several cells share a type.
            if (cell.getType() == type) return i
        }
        return -1
    }

    open fun cellAt(position: Int): C? {
        return if (position < 0 || position >= itemCount) {
            null
        } else {
            cells[position]
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions throw rather than return a default type.
        return cellAt(position)?.getType() ?: throw IllegalArgumentException("position:${position}")
    }

    fun beginChange() {
        // A nested beginChange keeps the first snapshot, so one diff covers every edit since the
        // outer call.
        if (!batching.get()) {
            oldCells = arrayListOf<C>().also { list ->
                list.addAll(cells)
            }
            batching.set(true)
        }
    }

    fun endChange(notifyChanged: Boolean, detectMoves: Boolean = true) {
        // The flag is cleared even when notifyChanged is false, and in that case the batched edits
        // are never reported.
        batching.set(false)
        if (!notifyChanged) {
            return
        }
        newCells = arrayListOf<C>().also { l ->
            l.addAll(cells)
        }
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldCells.size
            }

            override fun getNewListSize(): Int {
                return newCells.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldCells[oldItemPosition]
                val newItem = newCells[newItemPosition]
                // The identity check skips the cell's own comparison when the same instance is
                // still in the list.
                if (oldItem === newItem) {
                    return true
                }
                return oldItem.areItemsTheSame(newItem)
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldCells[oldItemPosition]
                val newItem = newCells[newItemPosition]
                // Items that are not the same are never reported as having equal contents.
                if (!oldItem.areItemsTheSame(newItem)) {
                    return false
                }
                val result = oldItem === newItem || oldItem.areContentsTheSame(newItem)
                // Keep the old cell instance at the new position of the live list
                cells[newItemPosition] = oldItem
                return result
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                val oldItem = oldCells[oldItemPosition]
                val newItem = newCells[newItemPosition]
                // The payload is computed before the old cell takes over the new data, so it
                // compares the old data with the new.
                val payload = oldItem.getChangePayload(newItem)
                (oldItem as ListCell<Any>)::data.set(newItem.data)
                return payload
            }
        }, detectMoves).apply {
            // Notifications go out only after the full diff is computed.
            dispatchUpdatesTo(this@BaseRecyclerAdapter)
        }
        oldCells.clear()
        newCells.clear()
    }

    fun calculateDiffResult(
        oldList: MutableList<C>, newList: MutableList<C>, detectMoves: Boolean = true,
    ): DiffUtil.DiffResult {
        // Unlike endChange, this touches neither list and copies no data; it only computes the
        // diff for setWithDiff.
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]
                return oldItem === newItem || oldItem.areItemsTheSame(newItem)
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldList[oldItemPosition]
                val newItem = newList[newItemPosition]
                return oldItem === newItem || oldItem.areContentsTheSame(newItem)
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                return oldList[oldItemPosition].getChangePayload(newList[newItemPosition])
            }
        }, detectMoves)
    }

    /** Where the cell is listed, or -1. */
    fun getCellPosition(cell: ListCell<*>?): Int = cells.indexOf(cell)
}
