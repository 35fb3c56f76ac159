package unnamed

import android.widget.RelativeLayout
import com.tencent.wework.multitalk.data.VoipEvent
import com.tencent.wework.multitalk.model.BaseTalkModel

/**
 * The account's own camera in a call: a preview (shown while the camera is on) that may be
 * mirrored; it stops when the call's room is left.
 */
class LocalVideoModel(private val voip: BaseTalkModel, val local: Boolean) :
    VideoModel<RelativeLayout>(AccountManager2.getSelfVid()) {

    /** A screen that shows the local preview, asked whether it shows it now. */
    interface Listener {
        fun isShowingEnabled(): Boolean
    }

    var isPreview = false
        private set
    var isMirror = false
        private set

    fun setPreview(preview: Boolean) {
        isPreview = preview && voip.isCameraOn()
    }

    fun setMirror(mirror: Boolean) {
        isMirror = mirror
        view?.scaleX = if (mirror) -1f else 1f
    }

    override fun attachView(view: RelativeLayout) {
        super.attachView(view)
        view.scaleX = if (isMirror) -1f else 1f
    }

    fun onVoipEvent(e: VoipEvent) {
        when (e) {
            VoipEvent.STATE_EXIT_ROOM -> isPreview = false
            VoipEvent.ACTION_LOCAL_VIDEO_SWITCH -> isPreview = voip.isCameraOn()
            else -> {}
        }
    }
}
