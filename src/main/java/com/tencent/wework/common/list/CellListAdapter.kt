package com.tencent.wework.common.list

import unnamed.ListCell

/**
 * The easy lists' adapter: cells, plus one empty cell that shows while no other cell is listed
 * (or where the list places it).
 */
open class CellListAdapter : CommonListAdapter() {
    var emptyCell: ListCell<*>? = null

    fun getCell(position: Int): ListCell<*>? = cellAt(position)

    fun getPosition(cell: ListCell<*>?): Int = cells.indexOf(cell)

    fun isEmptyCellShown(): Boolean = emptyCell != null && cells.contains(emptyCell)

    fun isEmpty(): Boolean = cells.isEmpty()

    fun replaceCell(index: Int, cell: ListCell<*>) {
        set(index, cell)
    }

    fun removeCell(cell: ListCell<*>) = removeItem(cell)

    fun removeEmptyCell() {
        val index = getPosition(emptyCell ?: return)
        if (index >= 0) {
            remove(index)
        }
    }

    fun showEmptyCell() {
        showEmptyCellAt(itemCount)
    }

    fun showEmptyCellAt(position: Int) {
        val cell = emptyCell ?: return
        if (cells.contains(cell)) {
            return
        }
        add(position.coerceIn(0, itemCount), cell)
    }

    /** Back to the default: the empty cell shows only when the list has nothing else. */
    fun resetEmptyCell() {
        removeEmptyCell()
        if (isEmpty()) {
            showEmptyCell()
        }
    }

    fun notifyCellsChanged(detectMoves: Boolean) {
        notifyDataSetChanged()
    }

    fun isShowingEmptyCell(): Boolean = isEmptyCellShown()

    /** The cells as now set are shown. */
    fun commitCells() {
        notifyCellsChanged(false)
    }

    /** The cells added at the end. */
    fun add(cells: List<ListCell<*>>) = addAll(cells)


    /** Before the cells are set again: the empty cell goes. */
    fun reset() {
        removeEmptyCell()
    }

    fun addCell(cell: ListCell<*>) {
        add(cell)
    }

    /** The cells as now set are shown. */
    fun refresh(detectMoves: Boolean) {
        notifyCellsChanged(detectMoves)
    }


    /** The cells (a copy; null stands for no cell and is left out when set back). */
    @JvmName("dataListCopy")
    fun getDataList(): MutableList<ListCell<*>?> = cells.toMutableList()

    /** The list becomes these cells (nulls left out). */
    fun setDataList(list: List<ListCell<*>?>, detectMoves: Boolean) {
        setAll(list.filterNotNull())
    }

    /** The cells put in at index (nulls left out); the empty cell goes. */
    fun insertCells(index: Int, list: List<ListCell<*>?>) {
        removeEmptyCell()
        addAll(index.coerceIn(0, itemCount), list.filterNotNull())
    }

    /** The list shows only its empty cell. */
    fun showEmpty() {
        setAll(emptyList())
        showEmptyCell()
    }


    private val selection = mutableListOf<ListCell<*>>()

    /** The cells the user picked (the screen clears it when it rebuilds the list). */
    fun selectedCells(): MutableList<ListCell<*>> = selection

    /** The list becomes these cells and shows them. */
    fun updateCells(list: List<ListCell<*>>) {
        setAll(list)
    }

    fun hideEmptyCell() = removeEmptyCell()

    fun addCells(list: List<ListCell<*>>) = addAll(list)

    fun isShowingEmpty(): Boolean = isEmptyCellShown()

    /** The empty cell shows under the first count cells (those the list keeps when it has nothing else). */
    fun setFixedCellCount(count: Int) {
        removeEmptyCell()
        showEmptyCellAt(count)
    }

    fun setEmptyCellPosition(position: Int) {
        removeEmptyCell()
        showEmptyCellAt(position)
    }

    /** A page after the first failed: the empty cell shows at the end, under the rows already listed. */
    fun showLoadMoreError() {
        removeEmptyCell()
        showEmptyCell()
    }

    /** The cell put in at index; the empty cell goes. */
    fun insertCell(index: Int, cell: ListCell<*>) = insertCells(index, listOf(cell))

    /** A failed load: the empty cell shows at the end, under the rows already listed. */
    fun showErrorView() = showLoadMoreError()
}
