package com.tencent.wework.setting.viewmodel

import com.tencent.wework.statistics.SS
import kotlinx.coroutines.flow.FlowCollector
import unnamed.Logger
import unnamed.StorageFinishState

/** Follows the storage count of a page and reports, once, that the whole count finished. */
class StatsCollector(private val viewModel: SettingStorageViewModel) : FlowCollector<StorageFinishState> {

    private var reported = false

    override suspend fun emit(value: StorageFinishState) {
        if (value.isTotalFinish && !reported) {
            reported = true
            Logger.e("SettingStorage", "count finished ${viewModel.javaClass.simpleName}")
            SS.report(79506035, "setting_storage_finish", 1)
        }
    }
}
