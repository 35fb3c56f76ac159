/*
 * Shows meeting audio participants as a paged grid in a RecyclerView, one page at a time, with a
 * page indicator below. Member lists from the view model are copied into one shared list that
 * backs the adapter. Each page layout records the visible index range, and once scrolling is idle
 * or a page scroll ends, that slice is sent to the view model for binding. Grid rows and columns
 * come from resources, both at creation and on configuration change, and are sent to the view
 * model while the view is visible and attached. A global layout listener handles width changes and
 * pending page updates; release() removes it and detaches the paging helper on destroy.
 */
package com.tencent.wemeet.module.audio.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.mvvm.baseActivity
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.CenterPageLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.MultiTypeBindableAdapter
import com.tencent.wemeet.sdk.base.widget.list.PageLayoutManager
import com.tencent.wemeet.sdk.base.widget.list.RecyclerViewPagingScrollHelper
import com.tencent.wemeet.sdk.event.ShowInviteTipsEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingState
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.LayoutType
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible
import kotlinx.coroutines.launch
import unnamed.AudioConfigIds
import unnamed.AudioLayoutIds
import unnamed.EventBus2
import unnamed.InMeetingAudiosBinding
import unnamed.PageIndicatorDrawables
import unnamed.PageScrollable

@WemeetModule(name = "audio")
class InMeetingAudiosView(ctx: Context, attrs: AttributeSet) : FrameLayout(ctx, attrs),
    MVVMView<StatefulViewModel>,
    PageScrollable {

    companion object {
        /**
         * View types returned by getItemViewType and mapped to layouts in createViewHolder; any
         * other value falls back to the normal item layout.
         */
        private const val VIEW_TYPE_CONNECT = 0
        private const val VIEW_TYPE_NORMAL = 1
        private const val VIEW_TYPE_ADD_MEMBER = 2

        /**
         * Message ids passed to viewModel.handle; each pairs with the payload built at its call
         * site.
         */
        private const val MSG_BIND_ITEM_VIEW = 0
        private const val MSG_PAGE_LAYOUT_INFO_CHANGED = 1
        private const val MSG_GET_INDEX_TYPE = 2

        private const val VM_DATA_MEMBER_CHANGED = 160000
        private const val VM_MAX_PAGE_INDICATOR_INFO = 160003
        private const val VM_GET_REQUEST_FIRST_PAGE_ITEM_SIZE = 160006

        /**
         * INDEX_TYPE is read back from the map the view model fills in getItemViewType; the rows
         * and columns keys name the values sent by sendLayoutInfo.
         */
        private const val INDEX_TYPE = "index_type"
        private const val CURRENT_VIEW_PARAMS_ROWS = "rows"
        private const val CURRENT_VIEW_PARAMS_COLUMNS = "columns"
    }

    //current screen orientation
    private var orientation = 0

    //set when the member list changes, the page is refreshed on the next layout
    private var needsPageUpdate: Boolean = false

    //first and latest item index in current page
    private var firstVisibleItem = 0
    /**
     * Inclusive bound, so slices of audioMembers use lastVisibleItem + 1 as their end.
     */
    private var lastVisibleItem = 0

    //invite tips already hidden
    private var inviteTipsShown: Boolean = false

    //view binding
    private lateinit var binding: InMeetingAudiosBinding

    //adapter data
    private val audioMembers = Variant.CREATOR.newList()

    //last layout width
    private var lastWidth = -1

    //paging helper
    private val pagingHelper: RecyclerViewPagingScrollHelper

    //view layout listener
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * The adapter is built over audioMembers; updateMembers refills that list in place and
     * notifies this adapter instead of creating a new one.
     */
    private var adapter: MultiTypeBindableAdapter<Variant> = AudioMemberAdapter(audioMembers.asMutableList())

    /**
     * Casts whatever manager is set on audioRv, so it assumes the CenterPageLayoutManager
     * installed in init.
     */
    private val layoutManager: PageLayoutManager
        get() = binding.audioRv.layoutManager as PageLayoutManager

    override val viewModelType: Int
        get() = 181237408

    init {
        // Inflates into this FrameLayout; it must run first because every later step reads
        // binding.
        binding = InMeetingAudiosBinding.inflate(LayoutInflater.from(context), this)
        // No item animator, so notifyDataSetChanged redraws items without change animations.
        binding.audioRv.itemAnimator = null
        binding.audioRv.adapter = adapter
        val rv = binding.audioRv
        // Counts come from resources so they can differ by configuration; onConfigurationChanged
        // repeats the same lookups.
        val row = rv.resources.getInteger(AudioConfigIds.cols)
        val col = rv.resources.getInteger(AudioConfigIds.rows)
        binding.audioRv.layoutManager = object : CenterPageLayoutManager(row, col) {
            // Called after each page is laid out. It stores the visible range and sends that slice
            // only when the list is idle; during a scroll the send waits for onPageScrollEnd. For
            // example, a page showing items 12 to 23 sends subListOrNull(12, 24), which covers 12
            // items.
            override fun onChildrenLayout(page: Int, firstVisibleItem: Int, lastVisibleItem: Int) {
                super.onChildrenLayout(page, firstVisibleItem, lastVisibleItem)
                updatePageIndicator(page)
                this@InMeetingAudiosView.firstVisibleItem = firstVisibleItem
                this@InMeetingAudiosView.lastVisibleItem = lastVisibleItem
                if (rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Nothing is sent when subListOrNull yields null.
                    audioMembers.subListOrNull(firstVisibleItem, lastVisibleItem + 1)?.let {
                        viewModel.handle(MSG_BIND_ITEM_VIEW, it)
                    }
                }
            }
        }
        @Suppress("MagicNumber")
        binding.audioRv.setRecycledViewPoolMaxSize(0, 3 * 4)
        pagingHelper = RecyclerViewPagingScrollHelper(binding.audioRv)
        pagingHelper.setOnPageChangeListener(object : RecyclerViewPagingScrollHelper.OnPageChangeListener {
            // Page changes need no handling here; the indicator is updated from onChildrenLayout.
            override fun onPageChange(index: Int) {
            }

            // Sends the range recorded by the last onChildrenLayout, which may have been skipped
            // while scrolling.
            override fun onPageScrollEnd() {
                audioMembers.subListOrNull(firstVisibleItem, lastVisibleItem + 1)?.let {
                    viewModel.handle(MSG_BIND_ITEM_VIEW, it)
                }
            }
        })
        // Kept in a field so release() can remove the same listener instance.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener { handleGlobalLayout() }
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding.pageIndicator.setCurrentPageDrawable(PageIndicatorDrawables.audioCurrent)
        binding.pageIndicator.setOtherPageDrawable(PageIndicatorDrawables.audioOther)
    }

    /**
     * handle page layout change
     */
    private fun handleGlobalLayout() {
        // lastWidth starts at -1, so this also runs on the first layout. Any width change re-lays
        // out the visible items and the page.
        if (lastWidth != width) {
            refreshVisibleItems()
            layoutManager.requestLayout()
        }
        // Set by onAudioVmUserList. After the new list is laid out, this snaps back to the current
        // page and redraws the indicator once, then clears the flag.
        if (needsPageUpdate) {
            val page = layoutManager.currentPage
            pagingHelper.scrollToPosition(page)
            updatePageIndicator(page)
            needsPageUpdate = false
        }
        // Recorded after both checks so the next layout compares against this width.
        lastWidth = width
    }

    /**
     * handle activity lifecycle
     */
    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        // Resume and stop toggle the view model's visibility; destroy releases the listeners
        // registered in init.
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                markVisible()
            }
            Lifecycle.Event.ON_STOP -> {
                markHidden()
            }
            Lifecycle.Event.ON_DESTROY -> {
                release()
            }
            else -> {
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        val tag = LogTag.DEFAULT
        // Logs each visibility change with the current stack trace, leaving out its first three
        // frames through subList(3, size).
        val stackTrace = Thread.currentThread().stackTrace
        val list = stackTrace.toList()
        LoggerHolder.log(
            6, tag.name, "setVisibility = $visibility, trace = ${list.subList(3, list.size)}",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * called when the member list changes
     */
    @VMProperty(VM_DATA_MEMBER_CHANGED)
    fun onAudioVmUserList(newMemberList: Variant.List, oldMemberList: Variant.List) {
        // Set before the refill so the global layout that follows the data change moves to the
        // current page.
        needsPageUpdate = true
        updateMembers(newMemberList)
    }

    /**
     * when configuration changed need update layout
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Item holders compare their own orientation against this value, in onBind and in
        // refreshVisibleItems.
        orientation = newConfig.orientation
        (binding.audioRv.layoutManager as CenterPageLayoutManager).apply {
            // Grid size is reloaded for the new configuration before the relayout below.
            setRows(resources.getInteger(AudioConfigIds.cols))
            setColumns(resources.getInteger(AudioConfigIds.rows))
        }
        if (this@InMeetingAudiosView.visible) {
            sendLayoutInfo()
        }
        binding.audioRv.layoutManager!!.requestLayout()
        // Rebinds every item, so each holder's onBind sees the new orientation and refreshes its
        // layout.
        adapter.notifyDataSetChanged()
    }


    /**
     * sends the page layout when the view model asks for it
     */
    @VMProperty(VM_GET_REQUEST_FIRST_PAGE_ITEM_SIZE)
    fun onRequestFirstPageSize(status: Boolean) {
        // The status argument is not read; the request is always answered with the current rows
        // and columns.
        if (this@InMeetingAudiosView.visible) {
            sendLayoutInfo()
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Sends the grid size as soon as a view model is attached, if the view is already visible.
        if (visible) {
            sendLayoutInfo()
        }
    }

    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        // Looks up the LayoutType provider for the hosting activity. The block given to watch, run
        // in the view model scope, resends the layout info.
        val type = ProviderRegistry.Query(LayoutType::class.java).by(baseActivity) as LayoutType
        viewModelScope.launch {
            type.watch {
                sendLayoutInfo()
            }
        }
    }

    override fun canScroll(direction: Int): Boolean {
        // Paging is decided by the RecyclerView's canScrollPage for the given direction.
        return binding.audioRv.canScrollPage(direction)
    }

    @VMProperty(VM_MAX_PAGE_INDICATOR_INFO)
    fun setMaxPagePointCount(infos: Variant.Map) {
        // The indicator info map is passed on to the indicator as received.
        binding.pageIndicator.setIndicatorInfo(infos)
    }

    /**
     * update page indicator
     * @param currentPage current page index
     */
    private fun updatePageIndicator(currentPage: Int) {
        val pageCount = layoutManager.pageCount
        // A single page hides the indicator with setPages(0, 0). Three pages while on page 1 gives
        // setPages(3, 1).
        if (pageCount == 1) {
            binding.pageIndicator.setPages(0, 0)
        } else binding.pageIndicator.setPages(pageCount, currentPage)
    }

    /**
     * Undoes the registrations made in init; it runs on ON_DESTROY.
     */
    fun release() {
        pagingHelper.detach()
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    fun markVisible() {
        // Skipped when no view model is attached, so lifecycle events before attachment have no
        // effect.
        if (isViewModelAttached()) {
            viewModel.setVisible(true)
        }
    }

    fun markHidden() {
        if (isViewModelAttached()) {
            viewModel.setVisible(false)
        }
    }

    /**
     * refresh all visible items
     */
    fun refreshVisibleItems() {
        // Only visible children are refreshed. Each holder is cast to AudioMemberViewHolder, the
        // only holder type this adapter creates.
        for (index in 0 until binding.audioRv.childCount) {
            val child = binding.audioRv.getChildAt(index)
            if (child.visibility == View.VISIBLE) {
                val holder = binding.audioRv.getChildViewHolder(child) as AudioMemberViewHolder
                val itemView = holder.itemView
                when (itemView) {
                    is AudioItemView -> itemView.refreshLayout()
                    is AudioUnConnectItemView -> itemView.updateLayout()
                    else -> {
                    }
                }
                // Records the orientation so the next onBind of this holder does not refresh the
                // layout again.
                holder.orientation = orientation
            }
        }
    }

    /**
     * send page layout rows and columns to the view model
     */
    private fun sendLayoutInfo() {
        // Sends rows and columns as doubles in a map; a 3 by 4 grid gives rows 3.0 and columns
        // 4.0. Nothing is sent while hidden or detached.
        if (visible && isViewModelAttached()) {
            viewModel.handle(
                MSG_PAGE_LAYOUT_INFO_CHANGED,
                Variant.CREATOR.ofMap(
                    CURRENT_VIEW_PARAMS_ROWS to layoutManager.rows.toDouble(),
                    CURRENT_VIEW_PARAMS_COLUMNS to layoutManager.columns.toDouble()
                )
            )
        }
    }

    /**
     * update members from stateless
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun updateMembers(members: Variant.List) {
        //when 2 or more users, hide the invite tip
        if (!inviteTipsShown && members.sizeDeprecated() > 1) {
            // The flag limits the hide state change and the event to once per view; later lists of
            // any size do not repeat them.
            inviteTipsShown = true
            InMeetingState.setAlwaysHideInvite(true)
            EventBus2.getDefault().post(ShowInviteTipsEvent(false))
        }
        //wont change audioMembers value
        audioMembers.clear()
        // Clear and refill keeps the same list object, so the adapter and the visible range keep
        // using it.
        audioMembers.addAll(members)
        adapter.notifyDataSetChanged()
    }

    private inner class AudioMemberViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {

        /**
         * Orientation this holder was last laid out for. It starts at 0, so a holder bound after
         * an orientation change refreshes once.
         */
        var orientation: Int = 0

        override fun getItemClickable(): Boolean {
            return false
        }

        /**
         * Logs each bind, then passes the item to the item view. It refreshes the item's layout
         * only when the holder's orientation differs from the parent view's.
         */
        override fun onBind(bindIndex: Int, bindData: Variant) {
            val tag = LogTag.DEFAULT
            LoggerHolder.log(
                6, tag.name, "AudioViewOnBind $bindIndex $bindData",
                null, "unknown_file", "unknown_method", 0
            )
            when (itemView) {
                is AudioItemView -> {
                    (itemView as AudioItemView).setUserId(bindData)
                    if (orientation != this@InMeetingAudiosView.orientation) {
                        (itemView as AudioItemView).refreshLayout()
                        orientation = this@InMeetingAudiosView.orientation
                    }
                }
                is AudioUnConnectItemView -> {
                    (itemView as AudioUnConnectItemView).setUserId(bindData)
                    if (orientation != this@InMeetingAudiosView.orientation) {
                        (itemView as AudioUnConnectItemView).updateLayout()
                        orientation = this@InMeetingAudiosView.orientation
                    }
                }
                is AudioAddMemberItemView -> {

                }
                else -> {
                }
            }
        }

    }

    private inner class AudioMemberAdapter(data: MutableList<Variant>) :
        MultiTypeBindableAdapter<Variant>(data) {

        /**
         * create view holder
         * @param inflater item layout inflater
         * @param viewType item view type
         * @see getItemViewType
         * @return BindableViewHolder<Variant>
         */
        override fun createViewHolder(
            inflater: MultiTypeBindableAdapter.SimpleLayoutInflater,
            viewType: Int
        ): BindableViewHolder<Variant> {
            // VIEW_TYPE_NORMAL and any unknown type share the normal audio item layout.
            return when (viewType) {
                VIEW_TYPE_CONNECT -> {
                    AudioMemberViewHolder(inflater.inflate(AudioLayoutIds.audioUnConnectedItemView))
                }
                VIEW_TYPE_ADD_MEMBER -> {
                    AudioMemberViewHolder(inflater.inflate(AudioLayoutIds.audioAddMemberItemView))
                }
                else -> {
                    AudioMemberViewHolder(inflater.inflate(AudioLayoutIds.audioItemView))
                }
            }
        }

        /**
         * get item view type from stateless
         * @param position position of item
         * @return view type
         */
        override fun getItemViewType(position: Int): Int {
            // Add-member entries are decided locally; every other item asks the view model for its
            // type.
            val bindData = this.getData()?.get(position) as Variant
            //map items marked with "view_type_add" are the add member entry
            if (bindData.type() == 8 && bindData.asMap().has("view_type_add")) {
                return VIEW_TYPE_ADD_MEMBER
            }
            // Builds a request map with the item under "user_index". The view model's answer is
            // read from the same map right after handle returns.
            val viewTypeMap = Variant.CREATOR.newMap()
            viewTypeMap.set("user_index", bindData)
            viewModel.handle(MSG_GET_INDEX_TYPE, viewTypeMap)
            //handle is connect state
            return if (viewTypeMap.has(INDEX_TYPE) && viewTypeMap.getInt(INDEX_TYPE) == 3) {
                // When INDEX_TYPE is missing or holds any other value, the item uses the normal
                // layout.
                VIEW_TYPE_CONNECT
            } else VIEW_TYPE_NORMAL
        }
    }

}
