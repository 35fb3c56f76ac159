/*
 * Lays out 31 day toggles in rows of seven and keeps the picked days in a set. setInitSelected
 * loads the set without telling the listener. Each tap goes through toggle, which changes the set,
 * repaints through refresh and then hands the listener a copy.
 */
package com.tencent.wework.enterprise.todo.repeat.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.MonthDaySelectViewListener

/**
 * The days of a month (index 0 for the 1st to 30 for the 31st) as toggles, seven a row; a tap adds or drops its day,
 * and the last picked day cannot be dropped.
 */
class MonthDaySelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Holds indexes 0..30 only; because it is a set, a day given twice counts once.
     */
    private val selected = HashSet<Int>()
    private val cells = ArrayList<TextView>()
    private var listener: MonthDaySelectViewListener? = null

    init {
        orientation = VERTICAL
        var row: LinearLayout? = null
        for (day in 0 until 31) {
            // New rows start at indexes 0, 7, 14, 21 and 28, so the fifth row holds only 28 to 30.
            // With equal weights, those three cells widen to fill the row.
            if (day % 7 == 0) row = LinearLayout(context).also { addView(it) }
            val cell = TextView(context).apply {
                text = (day + 1).toString()
                gravity = Gravity.CENTER
                setOnClickListener { toggle(day) }
            }
            cells.add(cell)
            row!!.addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setInitSelected(days: Collection<Int>) {
        selected.clear()
        // Out-of-range indexes are dropped. An empty collection leaves nothing picked, and a tap
        // can then add a day.
        selected.addAll(days.filter { it in 0..30 })
        refresh()
    }

    fun setMonthDaySelectViewListener(l: MonthDaySelectViewListener?) {
        listener = l
    }

    private fun toggle(day: Int) {
        if (selected.contains(day)) {
            // Once any day is picked, at least one stays picked: with only index 4 chosen, tapping
            // it changes nothing and the listener is not called.
            if (selected.size == 1) return
            selected.remove(day)
        } else selected.add(day)
        refresh()
        // A copy is passed, so changes the listener makes to it do not reach the view's set.
        listener?.onSelectionChanged(HashSet(selected))
    }

    private fun refresh() {
        cells.forEachIndexed { i, cell -> cell.isSelected = selected.contains(i) }
    }
}
