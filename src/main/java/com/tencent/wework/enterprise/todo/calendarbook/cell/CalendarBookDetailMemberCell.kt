/*
 * Binds one share entry to a padded TextView that shows its permission text. The three setters
 * only store state: the cell itself reads only selectionMode when binding, and the host reads the
 * other values back through their public getters.
 */
package com.tencent.wework.enterprise.todo.calendarbook.cell

import android.view.ViewGroup
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.CalendarCgi
import unnamed.CalendarBookPermissionHelper
import unnamed.CellViewHolder
import unnamed.ItemDecoration
import unnamed.ListCell

/**
 * A member row of a calendar book's detail: the member's permission, with its top divider, the divider
 * under it, and whether it can be selected (1).
 */
class CalendarBookDetailMemberCell(data: CalendarCgi.ShareInfo) : ListCell<CalendarCgi.ShareInfo>(data) {
    /**
     * -1 until setTopDividerStyle is called.
     */
    var topDividerStyle = -1
        private set
    var bottomDivider: ItemDecoration? = null
        private set
    var selectionMode = 0
        private set

    fun setTopDividerStyle(style: Int) {
        topDividerStyle = style
    }

    fun setDivider(divider: ItemDecoration?) {
        bottomDivider = divider
    }

    fun setSelectionMode(mode: Int) {
        selectionMode = mode
    }

    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        val text = TextView(parent.context)
        // 16 dp of padding at the sides and 12 dp at top and bottom.
        text.setPadding(WwUtil.dpToPxInt(16f), WwUtil.dpToPxInt(12f), WwUtil.dpToPxInt(16f), WwUtil.dpToPxInt(12f))
        return CellViewHolder(text)
    }

    override fun onBindViewHolder(holder: CellViewHolder) {
        (holder.itemView as TextView).text = CalendarBookPermissionHelper.permissionToText(data.permission)
        // Activated only when the mode is 1. Any other mode clears it, so a reused view does not
        // keep an old state.
        holder.itemView.isActivated = selectionMode == 1
    }
}
