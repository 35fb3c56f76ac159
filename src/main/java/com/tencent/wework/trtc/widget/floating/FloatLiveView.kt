package com.tencent.wework.trtc.widget.floating

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.rtmp.ui.TXCloudVideoView
import unnamed.FloatView

/**
 * The floating window of a live left for other screens: the live's video (the anchor's own preview, or the anchor's
 * stream for a viewer); a tap goes back into the room, its close button leaves the live.
 */
class FloatLiveView(context: Context, val roomId: Long, val userId: String, val isRoleAnchor: Boolean) : FloatView(context) {
    /** Hears the window: closed (the live is left) or tapped (back into the room). */
    interface FloatVideoLayoutListener {
        fun onFloatClose()
        fun onFloatDismiss()
    }

    private var listener: FloatVideoLayoutListener? = null
    val videoView = TXCloudVideoView(context).apply { setUserId(userId) }

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(TextView(context).apply {
            text = "×"
            setOnClickListener { listener?.onFloatClose() }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setOnClickListener { listener?.onFloatDismiss() }
    }

    fun setFloatVideoLayoutListener(listener: FloatVideoLayoutListener?) {
        this.listener = listener
    }
}
