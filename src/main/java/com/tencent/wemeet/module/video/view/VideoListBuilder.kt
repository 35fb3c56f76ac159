package com.tencent.wemeet.module.video.view

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.appcommon.Variant
import unnamed.VideoList
import unnamed.VideoListHost

/** The kinds of entry of the in-meeting video list; an entry's map holds its kind under video_view_type. */
enum class VideoViewType {
    BigSmall,
    SecondBigSmall,
    Tile,
    TileInCall;

    /** Adds the users whose video this entry shows to [visible]. */
    fun collectVisibleVideo(visible: Variant.List, user: Variant, view: View) {
        if (view.visibility != View.VISIBLE) return
        val map = user.asMap()
        when (this) {
            BigSmall -> {
                if (!map.getMap("big").isEmpty()) visible.add(map.getMap("big"))
                if (!map.getMap("small").isEmpty()) visible.add(map.getMap("small"))
            }
            SecondBigSmall -> if (!map.getMap("big").isEmpty()) visible.add(map.getMap("big"))
            Tile, TileInCall -> visible.add(map)
        }
    }

    companion object {
        const val KEY = "video_view_type"

        @JvmStatic
        fun fromOrdinal(ordinal: Int): VideoViewType = values()[ordinal]

        @JvmStatic
        fun fromData(map: Variant.Map): VideoViewType = values()[map.getInt(KEY)]
    }
}

/**
 * Builds the video list from what the view model sets: the big view (shown with the user's own
 * video small beside it), the speaker page when the second page type asks for it, then one tile a
 * user. Each change hands the new list and its difference from the shown one to the host.
 */
class VideoListBuilder(private val host: VideoListHost, private val rows: Int, private val columns: Int) {
    private var bigView: Variant.Map = Variant.newMap()
    private var tiles: Variant.List = Variant.newList()
    private var selfIndex = -1
    private var secondPageType = 0

    fun setBigView(data: Variant.Map) {
        bigView = data.copy()
        publish()
    }

    fun setTileViews(list: Variant.List) {
        tiles = list.copy()
        publish()
    }

    fun setSelfIndex(index: Int) {
        selfIndex = index
        publish()
    }

    fun setSecondPageType(type: Int) {
        secondPageType = type
        publish()
    }

    /** Hands this builder's state to [other], which takes over the list. */
    fun transferTo(other: VideoListBuilder) {
        other.bigView = bigView
        other.tiles = tiles
        other.selfIndex = selfIndex
        other.secondPageType = secondPageType
    }

    fun videoList(): VideoList<Variant> {
        val items = ArrayList<Variant>()
        if (!bigView.isEmpty()) {
            val self = if (selfIndex in 0 until tiles.size()) tiles[selfIndex].asMap() else Variant.newMap()
            val small = if (self.getString("user_id") == bigView.getString("user_id")) Variant.newMap() else self
            items.add(Variant.ofMap(VideoViewType.KEY to VideoViewType.BigSmall.ordinal, "big" to bigView, "small" to small))
            if (secondPageType != 0) {
                items.add(Variant.ofMap(VideoViewType.KEY to VideoViewType.SecondBigSmall.ordinal, "big" to bigView))
            }
        }
        val pagesStart = items.size
        for (tile in tiles) {
            val map = tile.asMap().copy()
            map[VideoViewType.KEY] = VideoViewType.Tile.ordinal
            items.add(map)
        }
        return VideoList(items, pagesStart, rows, columns)
    }

    private fun publish() {
        if (host.isLayoutComputing()) {
            Handler(Looper.getMainLooper()).post { publish() }
            return
        }
        val old = host.currentList
        val new = videoList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size

            override fun getNewListSize() = new.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val a = old[oldItemPosition].asMap()
                val b = new[newItemPosition].asMap()
                return a.getInt(VideoViewType.KEY) == b.getInt(VideoViewType.KEY) && a.getString("user_id") == b.getString("user_id")
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition] == new[newItemPosition]
        })
        host.updateList(new, diff)
    }
}
