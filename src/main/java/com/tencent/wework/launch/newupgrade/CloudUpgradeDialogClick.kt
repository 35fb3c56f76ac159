/*
 * Forwards a cancel click, with its button index, to CloudUpgradeManager.handleCancel.
 */
package com.tencent.wework.launch.newupgrade

import android.content.DialogInterface

suspend fun onCancelClick(dialog: DialogInterface, which: Int) {
    CloudUpgradeManager.handleCancel(dialog, which)
}
