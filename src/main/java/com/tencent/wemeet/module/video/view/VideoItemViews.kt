package com.tencent.wemeet.module.video.view

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.OrientationEventListener
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.xcast.GLSingleVideoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import unnamed.VideoChildViews
import unnamed.VideoIds

/** One user's tile: the user's stream and name. */
class VideoTileItemView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) :
    FrameLayout(ctx, attrs), VideoChildViews.Attachable {
    private val video = GLSingleVideoView(ctx)
    private val name = TextView(ctx)
    var userId = ""
        private set
    override var streamId = ""
        private set

    /** The kind of item reported with a double tap: a tile. */
    val viewItemType: Int = 1

    init {
        addView(video, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        name.setTextColor(0xFFFFFFFF.toInt())
    }

    fun setUser(item: Variant) {
        val map = item.asMap()
        userId = map.getString("user_id")
        streamId = map.getString("stream_id")
        video.setViewId(streamId)
        name.text = map.getString("name").ifEmpty { userId }
    }

    /** A tile with a stream can be shown big. */
    fun canDoubleTap(): Boolean = streamId.isNotEmpty()
}

/** The tile of a user still being called: the name, dimmed. */
class VideoUnConnectTileItemView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    private val name = TextView(ctx)

    init {
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        name.setTextColor(0xFFB8BCC2.toInt())
    }

    fun setUserInfo(item: Variant) {
        val map = item.asMap()
        name.text = map.getString("name").ifEmpty { map.getString("user_id") }
    }
}

/** The speaker page; the speaker's view is active while the page is bound. */
class InMeetingVideosSpeakerView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    companion object {
        private var active = false

        @JvmStatic
        fun setActive(active: Boolean) {
            this.active = active
        }

        @JvmStatic
        fun isActive(): Boolean = active
    }
}

/** The page of two videos: tapping the small one swaps it with the big one. */
class InMeetingTwoMemberLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    fun onSmallVideoClick() {
        val big = (findViewById<FrameLayout>(VideoIds.bigVideo)?.getChildAt(0) as? GLSingleVideoView) ?: return
        val small = (findViewById<FrameLayout>(VideoIds.smallVideo)?.getChildAt(0) as? GLSingleVideoView) ?: return
        val id = big.viewId
        big.setViewId(small.viewId)
        small.setViewId(id)
    }
}

/** The frame of the watermarked big video; its picture is what it draws. */
class GLWaterMarkVideoView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs) {
    init {
        addView(GLSingleVideoView(ctx), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val bitmap: Bitmap?
        get() {
            if (width == 0 || height == 0) return null
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
        }
}

/**
 * Turns the meeting screen with the phone: after [stableReadings] readings on the same side the
 * listener hears the new orientation (a Configuration orientation); setLandscape turns the screen.
 */
class InMeetingScreenOrientationController(private val activity: Activity, private val stableReadings: Int) {
    interface OrientationListener {
        fun onOrientationChanged(orientation: Int)
    }

    private var listener: OrientationListener? = null
    private var enabled = true
    private var paused = false
    private var landscape = false
    private var pending = Configuration.ORIENTATION_UNDEFINED
    private var count = 0
    private var reported = Configuration.ORIENTATION_UNDEFINED
    private val sensor = object : OrientationEventListener(activity) {
        override fun onOrientationChanged(degrees: Int) {
            if (degrees == ORIENTATION_UNKNOWN || !enabled || paused) return
            val side = if (degrees in 60..120 || degrees in 240..300) Configuration.ORIENTATION_LANDSCAPE else Configuration.ORIENTATION_PORTRAIT
            count = if (side == pending) count + 1 else 1
            pending = side
            if (count >= stableReadings && side != reported) {
                reported = side
                listener?.onOrientationChanged(side)
            }
        }
    }

    fun setOrientationListener(listener: OrientationListener) {
        this.listener = listener
    }

    fun start() {
        if (sensor.canDetectOrientation()) sensor.enable()
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun setEnable(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setLandscape(landscape: Boolean) {
        this.landscape = landscape
        if (enabled) {
            activity.requestedOrientation =
                if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun isLandscape(): Boolean = landscape

    /** Back to portrait, following the phone again. */
    fun reset() {
        landscape = false
        reported = Configuration.ORIENTATION_UNDEFINED
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /** The controller stops with the scope. */
    fun bindScope(scope: CoroutineScope) {
        scope.coroutineContext[Job]?.invokeOnCompletion { release() }
    }

    fun release() {
        sensor.disable()
        listener = null
    }
}
