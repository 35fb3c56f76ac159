/*
 * Wraps one QMTipsDialog per instance. The dialog is built on first use with the tips layout, and
 * init is called after setContentView so its views can be found. Each show method fills the dialog
 * and then shows it. Info, success and error tips all look the same: the icon plus the text.
 */
package com.tencent.qqmail.utilities.ui

import android.content.Context
import unnamed.LayoutRes3

/** The floating tip of a mail page: a spinner with a line while work runs, then its outcome. */
class QMTips(private val context: Context) {
    private val dialog: QMTipsDialog by lazy {
        QMTipsDialog(context, 0).apply {
            setContentView(LayoutRes3.tips_layout)
            init()
        }
    }

    fun showLoading(text: String?) {
        dialog.showLoading(text)
        dialog.show()
    }

    fun showLoading(textRes: Int) = showLoading(context.getString(textRes))

    fun showInfo(text: String?) {
        dialog.setTip(text)
        dialog.show()
    }

    fun showSuccess(textRes: Int) {
        dialog.setTip(context.getString(textRes))
        dialog.show()
    }

    fun showSuccess(text: String?) {
        dialog.setTip(text)
        dialog.show()
    }

    fun showError(text: String?) {
        dialog.setTip(text)
        dialog.show()
    }

    fun showError(textRes: Int) {
        dialog.setTip(context.getString(textRes))
        dialog.show()
    }

    fun hide() {
        // Dismissing only while showing skips closing a dialog that is already closed. The lazy
        // dialog is still built if hide is called first.
        if (dialog.isShowing) dialog.dismiss()
    }
}
