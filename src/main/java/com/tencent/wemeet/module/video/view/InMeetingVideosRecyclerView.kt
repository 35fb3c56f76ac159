/*
 * Shows the in-meeting video tiles as a paged RecyclerView and keeps them in step with a view
 * model: annotated property setters push state in, and numbered handle() calls send user actions,
 * orientation and visible-video lists back out. A layout object from VideoLayoutFactory, chosen by
 * the 3x3-grid flag, supplies both the PageLayoutManager and a list builder; the builder owns the
 * item list and pushes changes back through updateList as a DiffUtil result. Each updateVisible
 * call gathers the videos on screen into a StateFlow that is collected with throttling once the
 * view model exists, reports page-indicator changes only when they differ, and posts a
 * first-visible-item report when scrolling is idle. Orientation goes through
 * InMeetingScreenOrientationController, which is started in init, paused and resumed by activity
 * lifecycle events, and released with the event bus and coroutine scope on ON_DESTROY.
 */
package com.tencent.wemeet.module.video.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.slowCollect
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.PageIndicatorView
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.RecyclerViewPagingScrollHelper
import com.tencent.wemeet.sdk.event.FreshInMeetingHidePanelStateEvent
import com.tencent.wemeet.sdk.event.InMeetingEmptyAreaClickEvent
import com.tencent.wemeet.sdk.event.PageIndicatorUpdateEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InPIPMode
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.LayoutType
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.ScreenOrientationControllerEnabled
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.VideoPageController
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.WaterMarkVideoBitmapProvider
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible
import com.tencent.xcast.GLSingleVideoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppEventBus
import unnamed.BigSmallViewHolder
import unnamed.BigViewDoubleClickListener
import unnamed.EventSubscribe
import unnamed.LocalSettings
import unnamed.SecondBigSmallViewHolder
import unnamed.VideoChildViews
import unnamed.VideoDrawables
import unnamed.VideoIds
import unnamed.VideoLayoutFactory
import unnamed.VideoLayouts
import unnamed.VideoList
import unnamed.VideoListHost
import unnamed.VisibleVideoCollector

/**
 * The class is its own CoroutineScope through MainScope delegation, so the bare cancel() in
 * releaseResources stops that scope; it also serves as the activity's WaterMarkVideoBitmapProvider
 * and is told of big-view double clicks.
 */
