package com.tencent.wework.common.list

import unnamed.ListCell

/** The adapter of list windows: rows set with a diff, or at once. */
open class ListAdapter : CommonListAdapter() {
    fun setDataWithDiff(cells: List<ListCell<*>>) {
        setAll(cells, true)
    }

    fun setData(cells: List<ListCell<*>>, notify: Boolean) {
        setAll(cells, notify)
    }
}
