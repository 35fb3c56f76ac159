/*
 * Closes the upgrade dialog only if it is showing, then always clears the reference so later calls
 * find no dialog.
 */
package com.tencent.wework.launch.newupgrade

import unnamed.WwLog

internal fun CloudUpgradeManager.dismissDialog0() {
    WwLog.logInfo("CloudUpgradeManager", "dismissDialog, androidUpgradeInfo=" + (upgradeData.androidUpgradeInfo?.let { CloudUpgradeUtil.describe(it) }))
    if (currentDialog?.isShowing == true) {
        currentDialog?.dismiss()
    }
    currentDialog = null
}
