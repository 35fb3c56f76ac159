/*
 * Abstract base for list view models: a subclass supplies the row LiveData and loadData, and
 * getCurrentData returns the LiveData's latest value, or an empty list before any value is set.
 */
package com.tencent.wework.common.list.datalist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tencent.wework.common.list.datalist.data.AdapterUpdateMode
import unnamed.CellData

abstract class BaseDataListViewModel : ViewModel() {


    var diffEnabled: Boolean = true

    var updateMode: AdapterUpdateMode = AdapterUpdateMode.DIFF


    abstract fun getDataLiveData(): LiveData<List<CellData>>

    abstract fun loadData()

    fun getCurrentData(): List<CellData> {
        return getDataLiveData().value ?: emptyList()
    }


    open fun onDataUpdated() {

    }

}
