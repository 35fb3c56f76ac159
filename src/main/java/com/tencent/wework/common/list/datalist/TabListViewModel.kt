package com.tencent.wework.common.list.datalist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.datalist.celldata.ITabCellData
import unnamed.CellData
import unnamed.IDataSrc

/**
 * A list page with a tab row over it: one data source a tab, in the tabs' order; a tap on a tab shows that
 * tab's cells (kept once loaded, unless the page's data cache is off).
 */
abstract class TabListViewModel : CommonDataListViewModel() {
    private val cellDataLive = MutableLiveData<List<CellData>>()
    private val pageData = mutableMapOf<Int, List<CellData>>()
    private var currentTabIndex = -1

    /** Whether a swipe moves between the tabs' pages, and whether every page is kept when off screen. */
    private var swipe = true
    private var keepAllPages = false
    private var pageDataCacheDisable = false

    val tabCellData: ITabCellData by lazy { createTabCellData(::onTabSelected) }
    private val dataSources: List<IDataSrc<Any, Any>> by lazy { createDataSources() }

    abstract fun createTabCellData(onTabChangeListener: (preIndex: Int, curIndex: Int) -> Unit): ITabCellData

    abstract fun createDataSources(): List<IDataSrc<Any, Any>>

    fun setSwipeEnabled(enabled: Boolean) {
        swipe = enabled
    }

    fun setPageDataCacheDisable(disable: Boolean) {
        pageDataCacheDisable = disable
    }

    fun setOffscreenPageLimitAll(all: Boolean) {
        keepAllPages = all
    }

    /** The tab shown now (null before the first load). */
    fun getCurrentTabIndex(): Int? = currentTabIndex.takeIf { it >= 0 }

    open fun onTabSelected(preIndex: Int, curIndex: Int) {
        currentTabIndex = curIndex
        loadData()
    }

    override fun createHeaderViewData(): List<CellData> = listOf(tabCellData.cell)

    override fun getDataLiveData(): LiveData<List<CellData>> = cellDataLive

    override fun loadData() {
        if (currentTabIndex < 0) {
            currentTabIndex = tabCellData.selectedIndex
        }
        val index = currentTabIndex
        val cached = if (pageDataCacheDisable) null else pageData[index]
        if (cached != null) {
            cellDataLive.postValue(cached)
            return
        }
        dataSources.getOrNull(index)?.load { cells ->
            pageData[index] = cells
            if (index == currentTabIndex) {
                cellDataLive.postValue(cells)
            }
        }
    }
}
