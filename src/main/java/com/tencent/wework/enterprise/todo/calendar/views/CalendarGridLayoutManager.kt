package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** The month grid's layout: one row a week; the grid's height is set by its layout, so it keeps no predictive animations. */
class CalendarGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
