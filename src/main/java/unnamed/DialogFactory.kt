package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window

/** Plain dialogs around a content view. */
object DialogFactory {
    /** A dialog without a title that shows the view, closed by a tap outside it. */
    @JvmStatic
    fun createDialog(context: Context, content: View): Dialog = Dialog(context).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(content)
        setCanceledOnTouchOutside(true)
    }

    /** The bottom list dialog the builder makes. */
    @JvmStatic
    fun build(builder: com.tencent.qqmail.utilities.ui.QMBottomDialog.ListDialogBuilder): com.tencent.qqmail.utilities.ui.QMBottomDialog = builder.build()
}
