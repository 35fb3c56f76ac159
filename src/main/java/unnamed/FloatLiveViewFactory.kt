package unnamed

import android.content.Context
import com.tencent.wework.trtc.widget.floating.FloatLiveView

/** Makes a live's floating window for the room, user and role it was prepared with. */
class FloatLiveViewFactory {
    private var roomId = 0L
    private var userId = ""
    private var isRoleAnchor = false

    fun prepare(roomId: Long, userId: String, isRoleAnchor: Boolean) {
        this.roomId = roomId
        this.userId = userId
        this.isRoleAnchor = isRoleAnchor
    }

    fun isAnchor(): Boolean = isRoleAnchor

    fun create(context: Context): FloatView = FloatLiveView(context, roomId, userId, isRoleAnchor)
}
