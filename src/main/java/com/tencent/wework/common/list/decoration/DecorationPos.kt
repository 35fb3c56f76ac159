package com.tencent.wework.common.list.decoration

/** Where a list decoration sits along the list: before the row or after it. */
enum class DecorationPos {
    START, END
}
