/*
 * Builds a demo list from the shared catalog of cells and lets the top bar switch between two cell
 * styles. loadData takes the catalog cells from CommonCellDataMap.instance, attaches a tap handler
 * that does nothing, and picks each cell's style and background from the companion flag compact.
 * It then posts the list to the LiveData that getDataLiveData returns. onViewReady installs a
 * title bar whose right text sends its actions to onTopBarAction, which can flip the flag and
 * recreate the Activity.
 */
package com.tencent.wework.common.controller.demo.data

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.datalist.CommonCellDataMap
import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import com.tencent.wework.common.list.datalist.data.AdapterUpdateMode
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import com.tencent.wework.common.utils.getColor2
import unnamed.CellData
import unnamed.CellStyle
import unnamed.ColorRes4
import unnamed.RoundSectionCellStyle
import unnamed.hideSoftInput

class DemoCommonDataListViewModel : CommonDataListViewModel() {

    init {
        updateMode = AdapterUpdateMode.NOTIFY
    }

    private val cellDataLive = MutableLiveData<List<CellData>>()

    companion object {

        // Lives in the companion, so every instance shares it for the process lifetime, and any
        // loadData after the recreate reads the toggled value; false selects CellStyle.
        private var compact = false

        @JvmStatic
        private fun onTopBarAction(view: View, action: Int) {
            // Any action other than 1 or 128 is ignored.
            when (action) {
                1 -> view.hideSoftInput()

                // switches the cell style and rebuilds the page with it
                128 -> {
                    // Needs the view's context to be an Activity, since the cast throws otherwise.
                    compact = !compact
                    (view.context as Activity).recreate()
                }
            }
        }

        @JvmStatic
        private fun onCellTapped(view: View) {
            // demo cells have no tap action
        }

    }

    override fun loadData() {
        val targetLive = getDataLiveData()

        val catalogCells = CommonCellDataMap.instance.buildCatalogCellData()

        catalogCells.forEach { data ->
            data.cellViewData.setClickListener(::onCellTapped)

            // The background changes with the style: compact clears it to null, and the default
            // uses the cellBackground color.
            data.cellStyle = if (compact) {
                data.cellViewData.setBackground(null)

                RoundSectionCellStyle()
            } else {
                data.cellViewData.setBackground(getColor2(ColorRes4.cellBackground))

                CellStyle()
            }
        }

        // postValue may be called off the main thread; if several posts come before dispatch,
        // observers receive only the last list.
        targetLive.postValue(catalogCells)
    }

    override fun onViewReady() {
        super.onViewReady()

        setFragmentStyle(
            ListFragmentStyle.create().apply {
                setTopBarData(
                    ListTopBarData.createTitleWithRightText(
                        "CommonCellData Demo",
                        "RoundSection"
                    ) { view: View, action: Int -> onTopBarAction(view, action) }
                )
            }
        )
    }

    /**
     * Always the same cellDataLive instance, so loadData posts to the LiveData that callers of
     * this method get.
     */
    override fun getDataLiveData(): MutableLiveData<List<CellData>> = cellDataLive

}
