/*
 * Routes a dialog button press to the negative or positive handler. Any other button value is only
 * logged as a warning.
 */
package com.tencent.wework.launch.newupgrade

import android.content.DialogInterface

import unnamed.WwLog

internal suspend fun CloudUpgradeManager.onDialogClick0(which: Int, dialog: DialogInterface?) {
    when(which){
        DialogInterface.BUTTON_NEGATIVE-> onNegativeClick(dialog)
        DialogInterface.BUTTON_POSITIVE-> onPositiveClick(dialog)
        else -> WwLog.logWarn("CloudUpgradeManager", "onDialogClick, btn not exist, which=$which")
    }
}
