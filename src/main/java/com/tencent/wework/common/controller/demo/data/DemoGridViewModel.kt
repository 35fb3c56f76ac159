/*
 * Fills one LiveData with a single grid cell that wraps 24 member cells; loadData writes it and
 * getDataLiveData hands the same object to observers.
 */
package com.tencent.wework.common.controller.demo.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import com.tencent.wework.common.list.datalist.celldata.GridCellData
import com.tencent.wework.common.list.datalist.celldata.GridCellMemberData
import com.tencent.wework.common.list.decoration.GridStrategy
import com.tencent.wework.common.utils.dpToPx
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.CellGridBinder
import unnamed.DrawableIds
import unnamed.ListItemData

/** The grid demo page: a page of members laid out four to a row, evenly divided. */
class DemoGridViewModel : CommonDataListViewModel() {
    private val live = MutableLiveData<List<CellData>>()

    override fun getDataLiveData(): LiveData<List<CellData>> = live

    /**
     * MutableLiveData.setValue must run on the main thread, so call this from there; each call
     * replaces the whole list.
     */
    override fun loadData() {
        // Labels run "pp0" to "pp23", each with a 48dp square icon.
        val members = (0 until 24).map {
            GridCellMemberData(ListItemData(iconResId = DrawableIds.gridIcon, iconWidth = dpToPx(48), iconHeight = dpToPx(48)),
                ButtonOptions(text = "pp$it", styleTextSize = 12))
        }
        // With spanCount 4, the 24 members make 6 rows, spaced by 8dp dividers both ways.
        live.value = listOf(GridCellData("DemoGrid", CellGridBinder(cellDataList = members,
            strategy = GridStrategy.EvenlyDividedStrategy(spanCount = 4, horizontalDividerSize = dpToPx(8), verticalDividerSize = dpToPx(8)))))
    }
}
