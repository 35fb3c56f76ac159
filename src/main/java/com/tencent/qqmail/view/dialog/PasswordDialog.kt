/*
 * Builds a dialog that stacks a password field, a hidden error line, a hidden spinner and cancel
 * and confirm buttons in one column. Callers attach the button actions through the listener
 * setters and move the dialog between waiting and failed states with showLoading and showError.
 */
package com.tencent.qqmail.view.dialog

import android.app.Dialog
import android.content.Context
import android.text.method.TransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** Asks for a (second) password: its field, an error line, a progress mark, cancel and confirm. */
class PasswordDialog(context: Context?) : Dialog(context!!) {
    private val input = EditText(context)
    private val error = TextView(context)
    private val progress = ProgressBar(context)
    private val cancelButton = Button(context).apply { setText(android.R.string.cancel) }
    private val confirmButton = Button(context).apply { setText(android.R.string.ok) }

    init {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        // The error line and the spinner start hidden, and only showError and showLoading make
        // them visible.
        error.visibility = View.GONE
        progress.visibility = View.GONE
        listOf(input, error, progress, cancelButton, confirmButton).forEach { layout.addView(it) }
        setContentView(layout)
    }

    fun getEditText(): EditText = input

    fun setTransformationMethod(method: TransformationMethod) {
        input.transformationMethod = method
    }

    fun setOnCancelClickListener(listener: (View) -> Unit) {
        cancelButton.setOnClickListener(listener)
    }

    fun setOnConfirmClickListener(listener: (View) -> Unit) {
        confirmButton.setOnClickListener(listener)
    }

    /** Whether the password can be typed and confirmed. */
    fun enableInput(enable: Boolean) {
        input.isEnabled = enable
        confirmButton.isEnabled = enable
    }

    /**
     * Hides any earlier error and turns confirm off, so it cannot be tapped again while waiting;
     * showError is what turns it back on.
     */
    fun showLoading() {
        error.visibility = View.GONE
        progress.visibility = View.VISIBLE
        confirmButton.isEnabled = false
    }

    /**
     * Hides the spinner and re-enables confirm, but leaves the field's enabled state as
     * enableInput last set it.
     */
    fun showError(message: String) {
        progress.visibility = View.GONE
        confirmButton.isEnabled = true
        error.text = message
        error.visibility = View.VISIBLE
    }
}
