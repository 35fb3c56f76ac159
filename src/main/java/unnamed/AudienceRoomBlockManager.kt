package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.tencent.wework.trtc.widget.videolayout.TRTCVideoLayoutManager

/** The blocks of the audience's live room: its video layout, laid under the room's other views. */
class AudienceRoomBlockManager(blocks: List<BlockBase>) : BlockManager(blocks) {
    companion object {
        fun createBlocks(activity: Activity): List<BlockBase> {
            val videoLayout = TRTCVideoLayoutManager(activity)
            activity.findViewById<ViewGroup>(ViewIdRes.main_layout).addView(videoLayout, 0,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return listOf(TrtcAudienceLayoutBlock(videoLayout))
        }
    }
}
