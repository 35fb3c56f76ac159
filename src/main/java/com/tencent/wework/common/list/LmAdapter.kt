package com.tencent.wework.common.list

import unnamed.ListCell

/** The link-mic panel's list: it shows the rows it is handed, in their order. */
class LmAdapter : BaseRecyclerAdapter<ListCell<out Any>>() {
    /** Shows the cells among items, in place of the rows shown before. */
    fun updateData(items: List<Any>) {
        setAll(items.filterIsInstance<ListCell<out Any>>())
    }
}
