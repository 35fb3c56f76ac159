package com.tencent.wework.common.list.datalist.style

/** A list page's top bar: its title and the kind of bar (the number the page gives). */
data class ListTopBarData(val title: String, val type: Int = 0) {
    companion object {
        @JvmStatic
        fun BuildCommon(title: String, type: Int): ListTopBarData = ListTopBarData(title, type)

        @JvmStatic
        fun create(title: String, type: Int): ListTopBarData = ListTopBarData(title, type)
    }
}
