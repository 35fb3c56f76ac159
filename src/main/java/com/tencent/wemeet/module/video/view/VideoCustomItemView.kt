package com.tencent.wemeet.module.video.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.xcast.GLSingleVideoView

/** One tile of a custom video page: the user's video stream, drawn by the media SDK's video view. */
class VideoCustomItemView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null,
) : FrameLayout(ctx, attrs) {
    private val videoView = GLSingleVideoView(ctx)
    var mUserId: String = ""
        private set
    var mStreamId: String = ""
        private set
    private var webUrl = ""

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The kind of tile reported with a click: a tile of a custom page. */
    fun getViewItemType(): Int = ITEM_TYPE_CUSTOM

    /** Shows the item's user and binds its stream (keys user_id, stream_id of the item map). */
    fun setVideoItem(item: Variant) {
        val map = item.asMap()
        mUserId = map.getString("user_id")
        mStreamId = map.getString("stream_id")
        webUrl = map.getString("GridVideoUserListFields_kStringUserInfoWebUrl")
        videoView.setViewId(mStreamId)
        contentDescription = mUserId
    }

    /** Moves the tile to its new rectangle without rebinding its stream. */
    fun updateItemRect(rect: Rect) {
        val lp = layoutParams
        if (lp != null) {
            lp.width = rect.width()
            lp.height = rect.height()
        }
        requestLayout()
    }

    /** A video tile with a user and a stream takes a double tap (to show it big); a web tile does not. */
    fun shouldHandleDoubleTap(): Boolean = webUrl.isEmpty() && mUserId.isNotEmpty() && mStreamId.isNotEmpty()

    companion object {
        const val ITEM_TYPE_CUSTOM = 4
    }
}
