/*
 * Builds the compose form in code, filled once from the launching intent's extras. A send tap
 * passes the receivers, subject, text and any handed files to MailPluginManager.sendMail. The
 * handed files come from the shared SendMailInterAppsManager instance, and its recycle is called
 * only after sendMail accepts. On acceptance the activity closes; on refusal it stays open and
 * shows a toast.
 */
package com.tencent.qqmail.activity.compose

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.tencent.qqmail.QMBaseActivity
import com.tencent.wework.R
import com.tencent.wework.mailplugin.MailPluginManager
import com.tencent.qqmail.model.uidomain.SendMailInterAppsManager
import android.widget.TextView
import java.io.File

/**
 * A new mail from the default mail account: its receivers (separated by commas or semicolons), subject and text; the
 * send button hands it to the mail server. The "extra_to", "extra_subject" and "extra_content" extras fill the receivers,
 * subject and text; with EXTRA_WITH_HANDED_FILES the
 * files other apps handed over are its attachments.
 */
class ComposeMailActivity : QMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val to = EditText(this).apply {
            id = R.id.compose_to
            setHint(R.string.compose_to_hint)
            setText(intent.getStringExtra("extra_to") ?: "")
        }
        val subject = EditText(this).apply {
            id = R.id.compose_subject; setHint(R.string.compose_subject_hint); setText(intent.getStringExtra("extra_subject") ?: "")
        }
        val content = EditText(this).apply {
            id = R.id.compose_content; setHint(R.string.compose_content_hint); setText(intent.getStringExtra("extra_content") ?: "")
        }
        // Without the flag the list is empty, so no files are attached even if the shared manager
        // holds some.
        val handed = if (intent.getBooleanExtra(EXTRA_WITH_HANDED_FILES, false)) SendMailInterAppsManager.getInstance().fileInfos else emptyList()
        // A file without a name shows the last part of its path, e.g. /sdcard/a/report.pdf gives
        // report.pdf; names keep the order of handed, so they line up with the paths passed at
        // send.
        val attachNames = handed.map { it.fileName ?: File(it.filePath).name }.toMutableList()
        val attach = TextView(this).apply { id = R.id.compose_attach; text = attachNames.joinToString("\n") }
        val send = Button(this).apply {
            id = R.id.compose_send
            setText(R.string.compose_send)
            setOnClickListener {
                val receivers = to.text.split(',', ';').map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()
                // When there are no attachments, null is passed rather than empty lists, both for
                // the names and for the paths.
                if (MailPluginManager.sendMail(this@ComposeMailActivity, subject.text.toString(), content.text.toString(), null, receivers,
                        attachNames.ifEmpty { null }, handed.map { it.filePath }.toMutableList().ifEmpty { null })) {
                    if (handed.isNotEmpty()) SendMailInterAppsManager.getInstance().recycle()
                    finish()
                } else {
                    Toast.makeText(this@ComposeMailActivity, R.string.compose_send_refused, Toast.LENGTH_SHORT).show()
                }
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(to)
            addView(subject)
            addView(content)
            addView(attach)
            addView(send)
        })
    }

    companion object {
        const val EXTRA_WITH_HANDED_FILES = "extra_with_handed_files"
    }
}
