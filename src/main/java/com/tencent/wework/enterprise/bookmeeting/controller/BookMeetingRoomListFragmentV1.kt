/*
 * Shows a paged list of meeting rooms and rebuilds the cells from each GetMeetingRoomListRsp page,
 * using the filter held in the activity-scoped BookMeetingViewModel. When the list ends and room
 * creation is allowed, it appends an add-room cell. A reload can come from the filter view, from
 * the RoomBookingService observer callbacks, or from notification-center events; initView
 * registers the observer and listener and onDestroy removes them. The booked callback installed in
 * onCreate turns a selection reported by the booking activity into a calendar event, a repeat
 * booking or a single booking, and pendingWrapper holds the result until a later event clears it.
 * onCreate must run before initView, which reads mViewModel.
 */
package com.tencent.wework.enterprise.bookmeeting.controller

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.EmptyViewStub
import com.tencent.wework.common.views.dropdown.DropdownMenu
import com.tencent.wework.common.web.JsWebLauncher
import com.tencent.wework.enterprise.bookmeeting.api.BookRoomToScheduleResult
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingInfoWrapper
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingIntentData
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingRoomInfo
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.enterprise.bookmeeting.views.BookMeetingBookedInfo
import com.tencent.wework.enterprise.bookmeeting.views.BookMeetingFilterView
import com.tencent.wework.foundation.logic.RoomBookingService
import com.tencent.wework.foundation.model.pb.RoomBooking
import com.tencent.wework.foundation.observer.IRoomBookingServiceObserver
import com.tencent.wework.friends.api.IFriends
import com.tencent.wework.statistics.Statistics2
import kotlin.jvm.internal.Ref
import unnamed.AccountManager
import unnamed.AccountManager2
import unnamed.AddRoomCell
import unnamed.BookMeetingRoomCell
import unnamed.BookMeetingRoomListViewModel
import unnamed.BookMeetingViewModel
import unnamed.CalendarEventLauncher
import unnamed.CalendarEventParams
import unnamed.ColorIds
import unnamed.ConflictInfoHolder
import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.FriendsApi
import unnamed.LayoutIds
import unnamed.ListCell
import unnamed.Logger3
import unnamed.MeetingTimeSlotHelper
import unnamed.MessageDelegate
import unnamed.RecurrenceUtil
import unnamed.RoomBookHelper
import unnamed.StatusBarUtil
import unnamed.StringIds
import unnamed.StringUtil
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.ViewIds2

