/*
 * Lets the user pick a create type through DocOpenRouter, then passes that choice and the activity
 * to onAddResult.
 */
package com.tencent.wework.qydisk.feature.homepage

import com.tencent.wework.common.controller.SuperActivity
import unnamed.DocOpenRouter

internal suspend fun QyDiskHomePageViewModel.showAndAddTencentOffice(activity: SuperActivity, ignoreWordAndExcel: Boolean) {
    val createType = DocOpenRouter.instance.selectCreateType(activity, ignoreWordAndExcel)

    onAddResult(createType, activity)
}
