/*
 * Shows in-meeting video pages in a horizontal RecyclerView that snaps one page at a time, with an
 * optional head page (pageIndex -1) holding a big view ahead of the numbered grid pages. Page
 * counts and jump requests arrive as view-model properties. onGetTotalPageCount builds a pending
 * list, and refreshPages applies it at once or after the current scroll settles. When scrolling
 * stops, the snapped position becomes the selected page, the callback hears of it, and big-view
 * info and state are sent out. Most entry points do nothing unless the view is visible and its
 * view model is attached.
 */
package com.tencent.wemeet.module.video.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.watch
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InPIPMode
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.LayoutType
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.log.logError
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.visible
import unnamed.InMeetingVideosCustomContainerBinding
import unnamed.PageClickListener
import unnamed.PageJumper
import unnamed.VideoItem
import unnamed.VideoPage

@WemeetModule(name = "video")
class InMeetingVideosCustomContainer @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, style: Int = 0
) : FrameLayout(ctx, attrs, style), MVVMView<StatefulViewModel>, PageJumper, PageClickListener {

    /**
     * Inflating with this as parent makes vp2 a child of this container.
     */
    private val binding = InMeetingVideosCustomContainerBinding.inflate(LayoutInflater.from(context), this)

    private val pageAdapter: PageAdapter = PageAdapter(this)

    /**
     * This is the adapter position of the current page, so when a head page exists it sits at 0
     * and numbered page 0 sits at 1.
     */
    private var currentPageIndex = 0

    /**
     * Set on every layout-type change and cleared on a PIP-mode change; nothing else here reads
     * it.
     */
    private var pendingScrollJump: Boolean = false

    /**
     * Set when a page-count change arrives mid-scroll, so the idle-scroll listener applies
     * pendingPages instead of updating selection.
     */
    private var needRefresh: Boolean = false

    /**
     * Written by onGetTotalPageCount and cleared by refreshPages once it has been applied.
     */
    private var pendingPages: ArrayList<VideoPage>? = null

    /**
     * Counts only numbered pages, never the head page, so adding or replacing a big view does not
     * look like a page-count change.
     */
    private var lastPageCount: Int = 0

    private var callback: Callback? = null

    override val viewModelType: Int
        get() = 1200355238

    /**
     * With a head page present, position 1 is the first numbered page.
     */
    override fun jumpToSecondPage() {
        updatePageIndex(1)
    }

    override fun onItemClick(
        item: VideoItem,
        itemView: View,
        page: VideoPage?,
    ) {
        if (pageAdapter.itemCount <= 0) return

        // The extra user_id and stream_id keys are written to this copy rather than to the item's
        // own data.
        val bigViewInfo = item.data.copy()
        logInfo(" bigViewInfo = $bigViewInfo")

        when (item.viewType) {
            CustomVideoViewType.Video -> {
                if (itemView is VideoCustomItemView) {
                    val streamId =
                        bigViewInfo.getString("GridVideoUserListFields_kStringUserInfoStreamId")
                    // With no head page the next big-view update is always shown; with one, it is
                    // shown only for a different stream, and the pager returns to the head page.
                    needShowBigView = true
                    if (hasCustomBigView()) {
                        needShowBigView = hasStreamChanged(streamId)
                        updatePageIndex(0)
                        sendBigViewState()
                    }
                    // The callback gets plain user_id and stream_id keys; onBigViewDataUpdated
                    // maps them back to the grid field names.
                    bigViewInfo.set(
                        "user_id",
                        bigViewInfo.get("GridVideoUserListFields_kStringUserInfoUserId")
                    )
                    bigViewInfo.set("stream_id", streamId)
                    callback?.onVideoItemClicked(bigViewInfo, itemView.getViewItemType())
                }
            }

            CustomVideoViewType.Web -> {
                val data = Variant.ofMap()
                data.set(
                    "extension_id",
                    item.data.get("GridVideoUserListFields_kStringUserInfoExtensionId")
                )
                viewModel.handle(VM.OpenExtView, data)
            }

            else -> {}
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        logInfo("onFinishInflate")
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.vp2.layoutManager = layoutManager
        binding.vp2.adapter = pageAdapter
        // No view cache means a page scrolled off screen is rebound when it returns, and with no
        // item animator, diff updates apply without change animations.
        binding.vp2.setItemViewCacheSize(0)
        binding.vp2.itemAnimator = null
        binding.vp2.isHorizontalScrollBarEnabled = true
        val snapHelper = PagerSnapHelper()
        // PagerSnapHelper makes each fling settle on exactly one page, and findSnapView below
        // reports which one.
        snapHelper.attachToRecyclerView(binding.vp2)
        binding.vp2.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }

                if (!isRefreshable()) {
                    return
                }

                // A deferred refresh takes this idle event: refreshPages resets to position 0, so
                // selection is not recomputed here.
                if (needRefresh) {
                    refreshPages()
                    return
                }

                val centerView = snapHelper.findSnapView(layoutManager) ?: return
                val pos = layoutManager.getPosition(centerView)

                // Selection flags are set on copy() results, not on pageAdapter.data, which
                // calculateDiff still compares against.
                val newList = pageAdapter.data.map {
                    it.copy()
                }.toMutableList()

                newList.forEachIndexed { index, videoPage ->
                    videoPage.isSelected = index == pos
                }

                val diffResult = calculateDiff(pageAdapter.data, newList)
                pageAdapter.data = newList
                diffResult.dispatchUpdatesTo(pageAdapter)

                currentPageIndex = pos
                callback?.onPageChanged(pageAdapter.itemCount, pos)
                // The view model is asked for fresh big-page info before the current head info and
                // state are pushed out.
                viewModel.handle(VM.GetBigPageInfo)
                dispatchBigViewInfo()
                sendBigViewState()
            }
        })
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        logInfo("onViewModelCreated")
        val layoutType = ProviderRegistry.Query(LayoutType::class.java).by(baseActivity)
        watch(layoutType) {
            pendingScrollJump = true
        }
        val inPipMode = ProviderRegistry.Query(InPIPMode::class.java).by(baseActivity)
        watch(inPipMode) {
            if (pendingScrollJump) {
                pendingScrollJump = false
            }
        }
    }

    fun calculateDiff(
        oldList: List<VideoPage>, newList: List<VideoPage>
    ): DiffUtil.DiffResult {
        // Moves are not detected, so a reorder shows as removals and inserts.
        return DiffUtil.calculateDiff(DiffCallback(oldList, newList), false)
    }

    fun hasStreamChanged(newStreamId: String): Boolean {
        // This reads position 0 without checking the count, so it relies on the caller having
        // found a head page first. A head with no big-view info counts as unchanged.
        val oldBigViewInfo = pageAdapter.getItem(0).bigViewInfo ?: return false
        val oldStreamId = oldBigViewInfo.getString("GridVideoUserListFields_kStringUserInfoStreamId")
        return oldStreamId != newStreamId
    }

    private var needShowBigView = false

    fun onBigViewDataUpdated(data: Variant.Map) {
        logInfo("isRefreshAble = ${isRefreshable()} , needShowBigView = $needShowBigView , hasCustomBigView = ${hasCustomBigView()} data = $data")
        if (!isRefreshable()) {
            return
        }
        // Once a head page exists, every update replaces it; without one, an update is shown only
        // after a video click set needShowBigView.
        if (needShowBigView || hasCustomBigView()) {
            data.set("GridVideoUserListFields_kStringUserInfoUserId", data.getString("user_id"))
            data.set("GridVideoUserListFields_kStringUserInfoStreamId", data.getString("stream_id"))
            setBigView(data, CustomVideoPageType.BigPageVideo)
            needShowBigView = false
        }
    }

    fun dispatchBigViewInfo() {
        // Info is sent only while the head page is on screen and current.
        if (!isBigViewAtHead()) {
            return
        }

        if (!isRefreshable()) {
            return
        }

        val bigViewInfo = pageAdapter.getItem(0).bigViewInfo
        val newState = bigViewInfo?.copy() ?: return
        if (callback != null) {
            callback?.onBigViewInfoChanged(newState)
        }
    }

    fun hasCustomBigView(): Boolean {
        // The head page is the one marked with pageIndex -1.
        return pageAdapter.itemCount > 0 && pageAdapter.getItem(0).pageIndex == -1
    }

    @VMProperty(name = VM.PageCountPropChanged)
    fun onGetTotalPageCount(count: Int) {
        logInfo("count = $count, mLastPageCount = $lastPageCount , itemCount = ${pageAdapter.itemCount}, isRefreshAble = ${isRefreshable()}")
        if (!isRefreshable()) {
            return
        }

        // Repeated counts are ignored, so the same value arriving twice does not reset the pager.
        if (count == lastPageCount) {
            return
        }

        val pages = ArrayList<VideoPage>()

        val hasCustomBigView = hasCustomBigView()

        // The existing head page is kept in front of the rebuilt numbered pages.
        if (hasCustomBigView) {
            pages.add(pageAdapter.getItem(0).copy())
        }

        for (i in 0 until count) {
            // For example, count 3 with a head page gives four entries: head, then pages 0, 1 and
            // 2.
            pages.add(VideoPage(i, i == 0))
        }

        this.pendingPages = pages

        // Swapping the whole list mid-scroll would fight the snap, so the swap waits for the idle
        // event.
        val scrolling = binding.vp2.scrollState != RecyclerView.SCROLL_STATE_IDLE
        logInfo("scrolling = $scrolling")
        if (scrolling) {
            this.needRefresh = true
            return
        }

        // refresh page info
        refreshPages()

    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshPages() {
        logInfo("needRefresh = $needRefresh, list = $pendingPages")
        // The flag is cleared before the null check, so a stray deferral with nothing pending is
        // still consumed.
        needRefresh = false
        val list = this.pendingPages ?: return

        try {
            pageAdapter.notifyDataSetChanged(list)
            val pageCount = list.size
            if (pageCount > 0) {
                binding.vp2.smoothScrollToPosition(0)
                currentPageIndex = 0
            }
            callback?.onPageChanged(pageCount, 0)
            this.pendingPages = null
            // For example, four entries including a head give 3, matching the count that
            // onGetTotalPageCount will later compare.
            this.lastPageCount = if (hasCustomBigView()) pageCount - 1 else pageCount
        } catch (e: Exception) {
            // If the swap throws, pendingPages and lastPageCount stay as they were, so a later
            // refresh can retry the same list.
            logError(e, "refresh fail!")
        }
    }

    fun setBigView(data: Variant.Map, type: CustomVideoPageType) {
        // The head page is always marked with pageIndex -1, as hasCustomBigView expects.
        val newFirstPage = VideoPage(-1, true, type, data)
        val newList = pageAdapter.data.map {
            it.copy()
        }.toMutableList()

        val hasCustomBigView = newList.firstOrNull()?.pageIndex == -1

        logInfo("hasBigView = $hasCustomBigView , needShowBigView = $needShowBigView , currentPageIndex = $currentPageIndex")

        if (hasCustomBigView) {
            newList[0] = newFirstPage
        } else {
            newList.add(0, newFirstPage)
        }

        val diffResult = calculateDiff(pageAdapter.data, newList)
        pageAdapter.data = newList
        diffResult.dispatchUpdatesTo(pageAdapter)

        // needShowBigView is still set here when a click asked for the big view, so the pager
        // jumps to it; otherwise the current page is kept.
        if (needShowBigView) {
            binding.vp2.smoothScrollToPosition(0)
            callback?.onPageChanged(pageAdapter.itemCount,0)
        } else {
            // Inserting a new head page shifts every page right by one, so the index moves with it
            // and the same page stays current. Replacing an existing head leaves positions
            // unchanged, and a head added to an empty list is page 0.
            currentPageIndex += if (hasCustomBigView || newList.size == 1) 0 else 1
            callback?.onPageChanged(pageAdapter.itemCount,currentPageIndex)
        }

        // State goes to the view model only when the head page is showing and current.
        if (isBigViewAtHead()) {
            sendBigViewState()
        }
    }

    @VMProperty(name = VM.PageIndexChanged)
    fun updatePageIndex(index: Int) {
        logInfo("itemCount = ${pageAdapter.itemCount}, currentPageIndex = $currentPageIndex, need jump to: page = $index, visible = ${visible}, attached = ${isViewModelAttached}")
        if (!isRefreshable()) {
            return
        }

        if (pageAdapter.itemCount <= 0) {
            return
        }

        var pageIndex = index
        // A request past the end falls back to the first position; for example, itemCount 3 and
        // index 5 give 0.
        if (pageIndex >= pageAdapter.itemCount) {
            pageIndex = 0
        }

        // currentPageIndex is not changed here; the scroll listener sets it when the smooth scroll
        // settles.
        if (currentPageIndex != index) {
            binding.vp2.smoothScrollToPosition(pageIndex)
            callback?.onPageChanged(pageAdapter.itemCount,pageIndex)
        }

    }

    fun isBigViewAtHead(): Boolean {
        // Only when this is true are big-view info and state sent out.
        return visible && hasCustomBigView() && currentPageIndex == 0
    }

    fun sendBigViewState() {
        if (!isRefreshable()) {
            return
        }
        // The view model gets true exactly when a head page is present.
        this.viewModel.handle(VM.OnBigPageStateChanged, Variant.ofBoolean(hasCustomBigView()))
    }

    fun isRefreshable(): Boolean {
        // This gates the refresh and dispatch paths so hidden or detached views keep their current
        // pages.
        return visible && isViewModelAttached
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun canScroll(dir: Int): Boolean {
        // A negative dir checks scrolling toward the start and a positive one toward the end.
        return binding.vp2.canScrollHorizontally(dir)
    }

    object VM {
        const val PageIndexChanged: Int = 896238
        const val PageCountPropChanged: Int = 756205
        const val OnBigPageStateChanged = 202039
        const val GetBigPageInfo = 722457
        const val OpenExtView = 467053
    }

    /**
     * The host gets head-page info, clicked video items with their item type, and every page
     * change as item count plus position.
     */
    interface Callback {
        fun onBigViewInfoChanged(map: Variant.Map)
        fun onVideoItemClicked(map: Variant.Map,itemType:Int)
        fun onPageChanged(itemCount:Int,index: Int)

    }

}
