package unnamed

import android.view.View
import com.tencent.wemeet.module.video.view.CustomVideoPageType
import com.tencent.wemeet.module.video.view.CustomVideoViewType
import com.tencent.wemeet.sdk.appcommon.Variant

/** A view that pages sideways: whether it can scroll further in a direction (negative: back). */
interface PageScrollable {
    fun canScroll(direction: Int): Boolean
}

/** Jumps the video pager to the page after the first. */
interface PageJumper {
    fun jumpToSecondPage()
}

/** Told of taps on a video page's items; a double tap counts as a click unless told apart. */
interface PageClickListener {
    fun onItemClick(item: VideoItem, itemView: View, page: VideoPage?)

    fun onItemDoubleTap(item: VideoItem, itemView: View, page: VideoPage?) = onItemClick(item, itemView, page)
}

/** One tile of a custom video page: its kind and the user's grid fields. */
class VideoItem(val type: CustomVideoViewType, val info: Variant.Map) {
    val data: Variant.Map get() = info
    val viewType: CustomVideoViewType get() = type

    override fun toString(): String = "VideoItem($type, $info)"
}

/**
 * One page of the video pager: its index among the grid pages (-1 for the big-view page), whether
 * it is the page shown, its kind and, for the big-view page, the user it shows.
 */
data class VideoPage(
    val pageIndex: Int,
    var isSelected: Boolean,
    val type: CustomVideoPageType = CustomVideoPageType.GridPage,
    val bigViewInfo: Variant.Map? = null,
) {
    private var active = isSelected

    fun pageIndex(): Int = pageIndex

    fun setActive(active: Boolean) {
        this.active = active
    }

    /** The shown page keeps asking for its tiles' updates; the others wait. */
    fun canLoadMore(): Boolean = active
}
