package com.tencent.wework.audience.views

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import unnamed.LinkRequestItem

/**
 * One user's tile in the live room's video layout: the engine's video view of the user's stream, the user's name,
 * and what the tile shows (its mode: rendered, rendered another way, video on, video off), with the user's audio,
 * network quality and voice volume.
 */
class CustomizeCloudVideoView(context: Context, val userId: String, val streamType: Int) : FrameLayout(context) {

    /**
     * What a click on a tile, or on its close button, asks of the room. Unless a room takes them itself, a click on a
     * tile is a click on its member, and its close button takes the member off the mic.
     */
    open class IVideoLayoutListener {
        open fun onVideoClick(mic: GroupliveCgi.MICMember?, roomId: String?, index: Int) {
            onMicMemberClick(mic, roomId ?: "", mic?.micStatus ?: 0)
        }

        open fun onCloseClick(mic: GroupliveCgi.MICMember?, view: CustomizeCloudVideoView?) {
            onOffMicClick(mic, view)
        }

        open fun onMicMemberClick(micInfo: GroupliveCgi.MICMember?, sdkId: String, micStatus: Int) {
        }

        open fun onOffMicClick(micInfo: GroupliveCgi.MICMember?, view: CustomizeCloudVideoView?) {
        }
    }

    val videoView = TXCloudVideoView(context).also { it.userId = userId }
    private val nameView = TextView(context)
    val closeView = TextView(context).apply { text = "×" }

    var member: GroupliveCgi.MICMember? = null
        set(value) {
            field = value
            nameView.text = displayName
        }
    var mode: Int = modeDefaultRender
    var audioAvailable = false
    var networkQuality = 0
    var voiceVolume = 0
    var volumeIndicatorShown = false

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        nameView.text = displayName
    }

    /** The member's name, else the user id. */
    val displayName: String
        get() = member?.let { LinkRequestItem.displayName(it) } ?: userId

    companion object {
        val modeDefaultRender = 0
        val modeAlternateRender = 1
        val modeVideoOn = 2
        val modeVideoOff = 3

        /** The main user's tile (the anchor's) with its video on, or off. */
        val mainVideoMode = 4
        val mainAudioMode = 5
    }
}
