/*
 * Shows one page of video tiles in a RecyclerView whose CustomLayoutManager places each child at a
 * rectangle this view supplies as its PositionRectProvider. The view model pushes loading state
 * through onLoadingChange and the page's tiles through onPageInfo. Each tile is classified as
 * Empty, Web or Video, diffed against the adapter's current data, and a tile that only moved gets
 * its new Rect as a bind payload. setPage and setPageActive request data for the page index and
 * schedule a report of the measured frame size after the next layout. lastFrameSize and
 * needsSizeUpdate stop an unchanged size from being reported again.
 */
package com.tencent.wemeet.module.video.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.StatefulData
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.event.InMeetingEmptyAreaClickEvent
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.setVisible
import unnamed.EventBus2
import unnamed.LayoutResIds
import unnamed.PageClickListener
import unnamed.VideoCustomPageBinding
import unnamed.VideoItem
import unnamed.VideoPage

@WemeetModule(name = "video")
class InMeetingVideoCustomPageView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : FrameLayout(ctx, attrs, style), MVVMView<StatefulViewModel>, CustomLayoutManager.PositionRectProvider {
    /**
     * Null until setPage. While null, onPageInfo compares a null index with the incoming one and
     * drops every update.
     */
    private var page: VideoPage? = null
    lateinit var binding: VideoCustomPageBinding
    private lateinit var mAdapter: MultiTypeBindableAdapter<VideoItem>
    private var pageCallback: PageClickListener? = null
    /**
     * Starts true, so the first attached sendFrameSize reports. It is set again whenever the size
     * string changes and cleared only after the size is handed to the view model.
     */
    private var needsSizeUpdate: Boolean = true
    /**
     * The last measured size, formatted as "width:height". It starts empty, so any real
     * measurement counts as a change.
     */
    private var lastFrameSize = ""

    /**
     * Binds both Video and Web tiles. A full bind passes the item's whole map to the item view,
     * while a payload bind only moves it.
     */
    inner class VideoViewHolder(itemView: View) : BaseVideoViewHolder(itemView) {
        override fun onBind(pos: Int, item: VideoItem) {
            if (itemView is VideoCustomItemView) {
                (itemView as VideoCustomItemView).setVideoItem(item.info.getVariant())
            }
        }

        /**
         * Reads only the first payload and casts it to Rect. The only payload calcDiff produces is
         * the Rect from parseRect.
         */
        override fun onBind(pos: Int, item: VideoItem, payloads: List<Any>) {
            if (itemView is VideoCustomItemView) {
                (itemView as VideoCustomItemView).updateItemRect(payloads[0] as Rect)
            }
        }
    }

    /**
     * Used for tiles with an empty user id, and keeps the base class's no-op bind.
     */
    inner class EmptyViewHolder(itemView: View) : BaseVideoViewHolder(itemView)

    abstract inner class BaseVideoViewHolder(itemView: View) : BindableViewHolder<VideoItem>(itemView) {
        override fun onBind(pos: Int, item: VideoItem) {}

        /**
         * Web tiles always reach the page callback. Other tiles reach it only when their item view
         * returns true from shouldHandleDoubleTap, and then that view's user and stream ids are
         * first written into the item map the callback receives.
         */
        override fun onDoubleTap(pos: Int, item: VideoItem) {
            var isUrlIllegal = false
            if (itemView is VideoCustomItemView) {
                val itemView = (itemView as VideoCustomItemView)
                isUrlIllegal = itemView.shouldHandleDoubleTap()
                if (isUrlIllegal) {
                    item.info.set("GridVideoUserListFields_kStringUserInfoUserId", itemView.mUserId)
                    item.info.set("GridVideoUserListFields_kStringUserInfoStreamId", itemView.mStreamId)
                }
            }
            if (item.type == CustomVideoViewType.Web || isUrlIllegal) {
                pageCallback?.onItemDoubleTap(item, itemView, page)
            }

        }

        /**
         * Every tile type treats a single tap as a tap on empty meeting area.
         */
        override fun onSingleTap(pos: Int, item: VideoItem) {
            EventBus2.getDefault().post(InMeetingEmptyAreaClickEvent())
        }

    }

