/*
 * Looks up the four views of a half-screen unconnected-user item once, when bind wraps the root,
 * so holders reach them without further findViewById calls.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wework.R
import com.tencent.wework.common.views.WaitingDotView

/** The views of layout meeting_half_screen_un_connect_user_item (merged into the item view). */
class HalfScreenUnConnectUserItemBinding private constructor(val root: View) {
    /**
     * Because of the !!, bind throws NullPointerException at once when the root lacks any of these
     * ids.
     */
    val containerV: View = root.findViewById<View>(R.id.meeting_un_connect_container)!!
    val avatarView: AvatarView = root.findViewById<AvatarView>(R.id.meeting_un_connect_avatar)!!
    val waitingDotView: WaitingDotView = root.findViewById<WaitingDotView>(R.id.meeting_un_connect_waiting)!!
    val callButton: ImageView = root.findViewById<ImageView>(R.id.meeting_un_connect_call)!!

    companion object {
        @JvmStatic
        fun bind(root: View): HalfScreenUnConnectUserItemBinding = HalfScreenUnConnectUserItemBinding(root)
    }
}
