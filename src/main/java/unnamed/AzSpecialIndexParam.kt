package unnamed

import com.tencent.wework.common.list.az.AzIndexer
import com.tencent.wework.common.list.az.CustomIndexFilter

/** An index of the A-Z bar before the letters (such as a star), with the title of its header row. */
class AzSpecialIndexParam(val index: String, val title: String? = null)

/** The rows of an indexed list: each group's header row, then its items. */
fun AzIndexer.AzIndexList<CellData>.toCellList(filter: CustomIndexFilter): List<CellData> =
    groups.flatMap { (index, items) -> listOf(filter.headerOf(index)) + items }
