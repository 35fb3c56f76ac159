package com.tencent.wework.common.list.datalist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** A list view model that starts loading as soon as it is made, before its page has a view. */
abstract class PreLoadSingleListViewModel : CommonDataListViewModel() {
    companion object {
        fun createFactory(): ViewModelProvider.Factory = object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val vm = super.create(modelClass)
                (vm as? PreLoadSingleListViewModel)?.loadData()
                return vm
            }
        }
    }
}
