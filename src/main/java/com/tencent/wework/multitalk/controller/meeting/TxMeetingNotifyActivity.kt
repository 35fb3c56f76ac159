/*
 * Opens a plain TextView page for a meeting appointment that arrives as protobuf bytes in an
 * intent extra. buildIntent serialises the appointment, and onCreate parses it back and joins its
 * title and body. A missing extra leaves the page blank.
 */
package com.tencent.wework.multitalk.controller.meeting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.WwPvmerge

/** The notice of a meeting appointment the app was opened into: its title and its text (or theme). */
class TxMeetingNotifyActivity : Activity() {
    var appoint: WwPvmerge.OpenAppMeetingAppoint? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves appoint null. The view is then shown with no text.
        appoint = intent.getByteArrayExtra(EXTRA_APPOINT)?.let {
            MessageNano.mergeFrom(WwPvmerge.OpenAppMeetingAppoint(), it)
        }
        val text = TextView(this)
        val item = appoint
        if (item != null) {
            // A null or empty pushContent falls back to the theme bytes, which Kotlin decodes as
            // UTF-8. A null theme yields "".
            val content = if (item.pushContent.isNullOrEmpty()) String(item.theme ?: ByteArray(0)) else item.pushContent
            // Null or empty parts are dropped before joining. For example, title "A" with content
            // "" shows just "A", while "A" and "B" show "A\nB".
            text.text = listOfNotNull(item.pushTitle, content).filter { it.isNotEmpty() }.joinToString("\n")
        }
        setContentView(text)
    }

    companion object {
        const val EXTRA_APPOINT = "extra_appoint"

        @JvmStatic
        fun buildIntent(context: Context?, appoint: WwPvmerge.OpenAppMeetingAppoint?): Intent {
            val intent = Intent(context ?: WwUtil.appContext, TxMeetingNotifyActivity::class.java)
            // With no caller context the application context starts the activity. A non-activity
            // context needs NEW_TASK for that.
            if (context == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (appoint != null) {
                intent.putExtra(EXTRA_APPOINT, MessageNano.toByteArray(appoint))
            }
            return intent
        }

        @JvmStatic
        fun start(context: Context?, appoint: WwPvmerge.OpenAppMeetingAppoint?) {
            (context ?: WwUtil.appContext).startActivity(buildIntent(context, appoint))
        }
    }
}
