package com.tencent.wework.common.list.datalist.celldata

import com.tencent.wework.common.list.datalist.data.BaseCellData
import unnamed.CellData

/** A row that can be folded away; it is drawn as its [content]. */
open class FoldableCellData(val content: CellData, var folded: Boolean = false) : BaseCellData("foldable") {
    fun unwrap(): CellData = content

    /** The data the row is drawn from. */
    fun foldedCellData(): CellData = content
}

/** The "more" row that unfolds the folded rows; drawn as its [content]. */
open class FoldableMoreCellData(val content: CellData, val foldedRows: List<CellData> = emptyList()) : BaseCellData("foldable_more") {
    fun unwrap(): CellData = content

    /** The data the row is drawn from. */
    fun foldedCellData(): CellData = content
}
