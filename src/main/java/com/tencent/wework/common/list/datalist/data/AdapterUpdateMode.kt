package com.tencent.wework.common.list.datalist.data

/** How a list takes new data: by a diff of old and new rows, or by redrawing all of them. */
enum class AdapterUpdateMode {
    DIFF, NOTIFY
}
