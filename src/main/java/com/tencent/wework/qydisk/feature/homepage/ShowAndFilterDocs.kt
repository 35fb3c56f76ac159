/*
 * Shows DocOpenRouter's type-filter picker for the given types and reads the selection only when
 * the result code is zero.
 */
package com.tencent.wework.qydisk.feature.homepage

import android.app.Activity
import unnamed.DocOpenRouter

internal suspend fun QyDiskHomePageViewModel.showAndFilterDocs(activity: Activity, filterTypes: IntArray) {
    val res = DocOpenRouter.instance.selectFilterTypes(activity, filterTypes)

    if (res.code() == 0) {
        val wewSelectedTypes = res.data()
    }
}