@WemeetModule(name = "video")
class InMeetingVideosRecyclerView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet,
) : RecyclerView(ctx, attrs),
    MVVMView<StatefulViewModel>,
    VideoListHost, CoroutineScope by MainScope(), WaterMarkVideoBitmapProvider,
    BigViewDoubleClickListener {
    /**
     * Selects which layout VideoLayoutFactory builds; changing it through openGrid33 rebuilds the
     * layout manager and list builder.
     */
    private var grid33Enabled = false
    /**
     * Public and writable from outside; setting it through onGetWebinarState also rebinds every
     * item.
     */
    var webinar = false
    /**
     * Read only when the landscape toggle is hidden, to decide whether to tell the view model to
     * leave landscape.
     */
    private var hasScreen = false

    /**
     * All page jumps in this view go through this helper; it is detached in releaseResources.
     */
    private val pagingScrollHelper = RecyclerViewPagingScrollHelper(this)

    /**
     * Holds the last visible-video list sent to the view model; it is reset to an empty list when
     * the view model detaches.
     */
    private var lastList: Variant.List = Variant.newList()

    /**
     * Written on every updateVisible call and read by the throttled collector started in
     * onViewModelCreated, so rapid layout passes do not each reach the view model.
     */
    private val listState = MutableStateFlow(lastList)

    /**
     * Baseline for deduplication: a new page-indicator event is handled only when it is not equal
     * to this one.
     */
    private var lastPageIndicatorEvent: PageIndicatorUpdateEvent =
        PageIndicatorUpdateEvent(0)

    /**
     * Started in init, paused on ON_STOP, resumed on ON_RESUME and released on ON_DESTROY.
     */
    private val screenOrientationController = InMeetingScreenOrientationController(
        ctx.asActivity(),
        2
    )

    /**
     * When true, orientation changes are reported to the view model; when false, they are applied
     * to the orientation controller directly.
     */
    private var toggleLandscapeShown = false

    /**
     * Sets the global render flag and stores it as the string "true" or "false" under
     * use_new_render.
     */
    @VMProperty(name = 370034)
    fun doUseNewRender(useNewRender: Boolean) {
        GLSingleVideoView.forceUseNewView = useNewRender
        LocalSettings.settingWriter().invoke(context, "use_new_render", useNewRender.toString())
    }

    /**
     * Notifications sent to the single host set by setCallback; when no callback is set, every
     * notification is dropped.
     */
    interface VideoLayoutCallback {
        fun setFirstPageVisible(visible: Boolean)
        fun onBigViewChanged(data: Variant.Map)
        fun onPageIndicatorChanged(count: Int, idx: Int)
        fun setToggleLandscapeVisible(visible: Boolean)
        fun onChildViewAdded(view: VideoChildViews.Attachable)
        fun onFirstVisibleTypeChanged(type: VideoViewType)
        fun onVideosInvisible()

        fun isCustomLayoutVisible(): Boolean

        fun setCustomLayoutVisible(showCustomLayout: Boolean)
    }

    inner class TileViewHolder(
        itemView: View,
    ) : BindableViewHolder<Variant>(itemView) {
        /**
         * The safe cast means a holder whose view is not a VideoTileItemView just skips binding.
         */
        override fun onBind(pos: Int, item: Variant) {
            LogTag.DEFAULT.i("tileViewOnBind pos = $pos, item = $item")
            val videoTileItemView = (itemView as? VideoTileItemView) ?: return
            videoTileItemView.setUser(item)
        }

        /**
         * Hard cast, unlike onBind; the double tap is reported with the tile's own item type only
         * when the tile allows it.
         */
        override fun onDoubleTap(pos: Int, item: Variant) {
            val videoTileItemView = itemView as VideoTileItemView
            if (videoTileItemView.canDoubleTap()) {
                reportUserDoubleTap(item.asMap(), videoTileItemView.viewItemType)
            }
        }

        /**
         * Treated like a tap on empty space, the same event onTouchEvent posts.
         */
        override fun onSingleTap(pos: Int, item: Variant) {
            AppEventBus.getDefault().post(InMeetingEmptyAreaClickEvent())
        }
    }

    inner class TileInCallViewHolder(
        itemView: View,
    ) : BindableViewHolder<Variant>(itemView) {
        override fun onBind(pos: Int, item: Variant) {
            LogTag.DEFAULT.i("tileInCallViewOnBind pos = $pos, item = $item")
            val videoUnConnectTileItemView = (itemView as? VideoUnConnectTileItemView) ?: return
            videoUnConnectTileItemView.setUserInfo(item)
        }

        override fun onSingleTap(pos: Int, item: Variant) {
            AppEventBus.getDefault().post(InMeetingEmptyAreaClickEvent())
        }
    }

    /**
     * View types are VideoViewType ordinals; createViewHolder maps each ordinal back to its layout
     * and holder.
     */
    private val adapter: MultiTypeBindableAdapter<Variant> =
        object : MultiTypeBindableAdapter<Variant>() {
            override fun createViewHolder(
                inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
                viewType: Int,
            ): BindableViewHolder<Variant> {
                val videoViewType = VideoViewType.fromOrdinal(viewType)
                return when (videoViewType) {
                    VideoViewType.BigSmall -> BigSmallViewHolder(inflater.inflate(VideoLayouts.videoBigSmall))
                    VideoViewType.SecondBigSmall -> SecondBigSmallViewHolder(inflater.inflate(VideoLayouts.videoSecondBigSmall))
                    VideoViewType.Tile -> TileViewHolder(inflater.inflate(VideoLayouts.videoTile))
                    VideoViewType.TileInCall -> TileInCallViewHolder(inflater.inflate(VideoLayouts.videoTileInCall))
                }
            }

            // Starts from the type derived from the item's map. A Tile item is copied and handed
            // to the view model as action 22, then the copy is checked: if it now holds index_type
            // 3, the item is shown as TileInCall. For example, a tile whose copy comes back with
            // index_type 3 gets the TileInCall ordinal, and with any other value stays Tile. The
            // original item is never changed, but every call for a Tile item sends a view model
            // action.
            override fun getItemViewType(position: Int): Int {
                val returnVal = VideoViewType.fromData(data[position].asMap()).ordinal
                val derivedType = VideoViewType.fromOrdinal(returnVal)
                if (derivedType == VideoViewType.Tile) {
                    val rawData = data[position].asMap().copy()
                    viewModel.handle(22, rawData)
                    if (rawData.has("index_type") && rawData.getInt("index_type") == 3) {
                        return VideoViewType.TileInCall.ordinal
                    }
                }
                return returnVal
            }
        }

    /**
     * Assigned in updateLayout(true) during init; it is lateinit, so nothing may read it before
     * that call.
     */
    private lateinit var mVideoListBuilder: VideoListBuilder

    private var callback: VideoLayoutCallback? = null

    /**
     * 是否处于嵌套滑动中
     */
    private var intercepting = false

    /**
     * updateLayout(true) runs early because it assigns the list builder and layout manager that
     * later steps and setters read. Removing the item animator keeps diff updates from animating
     * tiles.
     */
    init {
        setAdapter(adapter)
        updateLayout(true)
        // With a cache size of zero, off-screen item views are not kept in the view cache.
        setItemViewCacheSize(0)
        // 取消 item 动画
        itemAnimator = null
        isHorizontalScrollBarEnabled = true
        pagingScrollHelper.scrollToPosition(0)
        screenOrientationController.setOrientationListener(object :
            InMeetingScreenOrientationController.OrientationListener {
            override fun onOrientationChanged(orientation: Int) {
                viewModel.handle(9, Variant.ofInt(orientation))
            }
        })
        screenOrientationController.start()
        AppEventBus.getDefault().register(this)
        // Registers this view as the watermark bitmap source for the activity, so
        // getWaterMarkVideoBitmap can be reached through registry queries.
        ProviderRegistry.Provide(WaterMarkVideoBitmapProvider::class.java) { this }.install(baseActivity)
    }

    fun setCallback(cb: VideoLayoutCallback?) {
        callback = cb
    }

    /**
     * Detaching and attaching are idempotent: each checks the current adapter first, and attach
     * restores the same adapter instance with its data.
     */
    private fun detachAdapter() {
        if (getAdapter() != null) {
            setAdapter(null)
            LogTag.DEFAULT.i("detachAdapter")
        }
    }

    private fun attachAdapter() {
        if (getAdapter() == null) {
            setAdapter(adapter)
            LogTag.DEFAULT.i("attachAdapter")
        }
    }

    /**
     * The cast holds because the adapter's data is only ever set from a list builder's videoList()
     * or from updateList.
     */
    private val mVideoList: VideoList<Variant> get() = adapter.data as VideoList<Variant>

    /**
     * Derived on each read and never stored: 1 when the list is empty or the current page is
     * before the first paged item, otherwise 2. With pagesStartPosition 1, page 0 gives 1 and page
     * 2 gives 2.
     */
    private val viewMode: Int
        get() =
            if (mVideoList.isEmpty() || (layoutManager as PageLayoutManager).currentPage < mVideoList.pagesStartPosition()) {
                1
            } else {
                2
            }

    /**
     * True only while the landscape toggle is shown and the first page is current.
     */
    private val mShowToggleFixed: Boolean
        get() {
            if (toggleLandscapeShown) {
                val layoutManager = (layoutManager as PageLayoutManager)
                return layoutManager.currentPage == 0
            }
            return false
        }

    /**
     * Runs only with a callback and a first visible index inside the adapter's range; the layout
     * manager can report an index outside it, such as when the list is empty.
     */
    private fun reportFirstVisibleItem() {
        val callback = callback ?: return
        val layoutManager = (layoutManager as PageLayoutManager)
        val index = layoutManager.firstVisibleItem
        if (index < 0 || index >= adapter.itemCount) {
            return
        }
        val isMyPage = layoutManager.currentPage == 0
        // Calling getItemViewType here can itself send action 22 to the view model for Tile items.
        val videoViewType = VideoViewType.fromOrdinal(adapter.getItemViewType(index))
        callback.setFirstPageVisible(isMyPage)
        callback.onFirstVisibleTypeChanged(videoViewType)
        callback.setToggleLandscapeVisible(mShowToggleFixed)
    }

    /**
     * Compares with the mode derived from the current page. Mode 1 jumps to position 0; any other
     * mode jumps to the first paged item, but only if the paged section has items. Asking for the
     * mode already shown does nothing.
     */
    private fun setViewMode(newMode: Int) {
        val oldMode = viewMode
        if (oldMode != newMode) {
            LogTag.DEFAULT.i("freq_scroll InMeetingChangeViewMode old=$oldMode, new=$newMode, currentPage=${(layoutManager as PageLayoutManager).currentPage}, total=${(layoutManager as PageLayoutManager).pageCount} $mVideoList")
            if (newMode == 1) {
                pagingScrollHelper.directToPosition(0)
            } else {
                if (mVideoList.pagesItemCount() > 0) {
                    pagingScrollHelper.directToPosition(mVideoList.pagesStartPosition())
                }
            }
        }
    }

    /**
     * Builds a fresh layout manager and list builder for the current grid flag, moves the old
     * builder's state into the new one, then swaps in the list and the manager.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateLayout(isInit: Boolean) {
        val vm = VideoLayoutFactory.create(grid33Enabled)
        val lm = vm.createLayoutManager(this)
        val vlb = vm.createListBuilder(this, this)
        if (!isInit)
            // Skipped during init because the lateinit builder has not been assigned yet.
            mVideoListBuilder.transferTo(vlb)
        // The mode is captured before the data and layout manager are replaced, because viewMode
        // reads both and would change after the swap; setViewMode then restores it on the new
        // layout.
        val mode: Int = if (isInit) 1 else viewMode
        adapter.setData(vlb.videoList())
        adapter.notifyDataSetChanged()
        mVideoListBuilder = vlb
        layoutManager = lm
        if (!isInit)
            setViewMode(mode)
        LogTag.DEFAULT.i("InMeetingVideosKeyLog updateLayout isInit=$isInit oldMode=$mode $mVideoList")
        if (!isInit) {
            // The new layout's first-page row count goes to the view model, and rows and columns
            // are reported only while the view is visible.
            viewModel.handle(16, Variant.ofInt(mVideoList.firstPageRows()))
            if (visible)
                reportRowsAndColumns() //刷新行列数
        }
    }

    /**
     * Both tap reporters copy the user map so the caller's map is not changed, tag it with
     * video_item_type, and differ only in the action they send (21 here, 1 in
     * reportUserDoubleTap).
     */
    fun sendUserDoubleTap(user: Variant.Map, itemType: Int) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog double tap user $itemType $user")
        val mutableVariant = user.copy()
        mutableVariant.set("video_item_type", itemType)
        viewModel.handle(21, mutableVariant)
    }

    fun reportUserDoubleTap(user: Variant.Map, itemType: Int) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog double tap user $itemType $user")
        val mutableVariant = user.copy()
        mutableVariant.set("video_item_type", itemType)
        viewModel.handle(1, mutableVariant)
    }

    /**
     * A page count of 0 or 1 is reported to the callback as (0, 0). For example, 3 pages on page 1
     * gives (3, 1), while a single page gives (0, 0).
     */
    private fun onPageSelectedEvent(event: PageIndicatorUpdateEvent) {
        LogTag.DEFAULT.i("freq_scroll InMeetingVideosKeyLog onPageSelected: $event")
        viewModel.handle(3, Variant.ofMap("video_mode" to viewMode, "page" to event.currentPage))
        callback?.let {
            if (event.pageCount <= 1) {
                it.onPageIndicatorChanged(0, 0)
            } else {
                it.onPageIndicatorChanged(event.pageCount, event.currentPage)
            }
        }
    }

    /**
     * Ignored when the view is GONE. Findinding the view uses the current page as an adapter
     * position.
     */
    fun onSmallVideoClick() {
        if (visibility == View.GONE) {
            LogTag.DEFAULT.i("video gone")
            return
        }
        LogTag.DEFAULT.i("onSmallVideoClick")
        val manager = layoutManager as PageLayoutManager
        val view = manager.findViewByPosition(manager.currentPage)
        // If a real page is current and it is not the speaker view, only a two-member layout
        // handles the click. Otherwise, such as for page -1 or the speaker view, the small-video
        // user from the collector callback is sent as action 1 with item type 3, and an empty map
        // sends nothing.
        if (manager.currentPage != -1 && view !is InMeetingVideosSpeakerView) {
            if (view is InMeetingTwoMemberLayout) {
                view.onSmallVideoClick()
            }
        } else {
            val map = collectVisibleVideoCallback?.smallVideoUser() ?: Variant.newMap()
            LogTag.DEFAULT.i("InMeetingVideosKeyLog onSmallVideoClick $map")
            if (map.isNotEmpty()) {
                map.set("video_item_type", 3)
                viewModel.handle(1, map)
            }
        }
    }

    @VMProperty(name = 370004)
    private fun changeViewMode(mode: Int) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog changeViewMode: $mode, inLayout=${isComputingLayout()}")
        setViewMode(mode)
    }

    /**
     * Rebuilds the layout only when the flag actually changes.
     */
    @VMProperty(name = 370018)
    private fun openGrid33(enable: Boolean) {
        if (grid33Enabled != enable) {
            grid33Enabled = enable
            updateLayout(false)
        }
    }

    /**
     * The builder gets the map itself; the callback gets a copy.
     */
    @VMProperty(name = 370003)
    private fun setBigView(data: Variant.Map) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog bigView: $data")
        mVideoListBuilder.setBigView(data)
        callback?.onBigViewChanged(data.copy())
    }

    /**
     * Looks up the indicator among the parent's children, so the parent must be a ViewGroup that
     * contains a view with that id.
     */
    @VMProperty(name = 370009)
    private fun setPageIndicatorInfo(map: Variant.Map) {
        val view = (parent as ViewGroup).findViewById<PageIndicatorView>(VideoIds.pageIndicatorView)
        view.setIndicatorInfo(map)
        view.setCurrentPageDrawable(VideoDrawables.pageIndicatorCurrent)
        view.setOtherPageDrawable(VideoDrawables.pageIndicatorOther)
    }

    @VMProperty(name = 370000)
    private fun setTileViews(newValue: Variant.List) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog tileViewsCount: ${newValue.size()}")
        LogTag.DEFAULT.d("InMeetingVideosKeyLog tileViews: $newValue")
        mVideoListBuilder.setTileViews(newValue)
    }

    /**
     * Neither this setter nor setSmallViewHidden uses its value; both just rerun the visible-video
     * scan on the current layout manager.
     */
    @VMProperty(name = 370001)
    private fun setSmallViews(list: Variant.List) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog smallViews: $list")
        updateVisible(layoutManager as PageLayoutManager)
    }

    @VMProperty(name = 370015)
    private fun setSmallViewHidden(hidden: Boolean) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog smallViewHidden: $hidden")
        updateVisible(layoutManager as PageLayoutManager)
    }

    @VMProperty(name = 370010)
    private fun setSelfIndex(index: Int) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog selfIndex: $index")
        mVideoListBuilder.setSelfIndex(index)
    }

    @VMProperty(name = 370014)
    private fun setSecondPageType(type: Int) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog secondPageType: $type")
        mVideoListBuilder.setSecondPageType(type)
    }

    @VMProperty(name = 370007)
    private fun doToggleLandscape(isLandscape: Boolean) {
        LogTag.DEFAULT.i("InMeetingVideosButtons isLandscape=$isLandscape")
        screenOrientationController.setLandscape(isLandscape)
    }

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // Only an ACTION_UP on no child while the list is idle counts as an empty-area tap, so the
        // end of a swipe does not post one; the touch is always passed on to RecyclerView.
        if (e?.actionMasked == MotionEvent.ACTION_UP) {
            e.run {
                val view = findChildViewUnder(x, y)
                if (view == null && scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    //点击到无效区域(view == null)才响应空白事件
                    AppEventBus.getDefault().post(InMeetingEmptyAreaClickEvent())
                }
            }
        }
        return super.onTouchEvent(e)
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        //滚动layout在双指操作时不拦截
        if (e?.pointerCount == 2) {
            return false
        }
        return super.onInterceptTouchEvent(e)
    }

    /**
     * Exposes the adapter's current list to the list builder through VideoListHost.
     */
    override val currentList: VideoList<Variant>
        get() = mVideoList

    /**
     * Lets the host avoid changing the adapter while RecyclerView is in a layout pass.
     */
    override fun isLayoutComputing(): Boolean {
        return isComputingLayout()
    }

    /**
     * Scrolls to the first paged item, the same position that viewMode 2 starts from.
     */
    override fun onBigViewDoubleClick() {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog onBigViewDoubleClick")
        pagingScrollHelper.scrollToPosition(mVideoList.pagesStartPosition())
    }

    /**
     * The new data is set before the diff is dispatched, so the notify calls that follow describe
     * the list the adapter now holds.
     */
    override fun updateList(newList: VideoList<Variant>, diffResult: DiffUtil.DiffResult) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog updateList: $newList")
        adapter.setData(newList)
        diffResult.dispatchUpdatesTo(adapter)
    }

    /**
     * A single lazily created instance, so posting it and removing it in onDetachedFromWindow
     * refer to the same Runnable.
     */
    private val updateVisibleRunnable by lazy {
        Runnable {
            reportFirstVisibleItem()
        }
    }

    /**
     * Receives each collected visible-video list, and onSmallVideoClick asks it for the
     * small-video user.
     */
    var collectVisibleVideoCallback: VisibleVideoCollector.Callback? = null
    override fun updateVisible(layoutManager: PageLayoutManager) {
        val v = Variant.newList()
        // 页面不可见时不收集可见视频
        if (!visible && isViewModelAttached) {
            // In this case the state flow and page indicator are left as they were; when no view
            // model is attached, collection continues even while the view is hidden.
            callback?.onVideosInvisible()
            return
        }

        // Walks the layout manager's attached children in order, pairing each with its holder's
        // adapter position.
        val childCount = layoutManager.childCount
        (0 until childCount)
            .asSequence()
            .mapNotNull { layoutManager.getChildAt(it) }
            .map {
                getChildViewHolder(it).adapterPosition to it
            }.forEach {
                val (adapterPos, visibleView) = it
                // A position below zero means the holder no longer has a valid adapter position,
                // so that child is skipped.
                if (adapterPos < 0) {
                    return@forEach
                }
                // Each item's view type decides what it adds to the collected list for its
                // on-screen view.
                val user = mVideoList[adapterPos]
                val viewType = VideoViewType.fromData(user.asMap())
                viewType.collectVisibleVideo(v, user, visibleView)
            }
        // The callback receives the list right away; the view model gets it later through the
        // throttled flow.
        collectVisibleVideoCallback?.onVisibleVideosCollected(v)
        listState.value = v
        // Bundles the page count, current mode and current page so that only a change in one of
        // them triggers onPageSelectedEvent.
        val currentPageIndicatorEvent = PageIndicatorUpdateEvent(
            layoutManager.pageCount, viewMode, layoutManager.currentPage
        )
        if (lastPageIndicatorEvent != currentPageIndicatorEvent) {
            onPageSelectedEvent(currentPageIndicatorEvent)
            lastPageIndicatorEvent = currentPageIndicatorEvent
        }
        // Report the first visible item once scrolling has stopped.
        if (scrollState == SCROLL_STATE_IDLE) {
            // The first-visible report is posted so it runs after the current pass;
            // onScrollStateChanged also reports it when scrolling settles.
            post(updateVisibleRunnable)
        }
    }

    /**
     * The parent's handling runs first; here resume and stop only toggle pausing, and destroy
     * tears everything down.
     */
    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                screenOrientationController.setPaused(false)
            }

            Lifecycle.Event.ON_STOP -> {
                screenOrientationController.setPaused(true)
            }

            Lifecycle.Event.ON_DESTROY -> {
                releaseResources()
            }

            else -> {}
        }
    }

    /**
     * Sends each configuration's orientation through the same path the toggle state decides.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null) {
            onOrientationChanged(newConfig.orientation)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops any posted first-visible report so it does not run after detachment.
        removeCallbacks(updateVisibleRunnable)
    }

    /**
     * Any added child that is attachable is handed to the callback, no matter which holder created
     * it.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        val attachable = child as? VideoChildViews.Attachable
        if (attachable != null) {
            callback?.onChildViewAdded(attachable)
        }
    }

    /**
     * Called only on ON_DESTROY; after it, the coroutine scope is cancelled and events from the
     * bus no longer arrive.
     */
    private fun releaseResources() {
        cancel() // cancel the job of this scope
        GLSingleVideoView.onDestroy()
        screenOrientationController.release()
        pagingScrollHelper.detach()
        InMeetingVideosSpeakerView.setActive(false)
        AppEventBus.getDefault().unregister(this)
    }

    /**
     * With the toggle shown, the view model decides from the reported landscape flag; without it,
     * the controller is set to landscape only for ORIENTATION_LANDSCAPE.
     */
    fun onOrientationChanged(orientation: Int) {
        if (toggleLandscapeShown) {
            val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE
            viewModel.handle(8, Variant.ofBoolean(isLandscape))
        } else {
            screenOrientationController.setLandscape(
                orientation == Configuration.ORIENTATION_LANDSCAPE
            )
        }
    }

    /**
     * Sent on view model attach so the view model starts with the current orientation.
     */
    private fun sendOrientation() {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        LogTag.DEFAULT.d("onViewModelAttached isLandscape: $isLandscape")
        viewModel.handle(8, Variant.ofBoolean(isLandscape))
    }

    /**
     * Does nothing when the toggle is already hidden and stays hidden. Showing it reports the
     * current orientation to the view model. Hiding it while landscape, with no screen content,
     * asks the view model to leave landscape.
     */
    @VMProperty(name = 370006)
    private fun showToggleLandscapeView(show: Boolean) {
        if (toggleLandscapeShown || show) {
            toggleLandscapeShown = show
            LogTag.DEFAULT.i("InMeetingVideosButtons showLandscape=$show")
            callback?.setToggleLandscapeVisible(mShowToggleFixed)
            if (toggleLandscapeShown) {
                try {
                    LogTag.DEFAULT.d("resetOrientation")
                    val isLandscape = resources.configuration.orientation ==
                        Configuration.ORIENTATION_LANDSCAPE
                    viewModel.handle(8, Variant.ofBoolean(isLandscape))
                } catch (e: Exception) {
                }
            } else {
                if (!hasScreen) {
                    screenOrientationController.let {
                        if (it.isLandscape())
                            viewModel.handle(8, Variant.ofBoolean(false))
                    }
                }
            }
        }
    }

    // 重置屏幕方向
    fun resetOrientation() {
        // The view model is told first, then the controller is reset.
        viewModel.handle(7)
        screenOrientationController.reset()
    }

    @VMProperty(name = 370042)
    private fun onGetWebinarState(isWebinar: Boolean) {
        LogTag.DEFAULT.i("InMeetingVideosKeyLog isWebinar=$isWebinar")
        webinar = isWebinar
        // Rebinds every item after the flag changes.
        adapter.notifyDataSetChanged()
    }

    @VMProperty(name = 370041)
    private fun setHasScreen(hasScreen: Boolean) {
        this.hasScreen = hasScreen
    }

    /**
     * The value is not used; any update reports rows and columns when the view is visible.
     */
    @VMProperty(name = 370050)
    private fun onRequestFirstPageSize(value: Boolean) {
        if (visible) {
            reportRowsAndColumns()
        }
    }

    /**
     * Sends only while visible and attached, with columns fixed at 1. For example, two first-page
     * rows are sent as rows 2.0 and columns 1.0.
     */
    private fun reportRowsAndColumns() {
        if (visible && isViewModelAttached) {
            viewModel.handle(
                17,
                Variant.ofMap("rows" to mVideoList.firstPageRows().toDouble(), "columns" to 1.toDouble())
            )
        }
    }

    /**
     * Sends a one-item list with the same action the throttled collector uses, but right away; it
     * is dropped when no view model is attached.
     */
    fun setLastListData(data: Variant.Map) {
        LogTag.DEFAULT.i("isViewModelAttached = $isViewModelAttached , data = $data")
        if(isViewModelAttached) {
            val list = Variant.newList()
            list.add(data)
            viewModel.handle(2, list)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == SCROLL_STATE_IDLE) {
            reportFirstVisibleItem()
        }
    }

    /**
     * Fixed id that selects this view's view model type.
     */
    override val viewModelType: Int
        get() = 228253045

    /**
     * All four watchers and the throttled list collection start here, once per view model
     * creation, inside viewModelScope.
     */
    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        watchScreenOrientationEnabled()
        watchLayoutType()
        watchVideoPageController()
        watchPipMode()
        // 通过 slowCollect 降低可见视频列表的上报频率
        viewModelScope.launch {
            listState.slowCollect(150L, 1000L) { collectListState(it) }
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        sendOrientation()
        // The controller is given the view model's scope each time a view model attaches.
        screenOrientationController.bindScope(viewModelScope)
        if (visible)
            reportRowsAndColumns()
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        lastList = Variant.newList()
    }

    /**
     * Each watcher queries a provider bound to the activity and watches it with this view as
     * lifecycle owner, so results arrive only while that owner allows.
     */
    private fun watchScreenOrientationEnabled() {
        val screenOrientationControllerEnabled =
            ProviderRegistry.Query(
                ScreenOrientationControllerEnabled::class.java
            ).by(baseActivity)

        viewModelScope.launch {
            screenOrientationControllerEnabled.watchResult(lifecycleOwner = this@InMeetingVideosRecyclerView) {
                LogTag.DEFAULT.i("InMeetingVideosKeyLog ProviderRegistry 设置 横竖屏" + it)
                screenOrientationController.setEnable(it)
            }
        }
    }

    private fun watchLayoutType() {
        val layoutType =
            ProviderRegistry.Query(LayoutType::class.java).by(baseActivity)

        viewModelScope.launch {
            layoutType.watchResult(lifecycleOwner = this@InMeetingVideosRecyclerView) {
                LogTag.DEFAULT.i("InMeetingVideosKeyLog ProviderRegistry 设置 layoutType" + it)
                // A layout-type result is passed straight in as the toggle's shown state.
                showToggleLandscapeView(it)
            }
        }
    }

    private fun watchVideoPageController() {
        val videoPageController =
            ProviderRegistry.Query(VideoPageController::class.java)
                .by(baseActivity)

        viewModelScope.launch {
            videoPageController.watchResult(lifecycleOwner = this@InMeetingVideosRecyclerView) {
                LogTag.DEFAULT.i("InMeetingVideosKeyLog watchVideoPageController = $it")

                // PAGE_INDICATOR maps to mode 2 and FULL to mode 1; any other value throws inside
                // the watching coroutine.
                changeViewMode(
                    when (it) {
                        VideoPageController.PAGE_INDICATOR -> 2
                        VideoPageController.FULL -> 1
                        else -> throw IllegalArgumentException("InMeetingVideosKeyLog Unhandled value: $it")
                    }
                )
            }
        }
    }

    private fun watchPipMode() {
        val inPIPMode =
            ProviderRegistry.Query(InPIPMode::class.java).by(baseActivity)

        viewModelScope.launch {
            inPIPMode.watchResult(lifecycleOwner = this@InMeetingVideosRecyclerView) {
                LogTag.DEFAULT.i("InMeetingVideosKeyLog ProviderRegistry watchPipMode = $it")
                // In picture-in-picture the adapter is removed so its item views are unbound;
                // leaving PIP puts back the same adapter with its data.
                if (it) {
                    // 进入pip模式，需要释放画面
                    detachAdapter()
                } else {
                    // 退出pip模式，需要重新绑定画面
                    attachAdapter()
                }
            }
        }
    }

    /**
     * The nested-scroll overrides keep intercepting true from any start until the matching stop,
     * for both the typed and untyped variants.
     */
    override fun startNestedScroll(axes: Int): Boolean {
        intercepting = true
        return super.startNestedScroll(axes)
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        intercepting = true
        return super.startNestedScroll(axes, type)
    }

    override fun stopNestedScroll() {
        intercepting = false
        super.stopNestedScroll()
    }

    override fun stopNestedScroll(type: Int) {
        intercepting = false
        super.stopNestedScroll(type)
    }

    /**
     * True only during a nested scroll when the list cannot move further in the given direction.
     * For example, with intercepting true, a request to scroll right at the last page returns
     * true.
     */
    fun shouldInterceptScroll(dir: Int): Boolean {
        val can = canScrollHorizontally(dir)
        LogTag.DEFAULT.i("isIntercepting = $intercepting can = $can")

        return intercepting && !can
    }

    /**
     * Stays false until the first non-empty list is collected.
     */
    private var collectInited = false

    /**
     * Empty lists are skipped until a non-empty one has been sent; after that, empty lists are
     * sent too, so the view model can learn that nothing is visible.
     */
    private fun collectListState(list: Variant.List) {
        if (list.size() == 0 && !collectInited) {
            return
        }
        collectInited = true
        lastList = list
        viewModel.handle(2, list)
    }

    /**
     * Handled on the main thread; each event sends action 4 with delay set to true.
     */
    @EventSubscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onFreshHidePanelStateEvent(event: FreshInMeetingHidePanelStateEvent) {
        viewModel.handle(
            4,
            Variant.ofMap("delay" to true)
        )
        LogTag.DEFAULT.d("InMeetingVideosKeyLog onFreshHidePanelStateEvent")
    }

    /**
     * Searches this view's descendants for the watermark view by id and returns null when there is
     * none.
     */
    override fun getWaterMarkVideoBitmap(): Bitmap? {
        val view = findViewById<GLWaterMarkVideoView>(VideoIds.waterMarkVideoView)
        if (view != null) {
            return view.bitmap
        }
        LogTag.DEFAULT.i("waterMarkView is null")
        return null
    }

    companion object
}
