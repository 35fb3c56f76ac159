/*
 * Shows the upgrade dialog for a show rule unless the rule is null or a dialog is already showing.
 * It picks the host activity, builds a config and creates the dialog. The dialog is stored in
 * CloudUpgradeManager so later calls can see it. Cancel clicks run in a main-scope coroutine, and
 * dismissal clears the stored dialog and reports a statistic.
 */
package com.tencent.wework.launch.newupgrade

import android.content.DialogInterface

import com.tencent.luggage.util.isNull
import com.tencent.wework.launch.newupgrade.ui.DialogShowRule
import com.tencent.wework.launch.newupgrade.ui.UpgradeDialogManager
import com.tencent.wework.statistics.SS

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import unnamed.ActivityLifecycleManager
import unnamed.ConfigManager2
import unnamed.WwLog

suspend fun showDialog(showRule: DialogShowRule?) {
    if (showRule.isNull()) {
        WwLog.logAssert("CloudUpgradeManager", "showDialog showRule.isNull")
        return
    }
    // One dialog at a time: while the stored dialog is still showing, this call returns without
    // creating another.
    if (CloudUpgradeManager.currentDialog()?.isShowing == true) {
        WwLog.logAssert(
            "CloudUpgradeManager",
            "showDialog, dialog isShowing, androidUpgradeInfo=" + CloudUpgradeManager.upgradeData().androidUpgradeInfo?.let { CloudUpgradeUtil.describe(it) }
        )
        return
    }
    // A manual check is started from the About page, so the dialog is shown on top of it
    val activity = when {
        CloudUpgradeManager.upgradeData().isManual -> {
            ActivityLifecycleManager.findActivity(ConfigManager2.getInstance().aboutRTXActivity)
        }
        else -> {
            ActivityLifecycleManager.getTopActivity()
        }
    }
    // The download state comes from the current upgrade data and download task, so the config
    // reflects progress at call time.
    val dialogConfig = UpgradeDialogManager.createDialogConfig(
        activity,
        CloudUpgradeUtil.getDownloadState(CloudUpgradeManager.upgradeData(), CloudUpgradeManager.downloadTask()),
        showRule,
        CloudUpgradeManager.upgradeData().androidUpgradeInfo,
    )
    CloudUpgradeManager.setDialog(UpgradeDialogManager.createDialog(dialogConfig, CloudUpgradeManager.upgradeData().isManual, object : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // onCancelClick is a suspend function, so the plain listener launches it in a new
            // main-scope coroutine.
            MainScope().launch {
                onCancelClick(dialog, which)
            }
        }
    }))
    WwLog.logWarnDev("CloudUpgradeManager", "showDialog, dialogConfig=$dialogConfig, androidUpgradeInfo=${CloudUpgradeManager.upgradeData().androidUpgradeInfo?.let { CloudUpgradeUtil.describe(it) }}")
    CloudUpgradeManager.currentDialog()?.setOnDismissListener {
        WwLog.logInfo("CloudUpgradeManager", "on dialog dismiss, androidUpgradeInfo=${CloudUpgradeManager.upgradeData().androidUpgradeInfo?.let { CloudUpgradeUtil.describe(it) }}")
        // Clearing the stored dialog lets the next showDialog call pass the isShowing check.
        CloudUpgradeManager.setDialog(null)
        SS.report(79506360, "wwlocal_click_cancel_update", 1)
    }
}
