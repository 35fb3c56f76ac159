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

        var warningContent: CharSequence? = null
        var showWarning = false
        var warningColor = 0
        var image: android.graphics.drawable.Drawable? = null

        fun setDescText(content: CharSequence?) {
            text = content
        }

        fun setTitle(content: CharSequence?) {
            text = content
        }

        fun setWarningText(content: CharSequence?) {
            warningContent = content
        }

        fun setWarningTextShow(show: Boolean) {
            showWarning = show
        }

        fun setWarningTextColor(color: Int) {
            warningColor = color
        }

        fun setEmptyImage(drawable: android.graphics.drawable.Drawable?) {
            image = drawable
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
        // A shown warning goes on a line of its own, in its colour; an image replaces the icon.
        val warning = data.warningContent
        if (data.showWarning && !warning.isNullOrEmpty()) {
            val text = android.text.SpannableStringBuilder(data.text ?: "").append("\n")
            val start = text.length
            text.append(warning)
            if (data.warningColor != 0) {
                text.setSpan(android.text.style.ForegroundColorSpan(data.warningColor), start, text.length, 0)
            }
            (holder.itemView as TextView).text = text
        }
        data.image?.let { (holder.itemView as TextView).setCompoundDrawablesWithIntrinsicBounds(null, it, null, null) }
    }

    /** Changes the empty state, given both as the block's receiver and as its argument, and rebinds the row. */
    fun configure(block: EmptyState.(EmptyState) -> Unit) {
        update { block(this, this) }
    }

    /** Changes the empty state (text, warning, image) and rebinds the row. */
    fun config(block: EmptyState.() -> Unit) {
        update(block)
    }

    /** Sets up the empty state (text, icon, warning) and rebinds the row. */
    fun setup(block: EmptyState.() -> Unit) {
        update(block)
    }

    /** Changes the empty state for the screen's mode (list or search) and rebinds the row. */
    fun setEmptyStyle(block: EmptyState.() -> Unit) {
        update(block)
    }
}
