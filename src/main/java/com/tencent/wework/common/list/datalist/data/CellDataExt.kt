package com.tencent.wework.common.list.datalist.data

import unnamed.CellData
import unnamed.ItemDecoration

/** Adds a decoration to the row of this data. */
fun CellData.addDecoration(decoration: ItemDecoration) {
    cellStyle.addDecoration(decoration)
}

/** The data as a row of the shared lists. */
fun CellData.toCellData(): CellData = this
