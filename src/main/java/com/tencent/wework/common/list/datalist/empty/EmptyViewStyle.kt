package com.tencent.wework.common.list.datalist.empty

/** What an empty Compose page says. */
class EmptyViewStyle(val text: String) {
    companion object {
        @JvmStatic
        fun create(text: String): EmptyViewStyle = EmptyViewStyle(text)
    }
}
