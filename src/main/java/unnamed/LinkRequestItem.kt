/*
 * Shows one mic request in the link-mic panel as a cell whose data is the requesting member.
 * onBindViewHolder fills in the member's display name and wires the approve and refuse buttons to
 * the listener, passing that member. The listener can be set or replaced at any time, because each
 * click reads it only when the click happens.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import com.tencent.wework.trtc.LinkMicWindow

/** One request for the mic in the link-mic panel: who asks, and the anchor's approve and refuse buttons. */
class LinkRequestItem(
    member: GroupliveCgi.MICMember,
    val conversationId: Long,
    val livingId: Long,
    val activity: FragmentActivity,
) : ListCell<GroupliveCgi.MICMember>(member) {

    /**
     * Null until setListener is called. While it is null, the approve and refuse buttons do
     * nothing.
     */
    private var listener: LinkMicWindow.ApproveListener? = null

    fun setListener(listener: LinkMicWindow.ApproveListener?) {
        this.listener = listener
    }

    override fun createViewHolder(parent: ViewGroup): CellViewHolder =
        inflateLayout(R.layout.link_mic_request_item, parent)

    override fun onBindViewHolder(holder: CellViewHolder) {
        // Uses the same name order as displayName, so the panel and other callers agree on the
        // shown name.
        holder.itemView.findViewById<TextView>(R.id.link_request_name).text = displayName(data)
        holder.itemView.findViewById<android.view.View>(R.id.link_request_approve).setOnClickListener { listener?.onApprove(data) }
        holder.itemView.findViewById<android.view.View>(R.id.link_request_refuse).setOnClickListener { listener?.onRefuse(data) }
    }

    companion object {
        /** The member's real name, else its name, else its id. */
        @JvmStatic
        fun displayName(member: GroupliveCgi.MICMember): String {
            val profile = member.profile
            val realName = toUtf8String(profile?.realName)
            // The real name wins whenever it is non-empty. The plain name is tried only after
            // that.
            if (realName.isNotEmpty()) return realName
            val name = toUtf8String(profile?.name)
            // If both names are empty, the id becomes the text. For example, a member with id 42
            // and no names shows "42".
            return name.ifEmpty { member.id.toString() }
        }
    }
}
