/*
 * Makes a list row as tall as the list around it. A subclass builds the content; createViewHolder
 * sizes it to the parent's height when the holder is made, and each bind sets it again whenever
 * the list's height has changed since.
 */
package com.tencent.wework.common.list.datalist.cell

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.datalist.BaseDataCell
import unnamed.CellData
import unnamed.CellViewHolder

/** A row as tall as the list (an empty page, a full-page message); drawn again when the list's height changes. */
abstract class CommonFullScreenDataCell(data: CellData) : BaseDataCell<CellData>(data) {
    abstract override fun createContentView(parent: ViewGroup): View

    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        val view = createContentView(parent)
        // If the parent has not been laid out yet, parent.height is 0, so the row starts at zero
        // height until a later bind finds a real height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.height)
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(holder: CellViewHolder, payloads: List<Any>?) {
        val list = holder.itemView.parent as? ViewGroup ?: recyclerView
        val height = list?.height ?: 0
        // A height of 0 is skipped, so a list that has not been measured never shrinks the row.
        // requestLayout runs only when the height actually changes.
        if (height > 0 && holder.itemView.layoutParams.height != height) {
            holder.itemView.layoutParams.height = height
            holder.itemView.requestLayout()
        }
    }
}
