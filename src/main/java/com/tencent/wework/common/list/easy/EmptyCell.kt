package com.tencent.wework.common.list.easy

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.CellViewHolder
import unnamed.ListCell

/** The easy list's "nothing here" row: a centred text, changed through [update]. */
class EmptyCell(data: EmptyState) : ListCell<EmptyCell.EmptyState>(data) {
    class EmptyState(var text: CharSequence?) {
        var iconRes: Int = 0

        fun setContent(content: CharSequence?) {
            text = content
        }

        fun setIconResId(resId: Int) {
            iconRes = resId
        }
    }

    fun update(block: EmptyState.() -> Unit) {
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
            minHeight = (parent.resources.displayMetrics.density * 160).toInt()
        }
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(holder: CellViewHolder, payloads: List<Any>?) {
        (holder.itemView as TextView).text = data.text
        (holder.itemView as TextView).setCompoundDrawablesWithIntrinsicBounds(0, data.iconRes, 0, 0)
    }

    fun configure(block: (EmptyState) -> Unit) {
        update { block(this) }
    }
}
