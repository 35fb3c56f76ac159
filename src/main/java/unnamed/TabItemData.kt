package unnamed

import com.tencent.wework.common.list.datalist.celldata.ITabCellData
import com.tencent.wework.common.list.datalist.celldata.TabLayoutCellData

/** One tab of a tab row: its title. */
data class TabItemData(val title: String)

/** A tab row's tabs and the one selected first. */
data class TabLayoutConfig(val items: List<TabItemData>, val selected: Int = 0)

/** The tab row as a tabbed list shows it: a tap on another tab tells the listener (the previous tab, the new one). */
fun toTabCellData(data: TabLayoutCellData, onTabChangeListener: (preIndex: Int, curIndex: Int) -> Unit): ITabCellData {
    var current = data.selected
    val cell = TabLayoutCellData(data.tabs, data.selected) { index ->
        val pre = current
        current = index
        if (pre != index) {
            onTabChangeListener(pre, index)
        }
    }
    return object : ITabCellData {
        override val cell: CellData = cell
        override val selectedIndex: Int get() = current
    }
}
