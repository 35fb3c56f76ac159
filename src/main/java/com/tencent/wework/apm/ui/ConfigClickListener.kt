/*
 * Click handler for the native monitor entry that either prints a report or starts monitoring
 * after the user confirms.
 */
package com.tencent.wework.apm.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.tencent.wework.R
import com.tencent.wework.apm.sample.memory.NativeMemMonitor

import unnamed.AppContext
import unnamed.DialogHelper

internal class ConfigClickListener constructor(private val context: Context) : View.OnClickListener {
    override fun onClick(view: android.view.View) {

        if (AppContext.instance.isMonitoring()) {
            // Monitoring is already on, so a click only prints a native memory report, passing
            // true.
            NativeMemMonitor.printReport(true)
        } else {
            // Start the native memory monitor once the user confirms
            DialogHelper.instance.showConfirmDialog(AppContext.instance.getTopActivity()!!, "", "") {
                NativeMemMonitor.initMonitor(
                    AppContext.instance.getConfig()?.getKey()
                )

                AppContext.instance.setMonitoring(true)
                // Relabel the sheet's entry with the report text to match the new flag; if the
                // sheet was dismissed meanwhile, dialog is null and nothing changes.
                UIController.dialog?.findViewById<TextView>(R.id.native_monitor_text)?.text =
                    context.getString(R.string.native_monitor_report)
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
