package com.tencent.wework.common.list.az

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import unnamed.CellData
import unnamed.ResIds

/**
 * Shows a newly built index list on the page's A-Z bar: the bar lists its indexes, and touching
 * one scrolls the page's list to that index's header row.
 */
class TransformAzListJob(
    val indexList: AzIndexer.AzIndexList<CellData>,
    val azBarHelper: AzBarHelper,
    val commonDataListViewModel: CommonDataListViewModel
) {
    init {
        val view = commonDataListViewModel.fragmentStyle.fragment?.view
        view?.findViewById<AZIndexerBarDefault>(ResIds.az_indexer_bar)?.apply {
            indexes = indexList.indexes
            onIndexSelected = { index ->
                val position = indexList.positionOf(index)
                val list = view.findViewById<RecyclerView>(ResIds.common_data_list_recycler)
                if (position >= 0 && list != null) {
                    (list.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
                        ?: list.scrollToPosition(position)
                }
            }
        }
    }
}
