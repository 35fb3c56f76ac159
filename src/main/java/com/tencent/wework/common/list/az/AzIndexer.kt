package com.tencent.wework.common.list.az

import unnamed.AzSpecialIndexParam

/** Splits a list into its A-Z groups. */
object AzIndexer {

    /**
     * The groups of a list, each under its index, in the order they are shown. [setOffset] counts
     * the rows shown above the list, so that [positionOf] gives the row in the whole page.
     */
    class AzIndexList<T>(val groups: List<Pair<String, List<T>>>, private var offset: Int) {

        val indexes: Array<String>
            get() = groups.map { it.first }.toTypedArray()

        fun setOffset(offset: Int) {
            this.offset = offset
        }

        /** The row of the index's header (each group is its header then its items), or -1. */
        fun positionOf(index: String): Int {
            var row = offset
            for ((groupIndex, items) in groups) {
                if (groupIndex == index) return row
                row += 1 + items.size
            }
            return -1
        }
    }

    /**
     * Special indexes take the items whose name starts with them, and come first in the given
     * order; then the letters A-Z, then the others. Without [hasAzOrder] the items of a group are
     * sorted by name; with it they keep the list's order.
     */
    fun <T> build(
        list: List<T>?,
        callback: AzIndexCallback<T>,
        hasAzOrder: Boolean,
        specialIndexParams: List<AzSpecialIndexParam>,
        offset: Int,
        numberIndex: String?
    ): AzIndexList<T> {
        val others = numberIndex ?: callback.customerNumberIndex() ?: "#"
        val byIndex = LinkedHashMap<String, MutableList<Pair<String, T>>>()
        for (item in list.orEmpty()) {
            val name = callback.getCellData(item)
            val index = specialIndexParams.firstOrNull { it.index.isNotEmpty() && name.startsWith(it.index) }?.index
                ?: callback.resolveHeader(name, others)
            byIndex.getOrPut(index) { ArrayList(callback.size) }.add(name to item)
        }
        val specials = specialIndexParams.map { it.index }
        val order = byIndex.keys.sortedWith(compareBy<String>(
            { if (it in specials) specials.indexOf(it) - specials.size else 0 },
            { if (it.length == 1 && it[0] in 'A'..'Z') 0 else 1 },
            { it }
        ))
        val groups = order.map { index ->
            val items = byIndex.getValue(index)
            index to (if (hasAzOrder) items else items.sortedBy { it.first.lowercase() }).map { it.second }
        }
        return AzIndexList(groups, offset)
    }
}