    /**
     * A configuration change can change the measured size, so a size report is queued for the next
     * layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        waitForLayout()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VideoCustomPageBinding.bind(this)
        // Passing this view makes child placement come from getItemRect, that is, from the rect
        // fields in each item map.
        binding.customLayout.layoutManager = CustomLayoutManager(this)
        mAdapter = object : MultiTypeBindableAdapter<VideoItem>() {
            override fun createViewHolder(
                inflater: SimpleLayoutInflater,
                viewType: Int,
            ): BindableViewHolder<VideoItem> {
                // viewType is the ordinal returned by getItemViewType below, mapped back to the
                // enum.
                return when (CustomVideoViewType.fromValue(viewType)) {
                    CustomVideoViewType.Video -> VideoViewHolder(inflater.inflate(LayoutResIds.videoCustomItem))
                    CustomVideoViewType.Web -> VideoViewHolder(inflater.inflate(LayoutResIds.videoCustomItem))
                    CustomVideoViewType.Empty -> EmptyViewHolder(inflater.inflate(LayoutResIds.videoCustomEmptyItem))
                }
            }

            override fun getItemViewType(position: Int): Int {
                return data[position].type.ordinal
            }
        }
        binding.customLayout.adapter = mAdapter
        // No off-screen view cache, and with no item animator the diff updates are applied without
        // animation.
        binding.customLayout.setItemViewCacheSize(0)
        binding.customLayout.itemAnimator = null
    }

    @VMProperty(name = 942078)
    fun onLoadingChange(info: Variant.Map) {
        logInfo("isRefreshAble = $isAttached, info = $info")
        // Updates that arrive while no view model is attached are dropped, not deferred.
        if (!isAttached) {
            return
        }
        val copy = info.copy()
        val visible = copy.getBoolean("GridVideoLoadingViewFields_kBooleanVisible")
        val wording = copy.getString("GridVideoLoadingViewFields_kStringWording")
        // The loading view and the tile list are shown mutually exclusively.
        binding.loadingView.setVisible(visible)
        binding.customLayout.setVisible(!visible)
        binding.loadingText.text = wording
    }

    @VMProperty(name = 325921)
    @SuppressLint("NotifyDataSetChanged")
    fun onPageInfo(info: Variant.Map) {
        logInfo("isRefreshAble = $isAttached, page = $page , onPageInfo = $info")
        val copy = info.copy()
        val page1 = copy.get("page").asInt()
        // Ignores info for any other page index, and all info while page is null.
        if (page?.pageIndex() != page1) {
            return
        }
        val items = copy.get("items").copy().asList().map {
            val videoMap = it.asMap()
            val format = videoMap.getString("GridVideoUserListFields_kStringUserInfoUserId")
            // An empty user id makes an Empty tile whatever the web URL. A non-empty id with a
            // non-empty web URL makes a Web tile, and anything else is a Video tile.
            val videoType = if (format.isEmpty()) CustomVideoViewType.Empty
            else if (videoMap.getString("GridVideoUserListFields_kStringUserInfoWebUrl").isNotEmpty()) {
                CustomVideoViewType.Web
            } else {
                CustomVideoViewType.Video
            }
            // Mirrors the id, stream and size fields under short keys on the copied map before it
            // is stored in the item.
            videoMap["user_id"] = videoMap["GridVideoUserListFields_kStringUserInfoUserId"]
            videoMap["stream_id"] = videoMap["GridVideoUserListFields_kStringUserInfoStreamId"]
            videoMap["width"] = videoMap.getInt("GridVideoUserListFields_kIntegerUserInfoWidth")
            videoMap["height"] = videoMap.getInt("GridVideoUserListFields_kIntegerUserInfoHeight")
            VideoItem(videoType, videoMap.copy())
        }
        val newList = items.toMutableList()
        // Must run before mAdapter.data is replaced, because mVideoList reads the adapter's data
        // and would otherwise diff the new list against itself.
        val calcDiff = calcDiff(mVideoList, newList)
        mAdapter.data = newList
        calcDiff.dispatchUpdatesTo(mAdapter)
        // When the page reports it can load more, the view model is asked for more with a true
        // flag.
        if (canLoadMore && isAttached) {
            viewModel.handle(839749, Variant.ofBoolean(true))
        }
    }

    override fun onStateChange(map: Variant.Map) = super.onStateChange(map)

    /**
     * For example, measuring 1080 by 720 gives "1080:720", which differs from the initial "" and
     * is reported. A second call at the same size returns without calling the view model. If no
     * view model is attached, nothing changes, so a later attached call still reports.
     */
    private fun sendFrameSize() {
        if (!isViewModelAttached) {
            return
        }
        val curFrameSize = measuredWidth.toString() + ":" + measuredHeight.toString()
        logInfo("page = $page , from lastFrameSize = $lastFrameSize to curFrameSize = $curFrameSize")
        if (curFrameSize != lastFrameSize) {
            lastFrameSize = curFrameSize
            needsSizeUpdate = true
        }
        if (!needsSizeUpdate) {
            return
        }
        val updateSize = Variant.newMap()
        updateSize["GridVideoSetFrameSizeFields_kIntegerFrameSizeWidth"] = measuredWidth
        updateSize["GridVideoSetFrameSizeFields_kIntegerFrameSizeHeight"] = measuredHeight
        logInfo("page = $page , updateSize = $updateSize")
        viewModel.handle(839176, updateSize)
        needsSizeUpdate = false
    }

