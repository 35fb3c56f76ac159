package com.tencent.wework.office.debug

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText
import android.widget.Toast
import com.tencent.wework.office.editor.OfficeEditorLauncher
import com.tencent.wework.office.sdk.TicketHelper
import unnamed.AppContext
import unnamed.ToastUtil

/** The debug screen's actions: a collection, the documents' sign-in ticket, an address to open, the web view's mask. */
internal fun TenOfficeDebugActivity.triggerGc() {
    Runtime.getRuntime().gc()
    val used = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024
    ToastUtil.showCenterToastWithDuration("GC: ${used}KB", Toast.LENGTH_SHORT)
}

/** Signs in for the documents' domain anew and shows the ticket the server gave. */
internal fun TenOfficeDebugActivity.openTicketTest() {
    val url = AppContext.getTencentOfficeProtocol() + "://" + AppContext.getTencentOfficeDomain() + "/"
    TicketHelper.refreshCST(url, true) { json ->
        runOnUiThread { AlertDialog.Builder(this).setTitle("CST").setMessage(json.toString(2)).show() }
    }
}

/** Asks for an address and opens it in the document screen. */
internal fun TenOfficeDebugActivity.openCustomUrlTest(context: Context?, activity: TenOfficeDebugActivity) {
    val input = EditText(context ?: activity).apply { setText("https://") }
    AlertDialog.Builder(activity).setView(input)
        .setPositiveButton(android.R.string.ok) { _, _ -> OfficeEditorLauncher.openUrl(activity, input.text.toString()) }
        .setNegativeButton(android.R.string.cancel, null).show()
}

/** The web view's loading mask drawn half transparent (or not) from the next document on. */
internal fun TenOfficeDebugActivity.onWebViewMaskToggled() {
    val mask = TenOfficeDebugActivity.getDebugWebViewMask()
    mask.setValue(!mask.get())
}
