package com.tencent.wework.common.list.datalist.data

import android.view.View
import unnamed.CellData
import unnamed.ItemDecoration

/** Adds a decoration to the row of this data. */
fun CellData.addDecoration(decoration: ItemDecoration) {
    cellStyle.addDecoration(decoration)
}

/** The data as a row of the shared lists. */
fun CellData.toCellData(): CellData = this

/** The cell as a row of a list. */
fun <T : CellData> T.toCell(): T = this

fun <T : CellData> T.withMinHeight(height: Int): T = apply { cellViewData.minHeight = height }

fun <T : CellData> T.setBgColor(color: Int): T = apply { cellViewData.bgColor = color }

fun <T : CellData> T.setOnClick(action: (View) -> Unit): T = apply { cellViewData.setClickListener { action(it) } }

fun <T : CellData> T.setOnClick(listener: View.OnClickListener): T = apply { cellViewData.setClickListener(listener) }

/** The text cell's text from a string resource. */
fun <T : com.tencent.wework.common.list.datalist.celldata.TextCellData> T.setTitleRes(resId: Int): T =
    apply { data?.text = com.tencent.wework.common.utils.WwUtil.getStringRes(resId) }

/** The list rows' default look. */
fun <T : CellData> T.withListDefaults(): T = apply { unnamed.CellConfigurator.applyDefaults(this) }
