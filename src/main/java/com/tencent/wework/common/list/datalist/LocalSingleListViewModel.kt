package com.tencent.wework.common.list.datalist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import unnamed.CellData

/**
 * A one-list page whose cells are built in place, with no request behind them: [getCellDataList]
 * gives them, and [refreshData] builds them again (after a choice on the page changes them).
 */
abstract class LocalSingleListViewModel : CommonDataListViewModel() {
    private val cellDataLive = MutableLiveData<List<CellData>>()
    private var refreshEnabled = true

    abstract fun getCellDataList(): List<CellData>

    /** The page's style is set here (its title, background), before the page binds it. */
    open fun initListStyle() {
    }

    fun getListStyle(): ListFragmentStyle = fragmentStyle

    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
    }

    override fun supportsRefresh(): Boolean = refreshEnabled

    override fun onViewReady() {
        super.onViewReady()
        initListStyle()
    }

    override fun getDataLiveData(): LiveData<List<CellData>> = cellDataLive

    override fun loadData() {
        val cells = getCellDataList()
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) cellDataLive.value = cells else cellDataLive.postValue(cells)
    }

    fun refreshData() {
        loadData()
    }
}
