package com.tencent.wework.common.list.datalist.data

import android.graphics.Rect
import android.view.View
import com.tencent.wework.common.utils.dpToPx
import unnamed.CellData
import unnamed.ItemDecoration

/** Sets the sides in dp. */
fun Rect.withPadding(left: Int, top: Int, right: Int, bottom: Int): Rect = apply {
    set(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom))
}

/** Sets the sides in dp, fractions allowed. */
fun Rect.withPaddingF(left: Float, top: Float, right: Float, bottom: Float): Rect = apply {
    set(toPx(left), toPx(top), toPx(right), toPx(bottom))
}

private fun toPx(dp: Float): Int = (dp * com.tencent.wework.common.utils.density + 0.5f).toInt()

/** Margins in dp. */
fun Rect.rectWithMargins(left: Int, top: Int, right: Int, bottom: Int): Rect = withPadding(left, top, right, bottom)

/** The row's own decoration. */
fun CellData.setDecoration(decoration: ItemDecoration) {
    cellStyle.setItemDecoration(decoration)
}

fun <T : CellData> T.withBackgroundColor(color: Int): T = apply { cellViewData.setBackground(color) }

/** A tap on the row runs [action] with the row view and this data. */
fun <T : CellData> T.withClickAction(action: (View, T) -> Unit): T = apply {
    val data = this
    cellViewData.setClickListener { action(it, data) }
}

/** A tap on the row runs [action]. */
fun <T : CellData> T.withClick(action: () -> Unit): T = apply { cellViewData.setClickAction { action() } }

/** The row's divider. */
fun <T : CellData> T.withDivider(divider: ItemDecoration): T = apply { cellStyle.setDivider(divider) }

/** Room inside the row view. */
fun <T : CellData> T.withPadding(padding: Rect): T = apply { cellViewData.padding = padding }

/** Sets the sides in dp and answers the rect. */
fun setDp(rect: Rect, left: Int, top: Int, right: Int, bottom: Int): Rect = rect.withPadding(left, top, right, bottom)

/** The row view's height in px; answers the row. */
fun <T : CellData> setCellHeight(cell: T, height: Int): T = cell.apply {
    cellViewData.height = height
}

/** The row's divider. */
fun setCellDivider(cell: CellData, divider: ItemDecoration) {
    cell.cellStyle.setDivider(divider)
}

/** The row view's background colour. */
fun setCellBackgroundColor(cell: CellData, color: Int) {
    cell.cellViewData.setBackground(color)
}

/** A tap on the row runs [action] with the row view. */
fun setOnCellClick(cell: CellData, action: (View) -> Unit) {
    cell.cellViewData.setClickListener { action(it) }
}

/** A tap on the row runs [action] with the row view. */
@JvmName("setOnCellClickOf")
fun CellData.setOnCellClick(action: (View) -> Unit) = setOnCellClick(this, action)

/** The row view's background colour. */
fun CellData.setCellBackground(color: Int) = setCellBackgroundColor(this, color)

/** The row draws no divider. */
fun CellData.setNoDivider() {
    cellStyle.setDivider(null)
}

/** The row's own decoration, inside its divider. */
fun CellData.setInnerDecoration(decoration: ItemDecoration) {
    cellStyle.setItemDecoration(decoration)
}

/** Sets the sides in dp and answers the rect. */
fun Rect.dpRect(left: Int, top: Int, right: Int, bottom: Int): Rect = withPadding(left, top, right, bottom)

/** The plain row look of a settings list: a white row unless the cell gives its own colour. */
fun <T : CellData> T.withDefaultStyle(): T = apply { if (cellViewData.bgColor == null) cellViewData.bgColor = android.graphics.Color.WHITE }

/** The row view carries [tag] once it is bound. */
fun <T : CellData> T.withTag(tag: Any?): T = apply { cellViewData.bindActions.add(unnamed.CellViewData.ViewAction { it.tag = tag }) }

/** The row view's margins in px; answers the row. */
fun <T : CellData> setCellMargins(item: T, margins: Rect): T = item.apply { cellViewData.margin = margins }

/** The row's own decoration; answers the row. */
fun <T : CellData> setCellDecoration(item: T, decoration: ItemDecoration): T = item.apply { cellStyle.setItemDecoration(decoration) }

/** A tap on the row runs [onClickCallback]; answers the row. */
fun <T : CellData> setCellClickListener(item: T, onClickCallback: () -> Unit): T = item.apply {
    cellViewData.setClickAction { onClickCallback() }
}
/** The detail pages' names for a row's tap. */
fun CellData.setOnCellClickListener(action: (View) -> Unit) = setOnCellClick(this, action)

fun CellData.setCellClickListener(action: (View) -> Unit) = setOnCellClick(this, action)

fun CellData.setClickAction(action: (View) -> Unit) = setOnCellClick(this, action)

fun CellData.addClickListener(listener: View.OnClickListener) = setOnCellClick(this) { listener.onClick(it) }

/** The detail rows' default look: the plain cell background. */
fun <T : CellData> T.applyDefaultStyle(): T = unnamed.applyDefaultStyle(this)

/** The row as a row of the shared lists. */
fun CellData.asCellData(): CellData = this

fun CellData.toDataListItem(): CellData = this
