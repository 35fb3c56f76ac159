package com.tencent.wework.trtc.widget.videolayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloudDef
import com.tencent.wework.audience.views.CustomizeCloudVideoView
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.GroupliveCgi

/**
 * The live room's video layout: one tile a user's stream, the big user's tile over the whole layout and the others
 * in a column of small tiles along its side.
 */
class TRTCVideoLayoutManager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val tiles = LinkedHashMap<String, CustomizeCloudVideoView>()
    private val members = HashMap<String, GroupliveCgi.MICMember>()
    private var listener: CustomizeCloudVideoView.IVideoLayoutListener? = null
    private var volumeIndicatorsShown = false

    var currentBigUserId: String = ""
    var livingId: Long = 0
    var conversationId: Long = 0
    var watchers: Array<GroupliveCgi.Watcher> = emptyArray()
        private set

    private fun key(userId: String, streamType: Int) = "$userId#$streamType"

    fun setIVideoLayoutListener(listener: CustomizeCloudVideoView.IVideoLayoutListener?) {
        this.listener = listener
    }

    /** The video view of the user's stream, a new tile's when it has none yet. */
    fun allocCloudVideoView(userId: String, streamType: Int, visible: Boolean): TXCloudVideoView {
        findCloudVideoView(userId, streamType)?.let { return it }
        val tile = CustomizeCloudVideoView(context, userId, streamType)
        tile.member = members[userId]
        tile.volumeIndicatorShown = volumeIndicatorsShown
        tile.visibility = if (visible) VISIBLE else GONE
        tile.setOnClickListener { listener?.onVideoClick(tile.member, userId, tiles.values.indexOf(tile)) }
        tile.closeView.setOnClickListener { listener?.onCloseClick(tile.member, tile) }
        tiles[key(userId, streamType)] = tile
        addView(tile)
        refreshLayout(false)
        return tile.videoView
    }

    fun findCloudVideoView(userId: String?, streamType: Int): TXCloudVideoView? = findCustomizeCloudVideoView(userId, streamType)?.videoView

    fun findCustomizeCloudVideoView(userId: String?, streamType: Int): CustomizeCloudVideoView? =
        if (userId == null) null else tiles[key(userId, streamType)]

    /** Drops the user's tile of the stream. */
    fun recycleCloudVideoView(userId: String, streamType: Int) {
        tiles.remove(key(userId, streamType))?.let { removeView(it) }
        refreshLayout(false)
    }

    /** Puts the user on the big tile. */
    fun showBigVideo(userId: String?, show: Boolean, animate: Boolean) {
        if (userId == null || !show) return
        currentBigUserId = userId
        refreshLayout(true)
    }

    fun setVideoMode(userId: String, mode: Int) {
        findCustomizeCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)?.mode = mode
    }

    fun updateAudioAvailable(userId: String, available: Boolean) {
        findCustomizeCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)?.audioAvailable = available
    }

    fun updateNetworkQuality(userId: String?, quality: Int) {
        findCustomizeCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)?.networkQuality = quality
    }

    fun updateVoiceVolume(userId: String?, volume: Int) {
        findCustomizeCloudVideoView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG)?.voiceVolume = volume
    }

    fun showVolumeIndicators() {
        volumeIndicatorsShown = true
        tiles.values.forEach { it.volumeIndicatorShown = true }
    }

    fun hideVolumeIndicators() {
        volumeIndicatorsShown = false
        tiles.values.forEach { it.volumeIndicatorShown = false }
    }

    /** The members on the mic: each tile of a member's user shows who it is. */
    fun updateMicList(rsp: GroupliveCgi.GetMICListRsp?) {
        members.clear()
        rsp?.members?.micList?.forEach { members[toUtf8String(it.sdkUserid)] = it }
        tiles.values.forEach { it.member = members[it.userId] }
    }

    /** The room's audience from offset on. */
    fun setWatchers(watchers: Array<GroupliveCgi.Watcher>?, offset: Int) {
        val all = watchers ?: emptyArray()
        this.watchers = if (offset <= 0) all else all.copyOfRange(minOf(offset, all.size), all.size)
    }

    /** The big user's tile fills the layout; the others stand in a column of small tiles at its end. */
    fun refreshLayout(force: Boolean) {
        val small = (resources.displayMetrics.density * 120).toInt()
        var index = 0
        for (tile in tiles.values) {
            val big = tile.userId == currentBigUserId && tile.streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
            val lp = if (big) LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            else LayoutParams(small, small, android.view.Gravity.END or android.view.Gravity.TOP).also { it.topMargin = small * index++ }
            tile.layoutParams = lp
            if (big) tile.z = 0f else tile.z = 1f
        }
        requestLayout()
        notifyLinkMicNum()
    }

    /** Hears how many members' tiles stand beside the big one (the members on the mic). */
    fun interface OnLinkMicNumChangeListener {
        fun onLinkMicNumChange(num: Int)
    }

    private var linkMicNumListener: OnLinkMicNumChangeListener? = null
    private var linkMicNum = -1

    fun setOnLinkMicNumChangeListener(listener: OnLinkMicNumChangeListener?) {
        linkMicNumListener = listener
    }

    private fun notifyLinkMicNum() {
        val num = tiles.values.count { it.streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG && it.userId != currentBigUserId }
        if (num == linkMicNum) return
        linkMicNum = num
        linkMicNumListener?.onLinkMicNumChange(num)
    }

    /** The members on the mic stand in this layout, beside the big tile. */
    val linkMicContainer: View
        get() = this

    /** The room's audience, as the live's online answer gives it (whatever its demo type). */
    fun updateWatchers(watchers: Array<GroupliveCgi.Watcher>?, demoType: Int) {
        setWatchers(watchers, 0)
    }

    /** How the live is shown (0 plain, 1 screen share, 2 and 3 PPT); true when it changed. */
    var demoType = 0
        private set

    fun updateDemoType(type: Int): Boolean {
        if (type == demoType) return false
        demoType = type
        refreshLayout(true)
        return true
    }

    var isPortrait = true

    fun onOrientationChanged(orientation: Int) {
        refreshLayout(true)
    }

    /** Puts the user on the big tile; an empty user leaves the big tile as it is. */
    fun switchBigVideo(userId: String?, animate: Boolean, force: Boolean) {
        if (userId.isNullOrEmpty()) return
        showBigVideo(userId, true, animate)
    }

    /** The tile of the main user's shared screen over the whole layout, hidden until a screen is shared. */
    val shareScreenView: CustomizeCloudVideoView by lazy {
        CustomizeCloudVideoView(context, "", TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB).also {
            it.visibility = GONE
            it.z = 0.5f
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun setShareScreenVisible(visible: Boolean) {
        shareScreenView.visibility = if (visible) VISIBLE else GONE
    }

    /** Whether the main user's camera is on. */
    var bigVideoAvailable = false

    /** Whether a shared screen holds the big place (the main user's camera then stands aside, small). */
    fun isBigVideoVisible(): Boolean = shareScreenView.visibility == VISIBLE
}
