/*
 * Builds and binds a list row for one sent notice: createViewHolder assembles the row in code as a
 * vertical LinearLayout of three TextViews, and onBindViewHolder fills them by position from the
 * cell's data and routes a tap to the listener.
 */
package unnamed

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.edutrain.notification.model.NotificationTask

/** A sent notice's row: its title, its sender and time, and to whom it went; a tap opens its detail. */
class NotificationTaskCell(task: NotificationTask, private val listener: NotificationTaskListener) : ListCell<NotificationTask>(task) {
    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        // Used as 16 dp on the sides and half of that, 8 dp, at the top and bottom.
        val padding = WwUtil.dpToPxInt(16f)
        val view = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding / 2, padding, padding / 2)
            // onBindViewHolder reads the three children back by index, so their order here decides
            // which line shows the title, the sender and time, and the receivers.
            addView(TextView(parent.context))
            addView(TextView(parent.context))
            addView(TextView(parent.context))
        }
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(holder: CellViewHolder) {
        val view = holder.itemView as LinearLayout
        (view.getChildAt(0) as TextView).text = data.title
        (view.getChildAt(1) as TextView).text = data.senderName + "  " + DateUtils.timestamp2string("HH:mm", data.sendTime)
        (view.getChildAt(2) as TextView).text = WwUtil.getString(StringRes.notification_receivers_format, data.receiverNames.size)
        view.setOnClickListener { listener.onOpenTaskDetail(data) }
    }
}
