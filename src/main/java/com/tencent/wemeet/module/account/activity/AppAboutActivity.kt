/*
 * Hosts the about screen's layout and one reusable, non-cancelable progress dialog that callers
 * show and hide around long work; the dialog is made on first use and dismissed when the activity
 * is destroyed.
 */
package com.tencent.wemeet.module.account.activity

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import com.tencent.wework.R

/** The meeting "about" screen: shows AppAboutsView, and a loading dialog while logs are packed. */
class AppAboutActivity : Activity() {
    private var loading: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wemeet_app_about_activity)
    }

    @Suppress("DEPRECATION")
    fun showLoading(text: String) {
        // Reuses the single dialog, so repeated calls only change its message.
        val dialog = loading ?: ProgressDialog(this).also { loading = it }
        dialog.setMessage(text)
        dialog.setCancelable(false)
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissLoading() {
        loading?.takeIf { it.isShowing }?.dismiss()
    }

    val isLoading: Boolean
        get() = loading?.isShowing == true

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }
}