    /**
     * A live view of the adapter's data, not a snapshot.
     */
    private val mVideoList: List<VideoItem>
        get() = mAdapter.data

    /**
     * Stores the page and callback, then requests data, which only happens if a view model is
     * attached.
     */
    fun setPage(page: VideoPage, pageCallback: PageClickListener? = null) {
        this.page = page
        this.pageCallback = pageCallback
        refreshPage()
    }

    /**
     * The page must already be set: the index is read with a non-null assertion. The size report
     * is queued before the data request is sent.
     */
    private fun refreshPage() {
        logInfo("isRefreshAble = $isAttached , page: $page , itemCount = ${mAdapter.itemCount}")
        if (!isAttached) {
            return
        }
        waitForLayout()
        viewModel.handle(787587, Variant.ofInt(page!!.pageIndex()))
    }

    /**
     * Marks the page active or inactive and re-requests data and size either way.
     */
    fun setPageActive(active: Boolean) {
        page?.setActive(active)
        refreshPage()
    }

    override fun onStateChange(data: StatefulData) = super.onStateChange(data)

    override val viewModelType: Int
        get() = 519728975

    override fun getViewParams(): Variant {
        val retValue = super.getViewParams()
        return retValue
    }

    private fun getUserId(np: VideoItem): String = np.info.getString("GridVideoUserListFields_kStringUserInfoUserId")

    /**
     * False when no page has been set.
     */
    private val canLoadMore get() = page?.canLoadMore() ?: false

    /**
     * pos indexes the adapter's current data, so it must be inside the list the layout manager is
     * laying out.
     */
    override fun getItemRect(pos: Int): Rect {
        return parseRect(mVideoList[pos].info)
    }

    /**
     * For example, left 10, top 20, width 100 and height 50 give Rect(10, 20, 110, 70).
     */
    private fun parseRect(item: Variant.Map): Rect {
        val left = item.getInt("GridVideoUserListFields_kIntegerUserInfoLeft")
        val top = item.getInt("GridVideoUserListFields_kIntegerUserInfoTop")
        val rect = Rect(
            left,
            top,
            left + item.getInt("GridVideoUserListFields_kIntegerUserInfoWidth"),
            top + item.getInt("GridVideoUserListFields_kIntegerUserInfoHeight")
        )
        return rect
    }

    /**
     * A tile keeps its identity while its user id and type match. Its content counts as unchanged
     * while its rect matches, so changes to other fields are not dispatched. Move detection is
     * off.
     */
    private fun calcDiff(oldList: List<VideoItem>, newList: List<VideoItem>): DiffUtil.DiffResult {
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition].let { oldItem ->
                    val newItem = newList[newItemPosition]
                    getUserId(oldItem) == getUserId(newItem) && oldItem.type == newItem.type
                }

            // Returns the new Rect only for the same tile with a different rect. VideoViewHolder
            // then moves the view instead of rebinding the whole item.
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                return if (areItemsTheSame(oldItemPosition, newItemPosition)) {
                    if (!areContentsTheSame(oldItemPosition, newItemPosition)) {
                        newList[newItemPosition].let {
                            parseRect(it.info)
                        }
                    } else null
                } else null
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition].let {
                    parseRect(it.info) == newList[newItemPosition].let { newItem ->
                        parseRect(newItem.info)
                    }
                }
            }

            override fun getNewListSize() = newList.size

            override fun getOldListSize() = oldList.size
        }, false)
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) = super.onActivityLifecycleEvent(event)

    override fun onStatelessInit(map: Variant.Map) = super.onStatelessInit(map)

    override fun onViewModelAttached(model: StatefulViewModel) = super.onViewModelAttached(model)

    override fun onViewModelCreated(model: StatefulViewModel) = super.onViewModelCreated(model)

    override fun onViewModelDetached() = super.onViewModelDetached()

    override fun onViewModelVisibilityChanged(visible: Boolean) = super.onViewModelVisibilityChanged(visible)

    override fun onViewTreeInflated() = super.onViewTreeInflated()

    private val isAttached
        get() = isViewModelAttached

    // Reports the frame size once, after the next layout pass.
    private fun waitForLayout() {
        // The listener removes itself on its first callback, so each call reports at most once.
        // Several calls before a layout pass add several listeners, and sendFrameSize's dedup
        // keeps them from repeating a report.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                sendFrameSize()
            }
        })
    }
}
