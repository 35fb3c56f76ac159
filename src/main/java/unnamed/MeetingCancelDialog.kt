/*
 * Shows the dialog that asks how a recurring meeting is cancelled, and finds the summary
 * attachment among a meeting record's attachment bytes.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import com.tencent.wework.common.utils.WwUtil

/** Asks how a recurring meeting is cancelled: the first choice is mode 1 (this occurrence), the second mode 2 (all). */
object MeetingCancelDialog {
    interface OnOperationListener {
        fun onOperationSelected(opMode: Int)
    }

    /**
     * checked is the index shown as selected; in AlertDialog, -1 selects nothing. Tapping a choice
     * closes the dialog and calls the listener. The negative button closes it without calling the
     * listener.
     */
    @JvmStatic
    fun showCancelOptionDialog(context: Context, title: String, firstOption: Int, secondOption: Int, checked: Int,
                               listener: OnOperationListener): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setSingleChoiceItems(arrayOf(WwUtil.getString(firstOption), WwUtil.getString(secondOption)), checked) { dialog, which ->
                dialog.dismiss()
                // which counts from 0, so the listener gets 1 for the first option and 2 for the
                // second.
                listener.onOperationSelected(which + 1)
            }
            .setNegativeButton(WwUtil.getString(StringRes8.meeting_cancel_dismiss), null)
            .show()
}

/** A meeting's summary: the record's attachment of type [SUMMARY_TYPE], when it has one. */
object MeetingSummaryUtil {
    const val SUMMARY_TYPE = 8

    @JvmStatic
    fun getSummaryAttachment(item: com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem?):
        com.tencent.wework.foundation.model.pb.WwOpenapi.RichTextMsgAttach? {
        // A null record, a null attachment or empty bytes returns null before any parsing.
        val bytes = item?.attach?.takeIf { it.isNotEmpty() } ?: return null
        // The first attachment of type 8 is returned. A null list or no match returns null.
        return com.tencent.wework.foundation.model.pb.WwOpenapi.RichTextMsgAttachList.parseFrom(bytes).attach
            ?.firstOrNull { it != null && it.type == SUMMARY_TYPE }
    }

    /**
     * This parses the bytes again on every call.
     */
    @JvmStatic
    fun isSummaryAvailable(item: com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem?): Boolean =
        getSummaryAttachment(item) != null
}
