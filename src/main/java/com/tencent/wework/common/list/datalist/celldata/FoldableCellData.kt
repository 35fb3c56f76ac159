package com.tencent.wework.common.list.datalist.celldata

import com.tencent.wework.common.list.datalist.data.BaseCellData
import unnamed.CellData

/** A row that can be folded away; it is drawn as its [content]. */
open class FoldableCellData(val content: CellData, var folded: Boolean = false) : BaseCellData("foldable") {
    fun unwrap(): CellData = content

    /** The rows folded under it, shown after it while it is expanded. */
    var children: List<CellData> = emptyList()
        private set
    private val foldListeners = mutableListOf<(Boolean) -> Unit>()

    constructor(content: CellData, children: List<CellData>) : this(content, true) {
        this.children = children
    }

    fun isExpanded(): Boolean = !folded

    /** Folds or unfolds it; its listeners hear whether it is now expanded. */
    fun setExpanded(expanded: Boolean) {
        folded = !expanded
        foldListeners.forEach { it(expanded) }
    }

    fun setOnFoldListener(listener: (Boolean) -> Unit) {
        foldListeners += listener
    }

    /** Shows a change of the row on its bound view. */
    fun notifyChanged() = refresh()

    /** The row and, while expanded, the rows folded under it. */
    fun shownRows(): List<CellData> = if (folded) listOf(this) else listOf(this) + children

    /** The data the row is drawn from. */
    fun foldedCellData(): CellData = content
}

/** The "more" row that unfolds the folded rows; drawn as its [content]. */
open class FoldableMoreCellData(val content: CellData, val foldedRows: List<CellData> = emptyList()) : BaseCellData("foldable_more") {
    fun unwrap(): CellData = content

    /** The data the row is drawn from. */
    fun foldedCellData(): CellData = content
}
