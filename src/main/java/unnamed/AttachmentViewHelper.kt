/*
 * Builds a vertical list with one text row for each attachment, showing its file name; creating
 * the list and refreshing it share one fill routine.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.foundation.model.pb.WwOpenapi

/** An event's attachments, one row with the file name each. */
object AttachmentViewHelper {
    @JvmStatic
    fun createAttachmentView(context: Context, attachments: List<WwOpenapi.RichTextMsgAttach>, editable: Boolean): View {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        updateAttachmentView(list, attachments)
        return list
    }

    @JvmStatic
    fun updateAttachmentView(view: View?, attachments: List<WwOpenapi.RichTextMsgAttach>) {
        // A null view, or one that is not a LinearLayout, is left unchanged.
        val list = view as? LinearLayout ?: return
        // Clearing first makes a refresh replace the rows: two calls with three attachments leave
        // three rows, not six.
        list.removeAllViews()
        for (attach in attachments) {
            val row = TextView(list.context)
            // An attachment without a file part or name gets an empty row.
            row.text = attach.safeFileAttach?.name?.let { StringUtil2.bytesToString(it) } ?: ""
            list.addView(row)
        }
    }
}
