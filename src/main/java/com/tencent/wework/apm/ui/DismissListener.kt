/*
 * Clears UIController.dialog when the sheet closes, so the next show builds a fresh one.
 */
package com.tencent.wework.apm.ui

import android.content.DialogInterface

internal object DismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        UIController.dialog = null
    }
}
