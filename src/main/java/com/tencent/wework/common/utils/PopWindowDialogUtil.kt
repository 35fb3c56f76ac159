package com.tencent.wework.common.utils

import android.content.Context
import android.view.View
import android.widget.PopupMenu

/** A small pop-up menu anchored at a view: one row a label, a tap runs its action and closes the menu. */
object PopWindowDialogUtil {

    class MenuItem(val label: String, val listener: Runnable)

    @JvmStatic
    fun showMenu(context: Context, anchor: View, items: List<MenuItem>): PopupMenu {
        val popup = PopupMenu(context, anchor)
        items.forEachIndexed { index, item -> popup.menu.add(0, index, index, item.label) }
        popup.setOnMenuItemClickListener { menuItem ->
            items[menuItem.itemId].listener.run()
            true
        }
        popup.show()
        return popup
    }
}
