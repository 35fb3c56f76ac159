/*
 * Shows a paged, filterable list of meeting rooms to book, built on EasyListFragment with
 * MeetingRoomFilter as the request and GetMeetingRoomListRsp as each page. The filter lives in the
 * activity-scoped BookMeetingViewModel, so the filter view, the refresh and load-more parameters
 * and every room cell read the same filter object. Filter edits from the filter view and updates
 * from RoomBookingService both end in onDataRefresh. Each response goes through createCells, which
 * picks which empty view to show, marks a highlighted room and may append a new-meeting cell on
 * the last page. onCreate must run before initView, because initView reads viewModel.
 */
package com.tencent.wework.enterprise.bookmeeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingRoomInfo
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.enterprise.bookmeeting.views.BookMeetingBookedInfo
import com.tencent.wework.enterprise.bookmeeting.views.BookMeetingFilterView
import com.tencent.wework.foundation.logic.RoomBookingService
import com.tencent.wework.foundation.model.pb.RoomBooking.GetMeetingRoomListRsp
import com.tencent.wework.foundation.model.pb.RoomBooking.MeetingRoomFilter
import com.tencent.wework.foundation.observer.IRoomBookingServiceObserver
import com.tencent.wework.statistics.SS
import unnamed.BookMeetingRoomCell
import unnamed.BookMeetingRoomListViewModel
import unnamed.BookMeetingViewModel
import unnamed.CorpManager
import unnamed.FriendsManager
import unnamed.ListCell
import unnamed.NewMeetingCell
import unnamed.ThreadUtil
import unnamed.ViewUtil
import unnamed.WwLog

class BookMeetingRoomListFragment : EasyListFragment<MeetingRoomFilter, GetMeetingRoomListRsp>() {

    companion object {
        const val TAG = "BookMeetingRoomListFragment"
    }

    /**
     * Set in onCreate from the host activity's ViewModelProvider; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BookMeetingViewModel
    /**
     * onNewMeetingClick reports its stat only when this is non-empty.
     */
    private var statSource = ""
    /**
     * A value of -1 means no highlight. The next createCells call consumes it and sets it back to
     * -1 about 20 ms later.
     */
    var highlightedRoomId: Long = -1

    /**
     * Turning on load more makes the base list page through getOffset, checkNoMore and
     * loadMoreParam below.
     */
    init {
        setEnableLoadMore(true)
    }

    override fun initTopBar(topBar: TopBarView) {
        ViewUtil.hide(topBar)
    }

