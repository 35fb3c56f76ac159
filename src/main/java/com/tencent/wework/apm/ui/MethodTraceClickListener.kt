/*
 * Click handler that starts UIMethodTraceInfoList with the stored context, then dismisses
 * UIController's dialog if one exists.
 */
package com.tencent.wework.apm.ui

import android.content.Context
import android.view.View

internal class MethodTraceClickListener constructor(private val context: Context) : View.OnClickListener {
    override fun onClick(view: android.view.View) {
        UIMethodTraceInfoList.start(context)
        UIController.dialog?.dismiss()
    }
}
