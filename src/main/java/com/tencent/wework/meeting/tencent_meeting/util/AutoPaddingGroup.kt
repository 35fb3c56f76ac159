package com.tencent.wework.meeting.tencent_meeting.util

import android.graphics.Paint
import android.util.TypedValue
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.utils.WwUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ButtonOptions
import unnamed.TextDataUtil

/**
 * Rows whose labels line up: [layout] measures each member's label (a ButtonOptions, or a text row's text, taken
 * through [mapper]) and gives them all the widest one's width, so the values after them start at one x.
 */
class AutoPaddingGroup<T : Any>(private val mapper: ((T) -> ButtonOptions?)? = null) {
    private val members = mutableListOf<Any>()

    /** The widest label's width in px, once laid out (null before). */
    var maxItemWidth: Int? = null
        private set

    fun add(member: Any) {
        if (member !in members) members += member
    }

    fun addCell(member: Any) = add(member)

    fun appendCell(member: Any) = add(member)

    fun addFirstCell(member: Any) {
        members.remove(member)
        members.add(0, member)
    }

    fun clear() {
        members.clear()
        maxItemWidth = null
    }

    fun reset() = clear()

    @Suppress("UNCHECKED_CAST")
    private fun labelOf(member: Any): ButtonOptions? {
        val label = when (member) {
            is ButtonOptions -> member
            is TextCellData -> member.data
            else -> null
        }
        return mapper?.let { (it as (Any) -> ButtonOptions?)(member) } ?: label
    }

    /** Gives every label the widest one's width; [refresh] shows it at once on the rows already bound (on the main thread). */
    fun layout(scope: CoroutineScope, refresh: Boolean) {
        val labels = members.mapNotNull { labelOf(it) }
        val paint = Paint()
        val metrics = WwUtil.appContext.resources.displayMetrics
        val widest = labels.maxOfOrNull { label ->
            paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (label.textSize ?: 16).toFloat(), metrics)
            val padding = label.padding ?: label.textPadding
            paint.measureText(label.shownText?.toString() ?: "").toInt() + (padding?.left ?: 0) + (padding?.right ?: 0)
        } ?: return
        maxItemWidth = widest
        labels.forEach { it.width = widest }
        if (refresh) scope.launch(Dispatchers.Main) { labels.forEach { label -> TextDataUtil.update(label) {} } }
    }
}
