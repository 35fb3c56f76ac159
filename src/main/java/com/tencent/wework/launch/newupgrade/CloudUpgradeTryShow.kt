/*
 * Records the show rule in the upgrade data, then asks CloudUpgradeManager to schedule the dialog
 * with it.
 */
package com.tencent.wework.launch.newupgrade

import com.tencent.wework.launch.newupgrade.ui.DialogShowRule

suspend fun onTimeToShowDialog(showRule: DialogShowRule) {
    CloudUpgradeManager.upgradeData().recordShowRule(showRule)
    CloudUpgradeManager.scheduleShowDialog(showRule)
}
