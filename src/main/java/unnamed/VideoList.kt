package unnamed

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.video.view.InMeetingVideosRecyclerView
import com.tencent.wemeet.module.video.view.InMeetingVideosSpeakerView
import com.tencent.wemeet.module.video.view.VideoListBuilder
import com.tencent.wemeet.module.video.view.VideoViewType
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager
import com.tencent.wework.R
import com.tencent.xcast.GLSingleVideoView

/**
 * The in-meeting video list: its first [pagesStartPosition] entries are whole pages (the big view
 * with the small one, the speaker page), then the users' tiles in pages of rows x columns.
 */
class VideoList<T>(private val items: List<T>, private val pagesStart: Int, val rows: Int, val columns: Int) : AbstractList<T>() {
    override val size: Int get() = items.size

    override fun get(index: Int): T = items[index]

    fun pagesStartPosition(): Int = pagesStart

    fun pagesItemCount(): Int = items.size - pagesStart

    /** The rows the first page shows: 1 for a whole-page entry, else the rows its tiles fill. */
    fun firstPageRows(): Int = when {
        pagesStart > 0 -> 1
        items.isEmpty() -> 0
        else -> (minOf(items.size, rows * columns) + columns - 1) / columns
    }

    override fun toString(): String = "VideoList(size=$size, pagesStart=$pagesStart, ${rows}x$columns)"
}

/** What the video list's builder and layout tell the list view. */
interface VideoListHost {
    val currentList: VideoList<Variant>

    fun isLayoutComputing(): Boolean

    fun updateList(newList: VideoList<Variant>, diffResult: DiffUtil.DiffResult)

    fun updateVisible(layoutManager: PageLayoutManager)
}

/** Told of the videos on screen after each layout. */
object VisibleVideoCollector {
    interface Callback {
        fun onVisibleVideosCollected(list: Variant.List)

        /** the user of the small video, an empty map with none */
        fun smallVideoUser(): Variant.Map?
    }
}

/** The views of the video list that show one user's stream. */
object VideoChildViews {
    interface Attachable {
        /** the stream the view shows */
        val streamId: String
    }
}

/** Told when the big view is double-tapped: the list moves on to the users' tiles. */
interface BigViewDoubleClickListener {
    fun onBigViewDoubleClick()
}

/** The video list's layouts and pages: a 3x3 grid of tiles when turned on, else 2x2. */
object VideoLayoutFactory {
    class VideoLayout(private val rows: Int, private val columns: Int) {
        fun createLayoutManager(list: RecyclerView): PageLayoutManager = VideoPageLayoutManager(rows, columns, list as VideoListHost)

        fun createListBuilder(list: RecyclerView, host: VideoListHost): VideoListBuilder = VideoListBuilder(host, rows, columns)
    }

    @JvmStatic
    fun create(grid33Enabled: Boolean): VideoLayout = if (grid33Enabled) VideoLayout(3, 3) else VideoLayout(2, 2)
}

/** Pages of the video list: each whole-page entry a page of its own, then the tiles rows x columns a page. */
class VideoPageLayoutManager(rows: Int, columns: Int, private val host: VideoListHost) : PageLayoutManager(rows, columns) {
    private val wholePages get() = minOf(host.currentList.pagesStartPosition(), itemCount)

    override fun getPageCount(): Int {
        val tiles = itemCount - wholePages
        return wholePages + if (tiles <= 0) 0 else (tiles + pageSize - 1) / pageSize
    }

    override fun pageStart(page: Int): Int = if (page < wholePages) page else wholePages + (page - wholePages) * pageSize

    override fun pageItemCount(page: Int): Int =
        if (page < wholePages) 1 else maxOf(0, minOf(pageSize, itemCount - pageStart(page)))

    override fun pageOf(position: Int): Int = if (position < wholePages) position else wholePages + (position - wholePages) / pageSize

    override fun pageCellRect(page: Int, index: Int, count: Int, pageWidth: Int, pageHeight: Int): android.graphics.Rect =
        if (page < wholePages) android.graphics.Rect(0, 0, pageWidth, pageHeight) else cellRect(index, count, pageWidth, pageHeight)

    override fun onChildrenLayout(page: Int, firstVisibleItem: Int, lastVisibleItem: Int) {
        super.onChildrenLayout(page, firstVisibleItem, lastVisibleItem)
        host.updateVisible(this)
    }
}

/** The video list's layouts and ids. */
object VideoLayouts {
    @JvmField val videoBigSmall = R.layout.in_meeting_video_big_small
    @JvmField val videoSecondBigSmall = R.layout.in_meeting_video_speaker
    @JvmField val videoTile = R.layout.in_meeting_video_tile
    @JvmField val videoTileInCall = R.layout.in_meeting_video_tile_in_call
}

object VideoIds {
    @JvmField val waterMarkVideoView = R.id.in_meeting_video_big
    @JvmField val pageIndicatorView = R.id.in_meeting_video_page_indicator
    @JvmField val bigVideo = R.id.in_meeting_video_big
    @JvmField val smallVideo = R.id.in_meeting_video_small
}

object VideoDrawables {
    @JvmField val pageIndicatorCurrent = R.drawable.page_indicator_current
    @JvmField val pageIndicatorOther = R.drawable.page_indicator_other
}

/** Shows a user's stream (keys user_id, stream_id) in the video view held by [frame]. */
private fun bindStream(frame: View?, user: Variant.Map?) {
    val video = (frame as? android.view.ViewGroup)?.getChildAt(0) as? GLSingleVideoView ?: return
    video.setViewId(user?.getString("stream_id").orEmpty())
    frame.contentDescription = user?.getString("user_id").orEmpty()
}

/** The page of the big view with the small one; a double tap on it moves on to the tiles. */
class BigSmallViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
    override fun onBind(pos: Int, item: Variant) {
        val map = item.asMap()
        bindStream(itemView.findViewById(VideoIds.bigVideo), map.getMap("big"))
        bindStream(itemView.findViewById(VideoIds.smallVideo), map.getMap("small"))
    }

    override fun onDoubleTap(pos: Int, item: Variant) {
        (itemView.parent as? BigViewDoubleClickListener)?.onBigViewDoubleClick()
    }
}

/** The speaker page: the big view of the one speaking. */
class SecondBigSmallViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
    override fun onBind(pos: Int, item: Variant) {
        bindStream(itemView.findViewById(VideoIds.bigVideo), item.asMap().getMap("big"))
        InMeetingVideosSpeakerView.setActive(true)
    }

    override fun onDoubleTap(pos: Int, item: Variant) {
        (itemView.parent as? InMeetingVideosRecyclerView)?.onBigViewDoubleClick()
    }
}