    override fun initView(view: View) {
        super.initView(view)
        // The filter view starts from the shared filter, so it shows whatever an earlier screen
        // already chose.
        view.findViewById<BookMeetingFilterView>(R.id.book_meeting_filter_view).setMMeetingRoomFilter(getFilter())
        view.findViewById<BookMeetingFilterView>(R.id.book_meeting_filter_view).setMOnBookMeetingFilterCallback(
            object : BookMeetingFilterView.FilterCallback {
                override fun onFilterChanged(filter: MeetingRoomFilter) {
                    // The filter is stored before onDataRefresh runs, because refreshParam reads
                    // it back from the viewModel.
                    setFilter(filter)
                    WwLog.logInfo(
                        TAG,
                        "onFilterChanged data:${getFilter().date} | startTime:${getFilter().startTime} | duration:${getFilter().duration}| lastId:${getFilter().lastid}"
                    )
                    onDataRefresh()
                }
            })
        // The intent data on the shared viewModel decides whether the filter view starts from its
        // reset state.
        if (viewModel.getIntentData().needResetFilter()) {
            view.findViewById<BookMeetingFilterView>(R.id.book_meeting_filter_view).reset()
        }
        setupEmptyView()
        // Removed in onDestroyView, so data-change callbacks only trigger refreshes while the view exists.
        RoomBookingService.getService().addObserver(roomBookingObserver)

        view.findViewById<BookMeetingBookedInfo>(R.id.book_meeting_booked_info).bindData(viewModel.getIntentData())

        noMoreCell.customize { }

        // Passing a lambda re-runs updateEmptyView with the permission result. Other calls pass
        // null and only read the current answer.
        BookMeetingUtils.checkCanCreateRoom { updateEmptyView() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity scope means this instance is shared with the host activity rather than
        // owned by the fragment.
        viewModel = ViewModelProvider(activity!!).get(BookMeetingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.book_meeting_room_list_fragment, container, false)
        return root
    }

    override fun onDestroyView() {
        // This pairs with addObserver in initView, so callbacks that call requireView stop once
        // the view is gone.
        RoomBookingService.getService().removeObserver(roomBookingObserver)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        RoomBookingService.getService().removeObserver(roomBookingObserver)
    }

    /**
     * Sets up two empty views. The default one, with a create or contact-admin action, is for no
     * rooms at all; the filter one is for no match. Both stay hidden until createCells picks one.
     */
    private fun setupEmptyView() {
        requireView().findViewById<EmptyViewStub>(R.id.book_meeting_empty_view).setStyle(EmptyViewStub.STYLE_DEFAULT)
        requireView().findViewById<EmptyViewStub>(R.id.book_meeting_empty_view).inflate()
            .setImageResource(EmptyViewStub.VIEW_IMAGE, R.drawable.book_meeting_empty_icon)
            .setClickListener(EmptyViewStub.VIEW_ACTION) {
                onNewMeetingClick()
            }
        ViewUtil.setVisible(requireView().findViewById<EmptyViewStub>(R.id.book_meeting_empty_view), false)

        requireView().findViewById<EmptyViewStub>(R.id.book_meeting_filter_empty_view).setImageAndText(
            R.drawable.book_meeting_empty_icon,
            WwUtil.getStringRes(R.string.book_meeting_filter_empty_tip)
        )
        ViewUtil.setVisible(requireView().findViewById<EmptyViewStub>(R.id.book_meeting_filter_empty_view), false)

        updateEmptyView()
    }

    private fun updateEmptyView() {
        // The button label and the description come from the same permission check. With
        // permission the result is create_room plus desc_can_create; without it, contact_admin
        // plus desc_no_permission.
        var string = if (BookMeetingUtils.checkCanCreateRoom(null)) {
            R.string.book_meeting_empty_create_room
        } else {
            R.string.book_meeting_empty_contact_admin
        }
        var description = R.string.book_meeting_empty_desc_can_create
        if (!BookMeetingUtils.checkCanCreateRoom(null)) {
            description = R.string.book_meeting_empty_desc_no_permission
        }
        requireView().findViewById<EmptyViewStub>(R.id.book_meeting_empty_view)
            .setText(EmptyViewStub.VIEW_DESCRIPTION, description)
            .setText(EmptyViewStub.VIEW_ACTION, string)
    }

    private fun onNewMeetingClick() {
        // With permission this opens room creation; without it, the user is sent to pick an admin
        // to contact.
        if (BookMeetingUtils.checkCanCreateRoom(null)) {
            val intent = BookMeetingCreateActivity.createIntent(activity!!)
            WwUtil.startActivitySimple(activity!!, intent)
            if (statSource.isNotEmpty()) {
                SS.reportWithString(79505807, statSource, 1)
            }
        } else {
            openAdminSelectList()
        }
    }

    private fun openAdminSelectList() {
        val activity = activity
        // Nothing happens unless the host is a SuperActivity.
        if (activity is SuperActivity) {
            val api = FriendsManager.getService()
            api.openSelectAdminList(activity, 14, "")
        }
    }

    /**
     * Each callback reloads the list from the first page. Filter-option changes also rebuild the
     * filter view's time tab first, so the tab matches the new options.
     */
    private val roomBookingObserver = object : IRoomBookingServiceObserver {
        override fun OnRoomBookingDataUpdated() {
            WwLog.logInfo(TAG, "OnRoomBookingDataUpdated")
            onDataRefresh()
        }

        override fun OnRoomFilterOptionsUpdated() {
            WwLog.logInfo(TAG, "OnRoomFilterOptionsUpdated")
            requireView().findViewById<BookMeetingFilterView>(R.id.book_meeting_filter_view).updateTimeTab()
            onDataRefresh()
        }

        override fun OnRoomInfoListUpdated() {
            WwLog.logInfo(TAG, "OnRoomInfoListUpdated")
            onDataRefresh()
        }

        override fun OnRoomInfoOptionsUpdated() {
            WwLog.logInfo(TAG, "OnRoomInfoOptionsUpdated")
            onDataRefresh()
        }
    }

    override fun initViewModel(): EasyViewModel<MeetingRoomFilter, GetMeetingRoomListRsp> {
        // Scoped to this fragment, unlike the activity-scoped viewModel that holds the filter.
        return ViewModelProvider(this).get(BookMeetingRoomListViewModel::class.java)
    }

    /**
     * Both empty views are hidden first and only shown again for an empty first page. For example,
     * an empty refresh with cityid set shows the filter empty view, while an empty load-more page
     * shows neither.
     */
    override fun createCells(data: GetMeetingRoomListRsp, fromLoadMore: Boolean): List<ListCell<*>> {
        ViewUtil.setVisible(requireView().findViewById<EmptyViewStub>(R.id.book_meeting_empty_view), false)
        ViewUtil.setVisible(requireView().findViewById<EmptyViewStub>(R.id.book_meeting_filter_empty_view), false)
        if (data.meetingroomlist.infolist.isEmpty() && !fromLoadMore) {
            if (hasActiveFilter()) {
                ViewUtil.setVisible(requireView().findViewById<EmptyViewStub>(R.id.book_meeting_filter_empty_view), true)
            } else {
                ViewUtil.setVisible(requireView().findViewById<EmptyViewStub>(R.id.book_meeting_empty_view), true)
            }
        }
        val cells = mutableListOf<ListCell<*>>()
        var anchorIndex = -1
        for (info in data.meetingroomlist.infolist) {
            // Each room's info takes the current filter, so its cell reflects the chosen date and
            // time.
            val bookInfo = BookMeetingRoomInfo.createFromRoomInfo(info, viewModel)
            bookInfo.applyFilter(viewModel.getFilter())
            // anchorIndex is the room's position among this page's cells; the third room in the
            // page gives 2.
            if (highlightedRoomId == bookInfo.roomId) {
                bookInfo.anim = true
                anchorIndex = cells.size
            }
            cells.add(BookMeetingRoomCell(bookInfo, viewModel.getIntentData(), viewModel.getCellCallback()))
        }
        // The new-meeting cell goes only after the last page, and only if this page has rooms or
        // load more is adding to rows already shown. A final empty load-more page after earlier
        // rows still gets it.
        if (data.isend && ((fromLoadMore && !adapter.isEmpty()) || cells.size > 0)) {
            if (BookMeetingUtils.checkCanCreateRoom(null)) {
                val source = if (CorpManager.getService().isCurrentEnterpriseAdmin()) "adm_click_1_new_meetingroom" else "mem_click_1_new_meetingroom"
                cells.add(NewMeetingCell().setStatKey(source))
            }
        }
        // Scroll to the highlighted room once the list is laid out, then clear the highlight.
        ThreadUtil.postDelayed({
            if (anchorIndex >= 0) {
                recyclerView.scrollToPosition(anchorIndex)
            }
            // The highlight is cleared whether or not the room was found, so it applies to one
            // load only.
            highlightedRoomId = -1
        }, 20)
        return cells
    }

    override fun getOffset(data: GetMeetingRoomListRsp, fromLoadMore: Boolean): Any {
        // The response's lastid becomes the offset for the next page.
        return data.lastid
    }

    override fun checkNoMore(data: GetMeetingRoomListRsp, fromLoadMore: Boolean, mode: LoadMoreDirection): Boolean {
        // isend stops further load-more requests.
        return data.isend
    }

    override fun refreshParam(): MeetingRoomFilter {
        return getFilter()
    }

    override fun loadMoreParam(mode: LoadMoreDirection): MeetingRoomFilter {
        // Load more sends the same shared filter as refresh.
        return getFilter()
    }

    fun setFilter(filter: MeetingRoomFilter) {
        viewModel.setFilter(filter)
    }

    fun getFilter(): MeetingRoomFilter {
        return viewModel.getFilter()
    }

    // True when any filter beyond the date is set, so an empty result means "no match".
    private fun hasActiveFilter(): Boolean {
        // A filter with only the date set returns false here, so an empty first page shows the
        // create-room empty view.
        return getFilter().devicetype.isNotEmpty() ||
            getFilter().startTime != 0 ||
            getFilter().limit != 0 ||
            getFilter().cityid != 0L ||
            getFilter().buildid != 0L ||
            getFilter().floorid != 0L
    }
}
