/*
 * Each cell's layout holds two text views: the emoji first and the count second. bindView finds
 * them by that child order, fills them from data and remembers the layout. updateData swaps in new
 * data and rebinds the remembered layout, so a change shows without the list rebuilding the row.
 */
package unnamed

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.list.ActionListAdapter

/**
 * One emotion in the reaction row: the emoji and, unless counts are hidden, how many reacted.
 * The selected emotion is highlighted. Tapping the emoji or the count goes to the listener.
 */
class EmotionCell(
    var data: EmotionItemData,
    private val showCount: Boolean,
    private val listener: Listener
) : ActionListAdapter.Cell {
    interface Listener {
        fun onCellClick(view: View, data: EmotionItemData)
        fun onCountClick(view: View, data: EmotionItemData)
    }

    /**
     * Null until the first bind, so an updateData before any bind only stores the new data. Each
     * later bind replaces it with the newest layout.
     */
    private var boundView: LinearLayout? = null

    override fun createView(parent: ViewGroup): View {
        val context = parent.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                gravity = Gravity.CENTER
            })
            addView(TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                gravity = Gravity.CENTER
            })
        }
    }

    override fun bindView(view: View) {
        val layout = view as LinearLayout
        boundView = layout
        val emoji = layout.getChildAt(0) as TextView
        val count = layout.getChildAt(1) as TextView
        // The key is shown as plain text, so the emoji is drawn by the system font.
        emoji.text = data.key
        emoji.setBackgroundColor(if (data.selected) SELECTED_COLOR else Color.TRANSPARENT)
        emoji.setOnClickListener { listener.onCellClick(it, data) }
        // Only a positive count is written: count 3 shows "3", while 0 or a negative count leaves
        // the text empty. Hiding the count view depends on showCount alone.
        count.text = if (data.count > 0) data.count.toString() else ""
        count.visibility = if (showCount) View.VISIBLE else View.GONE
        // Both click lambdas read the cell's data property when tapped, so after updateData they
        // pass the new data.
        count.setOnClickListener { listener.onCountClick(it, data) }
    }

    /** Shows the new state on the bound row at once. */
    fun updateData(newData: EmotionItemData) {
        data = newData
        boundView?.let { bindView(it) }
    }

    companion object {
        private const val SELECTED_COLOR = 0x3317B0FF
    }
}
