/*
 * Builds one toggle per weekday label and tracks the picked indexes in a set. setInitSelected
 * fills the set without notifying. Each tap goes through toggle, which changes the set, repaints
 * and passes the listener a copy. getSelected exposes the live set itself.
 */
package com.tencent.wework.enterprise.todo.repeat.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import unnamed.StringResources
import unnamed.WeekDaySelectViewListener

/**
 * The seven weekdays (index 0 Sunday to 6 Saturday) as toggles in a row; a tap adds or drops its day, and the last
 * picked day cannot be dropped.
 */
class WeekDaySelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    companion object {
        /**
         * The init loop uses each label's position in this array as its day index, so reordering
         * the array changes which index a cell toggles.
         */
        @JvmStatic
        fun weekDayResIds(): IntArray = intArrayOf(
            StringResources.calendar_sunday, StringResources.calendar_monday, StringResources.calendar_tuesday,
            StringResources.calendar_wednesday, StringResources.calendar_thursday, StringResources.calendar_friday,
            StringResources.calendar_saturday
        )
    }

    private val selected = HashSet<Int>()
    private var listener: WeekDaySelectViewListener? = null

    init {
        orientation = HORIZONTAL
        weekDayResIds().forEachIndexed { index, resId ->
            addView(TextView(context).apply {
                text = WwUtil.getStringRes(resId)
                gravity = Gravity.CENTER
                setOnClickListener { toggle(index) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setInitSelected(days: Collection<Int>) {
        selected.clear()
        // Indexes outside 0..6 are dropped, and duplicates collapse in the set.
        selected.addAll(days.filter { it in 0..6 })
        refresh()
    }

    fun setWeekDaySelectViewListener(l: WeekDaySelectViewListener?) {
        listener = l
    }

    /**
     * Returns the view's own set, not a copy, so later taps change what the caller holds.
     */
    fun getSelected(): Set<Int> = selected

    private fun toggle(day: Int) {
        if (selected.contains(day)) {
            // The last picked day stays picked: with only index 1 chosen, tapping it returns
            // before any repaint or callback.
            if (selected.size == 1) return
            selected.remove(day)
        } else selected.add(day)
        refresh()
        listener?.onSelectionChanged(HashSet(selected))
    }

    private fun refresh() {
        // Child i is the cell for index i, because init adds the seven cells in order and nothing
        // else to this layout.
        for (i in 0 until childCount) getChildAt(i).isSelected = selected.contains(i)
    }
}
