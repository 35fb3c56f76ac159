/*
 * Holds the display options shared by the code that builds member cells for a calendar detail;
 * concrete subclasses supply the share list, member ids and cells. Set the options through
 * configure before creating cells, because truncateShareInfo and applyStyle read them only when
 * called.
 */
package com.tencent.wework.enterprise.todo.calendarbook.cell

import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.foundation.model.pb.CalendarCgi
import unnamed.RecyclerDivider

abstract class CalendarBookDetailMemberCellCreator {

    var hideTopDivider = false
    var limitToThree = false
    var calendarDetail: CalendarCgi.CalendarDetail = CalendarCgi.CalendarDetail()
    var callback: (CalendarCgi.ShareInfo) -> Unit = {}
    var showBottomSpace = true
    var selectedPosition = -1

    abstract fun getShareInfoList(): List<CalendarCgi.ShareInfo>

    abstract fun getMemberIds(): Set<Long>

    abstract fun createCells(): List<CalendarBookDetailMemberCell>

    fun configure(block: CalendarBookDetailMemberCellCreator.() -> Unit): CalendarBookDetailMemberCellCreator {
        return apply(block)
    }

    /**
     * Returns the first three entries when limitToThree is set, so five shares give three;
     * otherwise returns the same list.
     */
    fun List<CalendarCgi.ShareInfo>.truncateShareInfo(): List<CalendarCgi.ShareInfo> {
        return if (limitToThree) {
            this.take(3)
        } else {
            this
        }
    }

    /**
     * Changes the receiver in place and returns it, so the call can be chained while each cell is
     * built.
     */
    fun CalendarBookDetailMemberCell.applyStyle(): CalendarBookDetailMemberCell {
        if (!hideTopDivider) {
            setTopDividerStyle(0)
        }

        if (showBottomSpace) {
            setDivider(RecyclerDivider.createWithMargins(dpToPx(16), dpToPx(16)))
        }

        if (selectedPosition >= 0) {
            setSelectionMode(1)
        }

        return this
    }

    companion object {
        fun List<CalendarCgi.ShareInfo>.hasMoreThanThree(): Boolean {
            return this.size > 3
        }
    }
}
