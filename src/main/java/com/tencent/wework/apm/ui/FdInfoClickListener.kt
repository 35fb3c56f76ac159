/*
 * Click handler that starts UIFdOpenInfoList with the stored context, then dismisses
 * UIController's dialog if one exists.
 */
package com.tencent.wework.apm.ui

import android.content.Context
import android.view.View

internal class FdInfoClickListener constructor(private val context: Context) : View.OnClickListener {
    override fun onClick(view: android.view.View) {
        UIFdOpenInfoList.start(context)
        UIController.dialog?.dismiss()
    }
}
