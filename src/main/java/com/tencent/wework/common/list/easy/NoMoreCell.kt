package com.tencent.wework.common.list.easy

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.CellViewHolder
import unnamed.ListCell

/** The easy list's last row once no page is left: a small centred text. */
open class NoMoreCell(data: Style) : ListCell<NoMoreCell.Style>(data) {
    class Style(var text: CharSequence?) {
        /** The text's colour (0: the default) and size in sp (0: the default). */
        var color: Int = 0
        var textSize: Int = 0

        fun setText(text: CharSequence?, color: Int, textSize: Int) {
            this.text = text
            this.color = color
            this.textSize = textSize
        }
    }

    private var plainText: CharSequence? = data.text

    /** Changes the row's text and rebinds it. */
    fun customize(block: Style.() -> Unit) = setStyle(block)

    fun config(block: Style.() -> Unit) = setStyle(block)

    fun setStyle(block: Style.() -> Unit) {
        if (plainText == null) {
            plainText = data.text
        }
        data.block()
        val index = adapter?.indexOf(this) ?: -1
        if (index >= 0) {
            adapter?.notifyItemChanged(index)
        }
    }

    /** Back to the plain row: its first text, in the default colour and size. */
    fun updateData(any: Any) {
        setStyle { setText(plainText, 0, 0) }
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
        val view = holder.itemView as TextView
        view.text = data.text
        val defaults = if (data.color == 0 || data.textSize <= 0) TextView(view.context) else null
        if (data.color != 0) view.setTextColor(data.color) else view.setTextColor(defaults!!.textColors)
        if (data.textSize > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, data.textSize.toFloat())
        else view.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaults!!.textSize)
    }
}
