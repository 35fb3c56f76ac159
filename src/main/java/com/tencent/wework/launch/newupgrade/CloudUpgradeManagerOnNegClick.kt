/*
 * Handles the negative button by closing the dialog, clearing the upgrade notification and then
 * resetting manager state, in that order.
 */
package com.tencent.wework.launch.newupgrade

import com.tencent.wework.common.utils.WwUtil

import unnamed.UpgradeNotifier
import unnamed.WwLog

internal suspend fun CloudUpgradeManager.onNegClick0() {

    WwLog.logInfo("CloudUpgradeManager", "onNegClick")

    // 关闭弹框
    dismissDialog()

    // 取消通知栏显示
    UpgradeNotifier.clearNotification(WwUtil.appContext)

    resetState()
}
