package com.tencent.wework.common.list.az

import unnamed.AzSpecialIndexParam
import unnamed.CellData

/** The header row of each index group; a special index with a title shows that title. */
class CustomIndexFilter(
    val azBarSpecialIndexParamList: List<AzSpecialIndexParam>,
    val customGroupCellData: (String) -> CellData
) {
    fun headerOf(index: String): CellData =
        customGroupCellData(azBarSpecialIndexParamList.firstOrNull { it.index == index }?.title ?: index)
}
