// Stand-in for the meeting SDK's UI kit alert: a plain Android alert dialog.
package com.tencent.wemeet.uikit.widget.alert

import android.app.AlertDialog
import android.content.Context

class WMAlertDialog private constructor(private val dialog: AlertDialog) {
    fun show() = dialog.show()

    class Builder(private val context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setContent(content: CharSequence): Builder = apply { builder.setMessage(content) }

        fun setMainAction(text: CharSequence, action: () -> Unit): Builder =
            apply { builder.setPositiveButton(text) { _, _ -> action() } }

        fun setSecondAction(text: CharSequence, color: Int, action: () -> Unit): Builder =
            apply { builder.setNegativeButton(text) { _, _ -> action() } }

        fun build(): WMAlertDialog = WMAlertDialog(builder.create())
    }
}