class BookMeetingRoomListFragmentV1 :
    EasyListFragment<RoomBooking.MeetingRoomFilter, RoomBooking.GetMeetingRoomListRsp>() {

  /**
   * Scoped to the host activity, so the filter and intent data outlive this fragment's view. The
   * paging view model from initViewModel is a different, fragment-scoped object.
   */
  private lateinit var mViewModel: BookMeetingViewModel

  /**
   * Taken from the same activity owner and class as mViewModel, so both fields point to one
   * instance.
   */
  lateinit var oldViewModel: BookMeetingViewModel

  /**
   * Set by a single booking, or by a repeat booking that opened a jump URL. It is cleared at the
   * start of every booked callback and by the refund and book-meeting events. While it is
   * non-null, a refund event writes true into its payload.
   */
  private var pendingWrapper: BookMeetingInfoWrapper? = null

  /**
   * Remembers the booking activity passed to openScheduleRoom, so that calendar event 102 can
   * finish it later.
   */
  private var hostActivity: Activity? = null

  private lateinit var mDropdownMenu: DropdownMenu

  /**
   * Returns the fragment-scoped view model that drives EasyListFragment paging. It is separate
   * from the shared BookMeetingViewModel.
   */
  override fun initViewModel(): EasyViewModel<RoomBooking.MeetingRoomFilter, RoomBooking.GetMeetingRoomListRsp> =
      ViewModelProvider(this).get(BookMeetingRoomListViewModel::class.java)

  // 监听服务回调
  private val roomBookingObserver = object : IRoomBookingServiceObserver {
    // 回调数据更新
    override fun OnRoomBookingDataUpdated() {
      Logger3.logInfo(
          TAG,
          "OnRoomBookingDataUpdated"
      )
      // Every service callback just reloads the list with the current filter, so the service's
      // data and the list stay in step.
      onDataRefresh()
    }

    // 回调 筛选信息 options 更新
    override fun OnRoomFilterOptionsUpdated() {
      Logger3.logInfo(
          TAG,
          "OnRoomFilterOptionsUpdated"
      )
      // view is null once the fragment's view is gone. The safe calls then skip updateTimeTab, but
      // onDataRefresh below still runs.
      val filterView = view?.findViewById<BookMeetingFilterView>(ViewIds2.filter_view)
      filterView?.updateTimeTab()
      onDataRefresh()
    }

    // 回调 会议室列表数据更新
    override fun OnRoomInfoListUpdated() {
      Logger3.logInfo(
          TAG,
          "OnRoomInfoListUpdated"
      )
      onDataRefresh()
    }

    // 回调 会议室列表 options 更新
    override fun OnRoomInfoOptionsUpdated() {
      Logger3.logInfo(
          TAG,
          "OnRoomInfoOptionsUpdated"
      )
      onDataRefresh()
    }
  }

  // 获取当前过滤筛选条件
  var mFilter: RoomBooking.MeetingRoomFilter
    get() = mViewModel.getFilter()
    set(value) {
      // Writes through to the shared view model, so refreshParam, loadMoreParam and createCells
      // all read the same filter.
      mViewModel.setFilter(value)
    }

  /**
   * True if any device type, start time, limit, city, building or floor is set. Date and duration
   * are not checked, so a filter with only a date gives false and the plain empty view is shown.
   */
  private val hasFilterCondition: Boolean
    get() =
        (mFilter.devicetype.size != 0 || mFilter.startTime != 0 || mFilter.limit != 0 || mFilter.cityid != 0L || mFilter.buildid != 0L || mFilter.floorid != 0L)

  init {
    // Enabled in the constructor, so it is set before the base class builds its list.
    setEnableLoadMore(true)
  }

  // 列表创建
  override fun createCells(
      data: RoomBooking.GetMeetingRoomListRsp,
      isLoadMore: Boolean
  ): List<ListCell<out Any>> {
    // 刷新过空数据隐藏
    StatusBarUtil.setVisible(view?.findViewById<EmptyViewStub>(ViewIds2.empty_view), false)
    // Both empty views are hidden on every build. At most one is shown again, and only for an
    // empty first page.
    StatusBarUtil.setVisible(view?.findViewById<EmptyViewStub>(ViewIds2.filter_empty_view), false)
    // 处理空态信息
    if (data.meetingroomlist.infolist.size == 0 && !isLoadMore) {
      // An empty result under a filter shows the filter empty view. Without a filter it shows the
      // normal empty view with its create action.
      if (hasFilterCondition) {
        StatusBarUtil.setVisible(view?.findViewById<EmptyViewStub>(ViewIds2.filter_empty_view), true)
      } else {
        StatusBarUtil.setVisible(view?.findViewById<EmptyViewStub>(ViewIds2.empty_view), true)
      }
    }
    val cells: MutableList<ListCell<out Any>> = ArrayList()
    // -1 means no room in this page matched selectedRoomId. The delayed scroll lambda captures the
    // ref.
    val pos = Ref.IntRef().apply { element = -1 }
    data.meetingroomlist.infolist.forEach {
      val item =
          BookMeetingRoomInfo.createFromRoomInfo(
              it
          )
      // Each room is evaluated against the current filter before its cell is built.
      item.applyFilter(
          mViewModel.getFilter()
      )
      // pos records the match's index among the cells built in this call, taken before that cell
      // is added.
      if (selectedRoomId == item.roomId) {
        item.anim = true
        pos.element = cells.size
      }
      cells.add(
          BookMeetingRoomCell(
              item,
              mViewModel.getIntentData(),
              mViewModel.getCellCallback()
          )
      )
    }
    // The add-room cell goes only after the last page, and only when the list is non-empty.
    // Example: a final load-more page that returns 0 rooms onto an adapter of 20 rows still gets
    // the cell, while an empty first page does not.
    if (data.isend && ((isLoadMore && !adapter.isEmpty()) || cells.size > 0)) {
      // 最后一条addButton，有权限
      if (BookMeetingUtils.checkCanCreateRoom(
              null
          )
      ) {
        // Picks the admin or member statistics key for the cell.
        val textId = if (AccountManager.getService().isCurrentEnterpriseAdmin) {
          "adm_click_1_new_meetingroom"
        } else {
          "mem_click_1_new_meetingroom"
        }
        cells.add(AddRoomCell().withText(textId))
      }
    }

    // Delayed 20 ms so the returned cells are bound before scrolling. It runs even when pos is -1,
    // so selectedRoomId is still reset.
    ThreadUtil.postDelayed(
        { scrollToRoomPosition(pos) },
        20L
    )
    return cells
  }

  // 滚动到指定位置
  private fun scrollToRoomPosition(pos: Ref.IntRef) {
    if (pos.element >= 0) {
      recyclerView.scrollToPosition(pos.element)
    }
    // Reset after every build, so a selected room is scrolled to only once.
    selectedRoomId = -1L
  }

  // 获取翻页参数
  override fun getOffset(data: RoomBooking.GetMeetingRoomListRsp, fromLoadMore: Boolean): Any = data.lastid

  // 加载更多参数
  override fun loadMoreParam(scrollDirection: LoadMoreDirection): RoomBooking.MeetingRoomFilter =
      mFilter

  // 刷新
  override fun refreshParam(): RoomBooking.MeetingRoomFilter = mFilter

  // 加载结束
  override fun checkNoMore(
      data: RoomBooking.GetMeetingRoomListRsp,
      fromLoadMore: Boolean,
      scrollDirection: LoadMoreDirection
  ): Boolean = data.isend

  // 空数据点击
  private fun onEmptyActionClick(v: View?) {
    // With create permission it opens the room creation screen; otherwise it opens the admin
    // selection list.
    if (BookMeetingUtils.checkCanCreateRoom(
            null
        )
    ) {
      WwUtil.startActivitySafely(
          activity!!,
          BookMeetingCreateActivity.newIntent(
              activity!!
          )
      )
      // statEventKey stays empty until initView assigns it, and empty keys are not reported.
      if (statEventKey.isNotEmpty()) {
        Statistics2.reportCount(
            /* id = */ 79505807,
            /* key = */ statEventKey,
            /* value = */ 1
        )
      }
    } else {
      openAdminSelectList()
    }
  }

  fun openAdminSelectList() {
    // Only a SuperActivity host can open the admin list; any other host does nothing.
    if (activity is SuperActivity) {
      val friends: IFriends = FriendsApi.getService()
      friends.openSelectAdminList(activity as SuperActivity, 14, "")
    }
  }

  /**
   * Builds a menu with two items, ids 0 and 1. initView calls it, so each new view replaces
   * mDropdownMenu.
   */
  fun initDropdownMenuOnce() {
    mDropdownMenu = DropdownMenu(activity, WwUtil.getDimensionPixelSize(DimenIds.dropdown_menu_width))
    mDropdownMenu.setOnItemClickListener { _, _, _, _ -> }
    val items: MutableList<DropdownMenu.ItemData> = ArrayList()
    items.add(DropdownMenu.ItemData(DrawableIds2.top_bar_menu, WwUtil.getString(StringIds.dropdown_item_menu), 0))
    items.add(DropdownMenu.ItemData(DrawableIds2.top_bar_manage, WwUtil.getString(StringIds.dropdown_item_manage), 1))
    mDropdownMenu.setItems(items)
  }

  // list列表初始化
  override fun initView(view: View) {
    super.initView(view)
    // 视为进入过页面
    mViewModel.getIntentData().setEntered(true)
    Statistics2.reportCount(
        /* id = */ 79505807,
        /* key = */ "meetingbook_view",
        /* value = */ 1
    )
    initTopBar()
    initDropdownMenuOnce()
    val filterView = requireView().findViewById<BookMeetingFilterView>(ViewIds2.filter_view)
    filterView.setBackground(WwUtil.getDrawable(ColorIds.filter_view_background))
    // Key for the empty-view create click, chosen by admin status at view creation.
    statEventKey =
        if (AccountManager.getService().isCurrentEnterpriseAdmin)
          "adm_click_0_new_meetingroom"
        else
          "mem_click_0_new_meetingroom"
    // Paired with the unregister in onDestroy, which uses the same eventListener and eventNames.
    WwUtil.getNotificationCenter().register(
        eventListener, eventNames
    )

    // The filter view gets the current filter before its change callback is attached.
    filterView.mMeetingRoomFilter = mFilter
    filterView.mOnBookMeetingFilterCallback = object : BookMeetingFilterView.FilterCallback {
      override fun onFilterChanged(data: RoomBooking.MeetingRoomFilter) {
        // Stores the new filter in the shared view model, then reloads from the first page.
        mFilter = data
        Logger3.logInfo(
            TAG,
            "onFilterChanged data:" + mFilter.date +
                " | startTime:" + mFilter.startTime +
                " | duration:" + mFilter.duration +
                "| lastId:" + mFilter.lastid
        )
        onDataRefresh()
      }
    }
    // The filter is reset only when the intent data asks for it.
    if (mViewModel.getIntentData().shouldResetFilter()) {
      filterView.reset()
    }
    initEmptyView()
    // The observer stays attached until onDestroy, across view recreation.
    RoomBookingService.getService().addObserver(roomBookingObserver)
    val bookedInfo = requireView().findViewById<BookMeetingBookedInfo>(ViewIds2.booked_info)
    bookedInfo.bindData(mViewModel.getIntentData())
    noMoreCell.setStyle { }
    // The callback form reruns updateEmptyViewState. Elsewhere the check is called with null and
    // its Boolean result is used.
    BookMeetingUtils.checkCanCreateRoom {
      updateEmptyViewState()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Requests filter and room options with empty callbacks; their results are not handled here.
    RoomBookingService.getService()!!.UpdateRoomFilterOptions { }
    RoomBookingService.getService()!!.UpdateRoomOptions { }
    // Must be assigned here because initView and the filter accessors read it.
    mViewModel = ViewModelProvider(
        activity!!
    ).get(
        BookMeetingViewModel::class.java
    )

    oldViewModel = ViewModelProvider(
        activity!!
    ).get(
        BookMeetingViewModel::class.java
    )

    // Installed after oldViewModel is assigned, because the callback reads it.
    initBookedCallback()
  }

  // 预订页回调：按是否为周期会议选择预订方式
  private fun initBookedCallback() {
    // A BookMeetingIntentData in args[0] replaces the stored intent data before the selection is
    // read.
    oldViewModel.setBookedCallback { bookActivity: Activity?, args: Array<Any?> ->
      if (args.isNotEmpty() && args[0] is BookMeetingIntentData) {
        oldViewModel.setIntentData(args[0] as BookMeetingIntentData)
      }
      if (oldViewModel.getIntentData().getRepeatForSelect() == null) {
        Logger3.logInfo("BookMeeting", "BookMeetingActivity callback repeatForSelect is null")
      } else {
        Logger3.logInfo(
            "BookMeeting",
            "BookMeetingActivity callback repeatForSelect Type is " +
                oldViewModel.getIntentData().getRepeatForSelect()?.repeattype
        )
      }
      // Clears any earlier result before a new booking starts.
      pendingWrapper = null
      // With no selection the booking activity is just finished.
      if (oldViewModel.getIntentData().getSelectInfo() != null) {
        if (canBookMeeting()) {
          // Builds a schedule result from the intent data, then opens calendar event creation with
          // it.
          BookMeetingUtils.buildBookRoomToScheduleResult(oldViewModel.getIntentData()) { result: BookRoomToScheduleResult ->
            openScheduleRoom(bookActivity, result)
          }
        } else if (BookMeetingUtils.hasRepeat(oldViewModel.getIntentData().getRepeatForSelect())) {
          val req = RoomBooking.BookRepeatMeetingRoomReq()
          val info = oldViewModel.getIntentData().getSelectInfo()!!
          req.meetingroomid = info.getRoomId()
          req.startDate = info.getDate()
          req.startTime = MeetingTimeSlotHelper.slotToSeconds(info.getTimeSlot().startIndex)
          // endIndex + 1 makes the end slot inclusive. Example: slots 2 to 3 run from the start of
          // slot 2 to the start of slot 4.
          req.endTime = MeetingTimeSlotHelper.slotToSeconds(info.getTimeSlot().endIndex + 1)
          RoomBookingService.getService().BookRepeatMeetingRoom(req) { errorCode, errorMsg, rsp ->
            onBookRepeatMeetingRoomResult(bookActivity, errorCode, errorMsg, rsp)
          }
        } else {
          // A single booking keeps its wrapper for the later refund event, then closes the booking
          // activity.
          RoomBookHelper.bookRoom(oldViewModel.getIntentData().getSelectInfo()!!, false) { wrapper: BookMeetingInfoWrapper? ->
            pendingWrapper = wrapper
            if (bookActivity != null && !bookActivity.isFinishing) {
              bookActivity.finish()
            }
          }
        }
      } else if (bookActivity != null && !bookActivity.isFinishing) {
        bookActivity.finish()
      }
    }
  }

  private fun onBookRepeatMeetingRoomResult(
      bookActivity: Activity?,
      errorCode: Int,
      errorMsg: String?,
      rsp: RoomBooking.BookRepeatMeetingRoomRsp
  ) {
    // On success, a jump URL opens in a web page and keeps the wrapper. Without a URL, the book
    // info screen opens with the response's conflict info, but only while the fragment is
    // attached.
    if (errorCode == 0) {
      Statistics2.reportCount(79505807, "meeting_gzt_zq", 1)
      if (!WwUtil.isEmptyBytes(rsp.info?.jumpurl)) {
        JsWebLauncher.openUrl(activity, "", StringUtil.newUTF8String(rsp.info?.jumpurl))
        pendingWrapper = BookMeetingInfoWrapper.createRepeat(rsp.info)
      } else if (activity != null) {
        startActivity(
            BookMeetingBookInfoActivity.createIntent(
                activity!!,
                BookMeetingInfoWrapper.createRepeat(rsp.info),
                ConflictInfoHolder().apply { setConflictInfo(rsp.conflictinfo) }
            )
        )
      }
    } else if (!errorMsg.isNullOrEmpty()) {
      ToastUtil.show(errorMsg, 0)
    } else {
      ToastUtil.show(WwUtil.getString(StringIds.book_room_failed), 0)
    }
    // The list is refreshed and the booking activity finished whatever the outcome.
    refresh()
    if (bookActivity != null) {
      // Closes the booking activity that was passed in.
      if (!bookActivity.isFinishing) {
        bookActivity.finish()
      }
    }
  }

  /**
   * The title and action texts follow the current create permission.
   */
  private fun updateEmptyViewState() {
    val emptyViewEmpty = requireView().findViewById<EmptyViewStub>(ViewIds2.empty_view)
    val emptyResText = if (BookMeetingUtils.checkCanCreateRoom(
            null
        )
    ) {
      StringIds.empty_action_add_room
    } else {
      StringIds.empty_action_no_permission
    }
    val desResText =
        if (!BookMeetingUtils.checkCanCreateRoom(
                null
            )
        )
          StringIds.empty_desc_no_permission
        else
          StringIds.empty_desc_can_add
    emptyViewEmpty.setItemText(
        EmptyViewStub.ITEM_TITLE, desResText
    ).setItemText(
        EmptyViewStub.ITEM_ACTION, emptyResText
    )
  }

  // 空数据界面初始化
  private fun initEmptyView() {
    // Sets the style, image, click handler and title look of the normal empty view. Both empty
    // views start hidden, and createCells shows them.
    requireView().findViewById<EmptyViewStub>(ViewIds2.empty_view).setStyle(
        EmptyViewStub.STYLE_NORMAL
    )
    requireView().findViewById<EmptyViewStub>(ViewIds2.empty_view).prepare().setItemImage(
        EmptyViewStub.ITEM_IMAGE, DrawableIds2.empty_room_icon
    ).setItemClickListener(
        EmptyViewStub.ITEM_ACTION
    ) { onEmptyActionClick(it) }.setItemTextColor(
        EmptyViewStub.ITEM_TITLE, WwUtil.getColor(
        ColorIds.empty_action_text_color
    )
    ).setItemTextSize(
        EmptyViewStub.ITEM_TITLE, 16f
    )
    StatusBarUtil.setVisible(
        requireView().findViewById<EmptyViewStub>(ViewIds2.empty_view),
        false
    )
    requireView().findViewById<EmptyViewStub>(ViewIds2.filter_empty_view)
        .setIconAndText(
            DrawableIds2.filter_empty_icon,
            WwUtil.getString(
                StringIds.filter_empty_text
            )
        )
    StatusBarUtil.setVisible(
        requireView().findViewById<EmptyViewStub>(ViewIds2.filter_empty_view),
        false
    )

    updateEmptyViewState()
  }

  private fun initTopBar() {
    topBarView.setBarStyle(
        3
    )
    // Button 128 shows the manage icon only with create permission; otherwise it is set with icon
    // 0.
    topBarView.setButton(
        2, 0,
        StringIds.book_meeting_room_title
    )
    topBarView.setButton(
        1,
        DrawableIds2.top_bar_back,
        -1
    )
    if (BookMeetingUtils.checkCanCreateRoom(
            null
        )
    ) {
      topBarView.setButton(
          128,
          DrawableIds2.top_bar_manage,
          -1
      )
    } else {
      topBarView.setButton(
          128, 0, -1
      )
    }
    topBarView.setButton(
        8,
        DrawableIds2.top_bar_menu,
        null
    )
    // Every top bar click is routed to onTopBarButtonClick.
    topBarView.setOnButtonClickedListener(
        { view, id ->
          onTopBarButtonClick(
              view, id
          )
        }
    )
  }

  private fun canBookMeeting(): Boolean = true

  private fun onTopBarButtonClick(
      view: View?,
      id: Int
  ) {
    // Id 1 goes back and id 128 only reports a count; other ids, including 8, do nothing here.
    when (id) {
      1 -> {
        onBackClick()
      }

      128 -> {
        if (AccountManager.getService().isCurrentEnterpriseAdmin
        ) {
          Statistics2.reportCount(
              79505807,
              "adm_click_manmeetingroom",
              1
          )
        } else {
          Statistics2.reportCount(
              79505807,
              "mem_click_manmeetingroom",
              1
          )
        }
      }
    }
  }

  /**
   * register and unregister must receive this same array.
   */
  private val eventNames = arrayOf<String>(
      "event_complete_refund_apply",
      "event_topic_book_meeting",
      "event_topic_calendar_event"
  )

  /**
   * Forwards every notification-center event to dispatchRoomBookingEvent.
   */
  private val eventListener = MessageDelegate { eventName, eventCode, arg1, arg2, obj ->
    dispatchRoomBookingEvent(eventName, eventCode, arg1, arg2, obj)
  }

  private fun openScheduleRoom(
      activity: Activity?,
      data: BookRoomToScheduleResult
  ) {
    // Saved so that calendar event 102 can close this activity later.
    hostActivity = activity
    val showCreateCalendarEventReqParams = CalendarEventParams().apply {
      val roomInfo = data.roomInfo
      // Converts seconds to milliseconds, e.g. 3600 becomes 3,600,000.
      startTime = roomInfo.startTime * 1000L
      endTime = roomInfo.endTime * 1000L
      scene = 14
      title = WwUtil.getFormatString(StringIds.calendar_event_title_format, AccountManager2.getService().getLoginUserName())
      bookResult = data
    }
    CalendarEventLauncher.showCreateEvent(
        activity,
        showCreateCalendarEventReqParams
    )
  }

  companion object {
    const val TAG: String = "BookMeetingRoomListFragmentForTab"
  }

  private var statEventKey = ""

  /**
   * -1 means no room is waiting to be scrolled to.
   */
  private var selectedRoomId: Long = -1L

  fun refresh() {
    onDataRefresh()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = inflater.inflate(
      LayoutIds.fragment_book_meeting_room_list,
      container, false
  )

  override fun onDestroy() {
    super.onDestroy()
    // Removed here, not when the view is destroyed, matching registration across view recreation.
    RoomBookingService.getService().removeObserver(
        roomBookingObserver
    )
    WwUtil.getNotificationCenter().unregister(eventListener, eventNames)
  }

  private fun dispatchRoomBookingEvent(
      eventName: String?,
      eventCode: Int,
      arg1: Int,
      arg2: Int,
      obj: Any?
  ) {
    // For a refund event with a pending booking, true is written into obj[0] when obj is an array.
    // The list reloads after 500 ms and the wrapper is dropped.
    if (TextUtils.equals(
            "event_complete_refund_apply",
            eventName
        )
    ) {
      if (pendingWrapper != null) {
        @Suppress("UNCHECKED_CAST")
        (obj as? Array<Any?>)?.let { it[0] = true }
        ThreadUtil.post {
        }
      }
      ThreadUtil.postDelayed(
          { refresh() },
          500L
      )
      pendingWrapper = null
    }
    // Code 101 stores the room id for the next createCells scroll, and 106 reloads. Any code
    // clears pendingWrapper.
    if (TextUtils.equals(
            "event_topic_book_meeting",
            eventName
        )
    ) {
      when (eventCode) {
        101 -> {
          selectedRoomId = (obj as? RoomBooking.MeetingRoomConfig)?.meetingroomid ?: -1L
        }

        106 -> {
          refresh()
        }

        else -> {

        }
      }
      pendingWrapper = null
    } else if (TextUtils.equals(
            "event_topic_calendar_event",
            eventName
        )
    ) {
      // Code 102 reloads and closes the activity saved in openScheduleRoom if it is still open;
      // hostActivity itself is not cleared.
      if (eventCode == 102) {
        refresh()
        if (hostActivity != null && !hostActivity?.isFinishing!!) {
          hostActivity?.finish()
        }
      }
    }
  }
}
