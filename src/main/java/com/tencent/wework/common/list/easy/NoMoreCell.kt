package com.tencent.wework.common.list.easy

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.CellViewHolder
import unnamed.ListCell

/** The easy list's last row once no page is left: a small centred text. */
class NoMoreCell(data: Style) : ListCell<NoMoreCell.Style>(data) {
    class Style(var text: CharSequence?)

    /** Changes the row's text and rebinds it. */
    fun customize(block: Style.() -> Unit) = setStyle(block)

    fun setStyle(block: Style.() -> Unit) {
        data.block()
        val index = adapter?.indexOf(this) ?: -1
        if (index >= 0) {
            adapter?.notifyItemChanged(index)
        }
    }

    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        val view = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            minHeight = (parent.resources.displayMetrics.density * 48).toInt()
        }
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(holder: CellViewHolder, payloads: List<Any>?) {
        (holder.itemView as TextView).text = data.text
    }
}
