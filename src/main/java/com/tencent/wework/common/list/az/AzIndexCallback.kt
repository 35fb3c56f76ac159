package com.tencent.wework.common.list.az

/**
 * How [AzIndexer] indexes a list: [getCellData] gives an item's sort name (its pinyin),
 * [resolveHeader] the index of that name (or the given default), [customerNumberIndex] the index
 * that stands for names starting with no letter, [size] the number of items.
 */
class AzIndexCallback<T>(
    val getCellData: (T) -> String,
    val customerNumberIndex: () -> String?,
    val resolveHeader: (String?, String) -> String,
    val size: Int
)
