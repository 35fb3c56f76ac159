/*
 * Builds a confirm dialog whose OK button opens the system chooser with an ACTION_SEND intent. For
 * TYPE_BIG_ATTACH the target is text: it is shown whole and sent as EXTRA_TEXT. Otherwise the
 * target is a file path: it is shown by its name and sent as a content URI from the app's
 * FileProvider, with read permission granted. The intent is built only when OK is tapped.
 */
package com.tencent.qqmail.utilities.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The dialog that shares an attachment: a large one by its address (TYPE_BIG_ATTACH), a downloaded one as its file
 * (TYPE_IMAGE, TYPE_FILE), handed to the apps of the device that take a share.
 */
class ShareDialogBuilder(
    activity: Activity?,
    private val title: String,
    private val target: String,
    private val type: Int,
    private val attachId: Long = 0L
) {
    /**
     * A null activity throws IllegalArgumentException when the builder is created, not when build
     * is called.
     */
    private val activity: Activity = requireNotNull(activity)
    private var accountId = 0
    private var shareFrom = 0
    private var expireTime = 0L

    fun setAccountId(accountId: Int) = apply { this.accountId = accountId }

    fun setShareFrom(shareFrom: Int) = apply { this.shareFrom = shareFrom }

    fun setExpireTime(expireTime: Long) = apply { this.expireTime = expireTime }

    fun build(): Dialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(if (type == TYPE_BIG_ATTACH) target else File(target).name)
        .setPositiveButton(android.R.string.ok) { _, _ -> activity.startActivity(Intent.createChooser(shareIntent(), title)) }
        .setNegativeButton(android.R.string.cancel, null)
        .create()

    private fun shareIntent(): Intent = if (type == TYPE_BIG_ATTACH) {
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, target)
    } else {
        // The authority must match a provider the app declares. getUriForFile throws
        // IllegalArgumentException for a path outside that provider's configured roots.
        val uri: Uri = FileProvider.getUriForFile(activity, activity.packageName + ".external.fileprovider", File(target))
        Intent(Intent.ACTION_SEND).setType(if (type == TYPE_IMAGE) "image/*" else "*/*")
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    companion object {
        const val TYPE_FILE = 0
        const val TYPE_IMAGE = 1
        const val TYPE_BIG_ATTACH = 2
    }
}
