/*
 * Shows a paged list of sent notification tasks, grouped under a header for each day, and lets the
 * user filter it by members and by send time. The Param read from the hosting activity's intent
 * picks the notification type and whether the filter tabs appear. Each filter choice updates
 * selectedUsers, selectedDepartments or filterCondition and then calls onDataRefresh.
 * buildNotificationListReq turns that state into the request that the view model loads, and
 * createCells turns the response into cells. The custom date picker works as a pop-up state
 * machine: pick a start, then an end limited by the start, then confirm to apply, or tap the mask
 * to discard the picks.
 */
package com.tencent.wework.edutrain.notification.contronller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.tencent.mail.calendar.model.CalendarDay
import com.tencent.mail.calendar.model.CalendarUtil
import com.tencent.mail.calendar.view.CalendarScrollView
import com.tencent.wework.common.controller.AbsIntentParam
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.list.sticky.StickyLinearLayoutManager
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.EnterpriseCustomerSwitchTabView
import com.tencent.wework.common.views.SwitchTab
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.TopBarView.TopBarButtonListener
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.contact.api.SelectFactoryConstant
import com.tencent.wework.edutrain.notification.model.NotificationSendRecordResponse
import com.tencent.wework.edutrain.notification.model.NotificationTask
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import com.tencent.weworklocal.foundation.model.User
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import unnamed.CalendarPopupAnimation
import unnamed.ColorRes
import unnamed.ConfigManager
import unnamed.ContactChooseCallback
import unnamed.ContactNavigator
import unnamed.DateHeaderCell
import unnamed.DateUtils
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.DrawableRes
import unnamed.LayoutIds
import unnamed.ListCell
import unnamed.Logger
import unnamed.MonthCalendarAdapter
import unnamed.NoMoreCell
import unnamed.NotificationSendRecordParam
import unnamed.NotificationTargetNames
import unnamed.NotificationTaskCell
import unnamed.NotificationTaskListener
import unnamed.NotificationViewModel
import unnamed.StringRes
import unnamed.TabItem
import unnamed.ThreadUtil
import unnamed.TimeFormatUtil
import unnamed.TipCell
import unnamed.ToastUtil
import unnamed.ViewIds
import unnamed.ViewUtil

class EduTrainNotificationSendRecordFragment() :
    EasyListFragment<NotificationSendRecordParam, NotificationSendRecordResponse>(),
    NotificationTaskListener,
    TopBarButtonListener, View.OnClickListener {

    /**
     * Selected range bounds in milliseconds while the picker is open; 0 means nothing is selected,
     * which updateDateText shows as "not selected".
     */
    var startTime: Long = 0
    var endTime: Long = 0
    private var param: Param? = null
    /**
     * One-shot flag. The first layout change fits the calendar container to the month height, then
     * clears this flag so later layouts leave the height alone.
     */
    private var autoScrollEnabled: Boolean = true
    private var monthHeight: Int = 0
    /**
     * Last confirmed range. showDatePicker restores it only when both values are positive.
     */
    private var savedStartTime: Long = 0
    private var savedEndTime: Long = 0
    /**
     * Tells onDateSelected whether a tapped day sets startTime or endTime.
     */
    var datePickType: Int = DatePickType.START
    /**
     * Created on first access, so it is only built when the list base class asks for it through
     * initViewModel.
     */
    val viewModel: NotificationViewModel by lazy {
        ViewModelProvider(this).get(
            NotificationViewModel::class.java
        )
    }

    private var calendarView: CalendarScrollView? = null
    private var progressView: View? = null
    private var startDateLayout: View? = null
    private var endDateLayout: View? = null
    private var submitView: View? = null
    private var cancelView: View? = null
    private var startTabText: ConfigurableTextView? = null
    private var startDateText: ConfigurableTextView? = null
    private var endTabText: ConfigurableTextView? = null
    private var endDateText: ConfigurableTextView? = null
    private var calendarContainer: View? = null
    private var monthAnimation: CalendarPopupAnimation? = null
    private var calendarAdapter: MonthCalendarAdapter? = null

    /**
     * Current member-filter selection. launchMemberSelector replaces it, and getSelectedIds and
     * getSelectedNamesText read it.
     */
    var selectedUsers: ArrayList<IContactItem>? = ArrayList()
    var selectedDepartments: ArrayList<IContactItem>? = ArrayList()
    /**
     * Item type preselected in the send-time dialog; 1 is the "all" entry. Option 5 is only stored
     * once a custom range is confirmed in applyDateRange.
     */
    private var selectedFilterIndex: Int = 1
    /**
     * Starts non-null and is never set to null in this class, which the !! in onUsersSelected
     * relies on.
     */
    private var filterCondition: WwCustomer.MsgListFilterCondition? =
        WwCustomer.MsgListFilterCondition()

    companion object {
        private val VIEW_TYPE_DEFAULT = 0
        private val VIEW_TYPE_SELF = 1
        private val TAG = "EduTrainNotificationSendRecordFragment"

        // Hosts this fragment inside BaseContentActivity by class name and puts the Param into the
        // intent, where initView reads it back.
        fun buildIntent(context: Context, param: Param): Intent {
            val intent = Intent(context, BaseContentActivity::class.java)
            intent.putExtra("fragment_class", EduTrainNotificationSendRecordFragment::class.java.name)
            param.putIntent(intent);
            return intent
        }

        fun getDefaultViewType(): Int {
            return VIEW_TYPE_SELF
        }
    }

    interface DatePickType {
        /**
         * Integer constants for datePickType: 1 picks the start day, 2 the end day.
         */
        companion object VALUES {
            val START = 1
            val END = 2
        }
    }


    class Param() : AbsIntentParam() {
        var notificationType: Int = 0
        var viewType: Int = 0

        /**
         * Reads the fields in the same order writeToParcel writes them: notificationType first,
         * then viewType.
         */
        constructor(parcel: Parcel) : this() {
            notificationType = parcel.readInt()
            viewType = parcel.readInt()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(notificationType)
            parcel.writeInt(viewType)
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                return Param(parcel)
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }

    init {
        // Turns on paging, so EasyListFragment calls loadMoreParam and checkNoMore after each
        // page.
        enableLoadMore = true
        noMoreCell = NoMoreCell { }
        emptyCell.configure { }
    }

    override fun initViewModel(): EasyViewModel<NotificationSendRecordParam, NotificationSendRecordResponse> {
        return viewModel
    }

    /**
     * Paging stops when the server marks the response finished; the load direction is ignored.
     */
    override fun checkNoMore(
        data: NotificationSendRecordResponse,
        fromLoadMore: Boolean, scrollDirection: LoadMoreDirection
    ): Boolean {
        return data.isFinished
    }

    /**
     * Builds one page of cells. A date header goes before each task whose send day differs from
     * the previous header's day. For example, tasks sent on day A, A, B give header A, task, task,
     * header B, task. The logic assumes that tasks on the same day arrive next to each other.
     */
    override fun createCells(
        data: NotificationSendRecordResponse,
        isLoadMore: Boolean
    ): List<ListCell<*>> {
        val result = ArrayList<ListCell<*>>()
        val taskList = data.tasks
        Logger.log(TAG, "[CreateTemplateNotiMassSend createcell] size", data.tasks.size)
        // Starts at 0, so the first task gets a header unless its sendTime falls on the same day
        // as 0.
        var lastTime: Long = 0

        for (task in taskList) {
            // a date header is inserted whenever the day changes
            if (!TimeFormatUtil.isSameDay(lastTime, task.sendTime)) {
                lastTime = task.sendTime
                result.add(DateHeaderCell(lastTime))
            }
            result.add(NotificationTaskCell(task, this))
        }
        // The end tip is added only on the last page and only when it has content. It is centred
        // with 50 dp of bottom padding.
        if (data.isFinished && data.endTip != null && data.endTip.isNotEmpty()) {
            val tipText = data.endTip.toUtf8String()
            val tip = TipCell.create(tipText, paddingBottom = WwUtil.dpToPxInt(50f), gravity = Gravity.CENTER)
            result.add(tip)
        }
        return result;
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        // The Param must be read before initTabs and the request builders, because they branch on
        // its viewType and notificationType.
        val arguments = (activity?.intent)
        if (arguments != null) {
            param = AbsIntentParam.fromIntent<Param>(arguments) as Param?
        }

        // Order matters: tabs depend on param, the range is zeroed so the picker starts "not
        // selected", and then the picker views are bound.
        initTabs()
        resetDateRange()
        initViews()
    }

    override fun onClick(p0: View?) {
        val viewId = p0?.id

        when (viewId) {
            // Start tab: widen the calendar back to the full valid window, since an end pick may
            // have narrowed it. Then highlight the start tab and select the current start day.
            ViewIds.start_date_layout -> {
                if (isRangeSelectable()) {
                    updateValidRange()
                }
                highlightStartTabColors()
                datePickType = DatePickType.START
                updateVisibleTabs(startTime)
            }

            ViewIds.end_date_layout -> {
                // End tab: switchToEndPick narrows the selectable days according to the chosen
                // start.
                switchToEndPick()
            }

            ViewIds.date_confirm_button -> {
                // The bounds are checked in seconds. An invalid range keeps the picker open with a
                // toast and changes no saved or filter state.
                if (!checkDateRangeValid((startTime / 1000).toInt(), (endTime / 1000).toInt())) {
                    return
                }
                // The confirmed range is saved before it is applied, so the next showDatePicker
                // reopens with it.
                savedStartTime = startTime
                savedEndTime = endTime
                hideDatePicker()
                applyDateRange(startTime, endTime)
            }

            // Tapping the mask discards unconfirmed picks by reloading start and end from the
            // applied filter range.
            ViewIds.date_picker_mask -> {
                hideDatePicker()
                loadTimeRangeFromFilter()
            }
        }
    }

    /**
     * Limits end choices to the window that starts at startTime, then selects the current end day.
     * The calendar is re-laid out 500 ms later; calendarView!! throws if the views were never
     * bound.
     */
    fun switchToEndPick() {
        if (isRangeSelectable()) {
            updateSelectableRange()
        }
        highlightEndTabColors()
        datePickType = DatePickType.END
        updateVisibleTabs(endTime)
        ThreadUtil.postDelayMainThread({
            calendarView!!.refreshLayout()
        }, 500L)
    }

    /**
     * Resets the pick type so the next opening begins on the start tab, then hides the pop-up.
     */
    fun hideDatePicker() {
        datePickType = DatePickType.START
        ViewUtil.hide(progressView)
    }

    fun initViews() {
        // Views are looked up through the activity, not the fragment's own view, so they must
        // exist in the activity's hierarchy when this runs.
        progressView = SuperActivity.findViewById(activity, ViewIds.date_picker_layout)
        cancelView = SuperActivity.findViewById(activity, ViewIds.date_picker_mask)
        calendarView = SuperActivity.findViewById(activity, ViewIds.calendar_scroll_view)
        calendarContainer = SuperActivity.findViewById(activity, ViewIds.calendar_container)
        startDateLayout = SuperActivity.findViewById(activity, ViewIds.start_date_layout)
        startDateLayout?.setOnClickListener(this)
        startTabText = SuperActivity.findViewById(activity, ViewIds.start_date_label)
        startDateText = SuperActivity.findViewById(activity, ViewIds.start_date_text)
        endDateLayout = SuperActivity.findViewById(activity, ViewIds.end_date_layout)
        endDateLayout?.setOnClickListener(this)
        endTabText = SuperActivity.findViewById(activity, ViewIds.end_date_label)
        endDateText = SuperActivity.findViewById(activity, ViewIds.end_date_text)
        submitView = SuperActivity.findViewById(activity, ViewIds.date_confirm_button)

        calendarAdapter = MonthCalendarAdapter(activity).apply { setShowOutsideDays(false) }
        calendarAdapter?.setShowEventDot(false)
        // swallow clicks on the calendar area so they don't reach the mask behind it
        calendarContainer?.setOnClickListener { }
        calendarView?.setAdapter(calendarAdapter)
        // The initial upper bound is one day ago, so the latest selectable day is yesterday.
        // updateValidRange and updateSelectableRange later move both bounds.
        calendarView?.setInVaildEndTimeStamp(daysAgoToTimestamp(1))
        calendarAdapter?.setSelectMode(1)
        calendarAdapter?.setCalendarView(calendarView)
        calendarAdapter?.setEnableInVaildSelectDate(isRangeSelectable())
        calendarAdapter?.setInVaildEndTimeStamp(daysAgoToTimestamp(1))
        calendarView?.setSeletedDayChangeAuto(false)

        startDateLayout?.setOnClickListener(this)
        endDateLayout?.setOnClickListener(this)
        cancelView?.setOnClickListener(this)
        submitView?.setOnClickListener(this)

        calendarView?.setDateActionListener(object : CalendarScrollView.DateActionListener {
            // Both picks store the day's timestamp, but the end pick adds 86,399,000 ms (23 h 59
            // min 59 s) so the range covers the whole end day. The text still shows the day
            // itself.
            override fun onDateSelected(year: Int, month: Int, day: CalendarDay, view: View) {
                calendarAdapter?.setSelectedDay(year, month, day.getDay())
                val timestamp = DateUtils.getTimestamp(year, month, day.getDay())
                if (datePickType == DatePickType.START) {
                    startTime = timestamp
                    updateDateText(timestamp, DatePickType.START)
                } else if (datePickType == DatePickType.END) {
                    // the end time covers the whole selected day
                    endTime = 86399000L + timestamp
                    updateDateText(timestamp, DatePickType.END)
                }
            }

            override fun onDateClick(date: CalendarDay, view: View) {
            }

            // Each month switch animates the container from the last known height to the new
            // month's height.
            override fun onMonthChanged(month: Int, year: Int) {
                animateCalendarHeight()
            }

            override fun onDayLongClick(year: Int, month: Int, day: CalendarDay, view: View) {
            }
        })

        // Picks a toast for a disabled day. During a start pick it shows the general range tip.
        // During an end pick it shows the "before start" tip for days before startTime. It shows
        // the "range exceeded" tip for days within the last 180 days before now, which lie past
        // the 29-day window. Anything else gets the range tip with 7 as its argument.
        calendarView?.setInvalidDateClickListener { timestamp ->
            if (datePickType == DatePickType.START) {
                ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringRes.date_select_range_tip), Toast.LENGTH_SHORT)
            } else if (timestamp < startTime) {
                ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringRes.date_before_start_tip), Toast.LENGTH_SHORT)
            } else if (timestamp >= daysAgoToTimestamp(180) && timestamp < TimeFormatUtil.now()) {
                ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringRes.date_range_exceed_tip), Toast.LENGTH_SHORT)
            } else {
                ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringRes.date_select_range_tip, 7), Toast.LENGTH_SHORT)
            }
        }

        calendarContainer?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // Reads the month height from the fragment's view, so this relies on the fragment
                // view existing when the container lays out.
                monthHeight = requireView().findViewById<CalendarScrollView>(ViewIds.calendar_scroll_view).currentMonthHeight
                // fit the container to the month height once, after the first layout
                if (autoScrollEnabled) {
                    // The height is applied 200 ms later, outside the layout pass, and the
                    // listener then removes itself so it runs only once.
                    calendarContainer?.postDelayed({
                        val layoutParams = calendarContainer?.layoutParams
                        if (layoutParams != null) {
                            layoutParams.height = monthHeight
                        }
                        calendarContainer?.layoutParams = layoutParams
                    }, 200L)
                    autoScrollEnabled = false
                    calendarContainer?.removeOnLayoutChangeListener(this)
                }
            }
        })

        // The picker starts hidden; showDatePicker reveals it.
        ViewUtil.hide(progressView)
    }

    fun showDatePicker() {
        ViewUtil.show(progressView)

        // The default start is one day ago unless a confirmed range exists. endTime is left as is,
        // so after resetDateRange it stays 0 and shows as "not selected".
        startTime = this.daysAgoToTimestamp(1)
        if (savedStartTime > 0 && savedEndTime > 0) {
            startTime = savedStartTime
            endTime = savedEndTime
        }

        updateDateText(startTime, DatePickType.START)
        updateDateText(endTime, DatePickType.END)

        // Reapplies the full valid window in case an earlier end pick left the narrower one in
        // place.
        if (isRangeSelectable()) {
            updateValidRange()
        }

        updateVisibleTabs(startTime)
        if (shouldScrollToStart()) {
            scrollCalendarTo(startTime)
        }

        highlightStartTabColors()

        // Re-lays out the calendar after 500 ms, once the pop-up is shown.
        ThreadUtil.postDelayMainThread({
            calendarView?.refreshLayout()
        }, 500L)
    }

    /**
     * Takes seconds. End 0 means no end was picked, and start after end is rejected. Spans of
     * 2,592,000 s (30 days) or more are rejected. For example, an end picked 29 days after a
     * midnight start gives 29 × 86,400 + 86,399 = 2,591,999 s, which just passes.
     */
    fun checkDateRangeValid(start: Int, end: Int): Boolean {
        if (end == 0) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringRes.end_date_empty_tip), Toast.LENGTH_SHORT)
            return false
        }
        if (start > end) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringRes.start_after_end_tip), Toast.LENGTH_SHORT)
            return false
        }
        if (end - start >= 3600 * 24 * 30) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringRes.date_range_exceed_tip), Toast.LENGTH_SHORT)
            return false
        }
        return true
    }


    override fun initTopBar(topBarView: TopBarView) {
        topBarView.setDefaultStyle(getTopBarTitle(), false);
        topBarView.setOnButtonClickedListener(this);
    }

    fun getTopBarTitle(): String {
        val title: String
        if (isViewTypeSelf()) {
            title = WwUtil.getString(StringRes.send_record_title_view_other, NotificationTargetNames.getName(getNotificationType()))
        } else {
            title = WwUtil.getString(StringRes.send_record_title, NotificationTargetNames.getName(getNotificationType()))
        }
        return title;
    }

    override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
        when (buttonID) {
            // Button id 1 closes the hosting activity.
            1 -> {
                activity?.finish();
            }
        }
    }

    fun getNotificationType(): Int {
        // With no Param this falls back to type 1, the same default buildNotificationListReq uses.
        return if (param != null) {
            param!!.notificationType;
        } else {
            1;
        }
    }

    fun isViewTypeSelf(): Boolean {
        // A missing Param counts as VIEW_TYPE_DEFAULT, so the filter tabs stay hidden.
        return (param?.viewType ?: VIEW_TYPE_DEFAULT) == VIEW_TYPE_SELF
    }


    override fun refreshParam(): NotificationSendRecordParam {
        val req: WwCustomer.GetNotificationListReq = this.buildNotificationListReq()

        return NotificationSendRecordParam(req)
    }

    /**
     * The next page uses the same request as a refresh; EasyListFragment gets the paging position
     * from getOffset instead.
     */
    override fun loadMoreParam(scrollDirection: LoadMoreDirection): NotificationSendRecordParam {
        return refreshParam()
    }

    /**
     * Builds the list request. For VIEW_TYPE_DEFAULT it sets only the type, with viewOther 0. Any
     * other viewType, including a missing Param (null never equals 0), sets viewOther 1 and adds
     * the selected member and department ids. It also adds a time range when both bounds are
     * positive.
     */
    fun buildNotificationListReq(): WwCustomer.GetNotificationListReq {
        val notificationReq = WwCustomer.GetNotificationListReq()
        if (param?.viewType == VIEW_TYPE_DEFAULT) {
            notificationReq.filter = WwCustomer.NotiFilter()
            notificationReq.filter.type = param?.notificationType ?: 1;
            notificationReq.filter.viewOther = 0;
        } else {
            notificationReq.filter = WwCustomer.NotiFilter()
            notificationReq.filter.type = param?.notificationType ?: 1;
            notificationReq.filter.viewOther = 1;
            notificationReq.filter.viewVids = getSelectedIds(true);
            notificationReq.filter.viewPartyids = getSelectedIds(false);
            // A range is forwarded only when both bounds are positive, so the "all" option's fresh
            // TimeRange or a half-set range adds no time limit.
            val filter = filterCondition?.takeIf {
                (it.timeRange?.startTime ?: 0) > 0 && (it.timeRange?.endTime ?: 0) > 0
            }
            if (filter != null) {
                notificationReq.filter.beginTime = (filter.timeRange?.startTime ?: 0).toLong()
                notificationReq.filter.endTime = (filter.timeRange?.endTime ?: 0).toLong()
            }
        }
        return notificationReq
    }

    /**
     * true returns the item ids of the selected users, false those of the selected departments; a
     * null list gives an empty array.
     */
    fun getSelectedIds(isVidOrPartyId: Boolean): LongArray {
        val ids = ArrayList<Long>()
        if (isVidOrPartyId) {
            for (user in selectedUsers.orEmpty()) {
                ids.add(user.itemId)
            }
        } else {
            for (depart in selectedDepartments.orEmpty()) {
                ids.add(depart.itemId)
            }
        }
        return ids.toLongArray()
    }

    /**
     * Returns the number of days back the calendar allows, from the system config option
     * "behavior_data_interval". The first option with that key decides: a numeric value is used as
     * is, and anything else gives 60. If the key is missing, the result is also 60.
     */
    fun getBehaviorDataInterval(): Int {
        val options = ConfigManager.get().systemconfig_Proxy.options
        if (options.isNotEmpty()) {
            for (option in options) {
                if (option == null || !StringUtil.isEqual(option.key, "behavior_data_interval")) {
                    continue
                }
                Logger.info(TAG, "getBoolValueFromSystemConfigOptions ", "behavior_data_interval", option.value)
                var interval = 60
                if (StringUtil.isNumeric(option.value)) {
                    interval = Integer.valueOf(option.value)
                }
                return interval
            }
        }
        return 60
    }

    /**
     * Marks the start tab as active and the end tab as inactive; highlightEndTabColors does the
     * reverse.
     */
    fun highlightStartTabColors() {
        if (startTabText != null) {
            startTabText!!.setTextColor(WwUtil.getColorFallback(ColorRes.date_tab_selected))
        }
        if (startDateText != null) {
            startDateText!!.setTextColor(WwUtil.getColorFallback(ColorRes.date_tab_selected))
        }
        if (endTabText != null) {
            endTabText!!.setTextColor(WwUtil.getColorFallback(ColorRes.date_tab_normal))
        }
        if (endDateText != null) {
            endDateText!!.setTextColor(WwUtil.getColorFallback(ColorRes.date_tab_normal))
        }
    }

    fun highlightEndTabColors() {
        if (startTabText != null) {
            startTabText!!.setTextColor(WwUtil.getColorFallback(ColorRes.date_tab_normal))
        }
        if (startDateText != null) {
            startDateText!!.setTextColor(WwUtil.getColorFallback(ColorRes.date_tab_normal))
        }
        if (endTabText != null) {
            endTabText!!.setTextColor(WwUtil.getColorFallback(ColorRes.date_tab_selected))
        }
        if (endDateText != null) {
            endDateText!!.setTextColor(WwUtil.getColorFallback(ColorRes.date_tab_selected))
        }
    }

    /**
     * Stores the chosen ids in filterCondition.creator, relabels the member tab and reloads. The
     * request itself reads ids from selectedUsers and selectedDepartments, which the caller has
     * already replaced.
     */
    private fun onUsersSelected(
        selectedContacts: List<IContactItem>,
        departs: List<IContactItem>,
        memberids: List<Long>,
        partyids: List<Long>
    ) {
        val filterData = WwCustomer.UsersAndPartiesData()
        filterData.vids = WwUtil.listToLongArray(memberids)
        filterData.partyIds = WwUtil.listToLongArray(partyids)
        filterCondition!!.creator = filterData

        setTabTitle(0, getSelectedNamesText())

        onDataRefresh();
    }

    /**
     * Builds the member tab label: department names first, then user display names, joined by
     * commas. With nothing selected it shows the default member-filter title.
     */
    fun getSelectedNamesText(): String {
        val memberCount = WwUtil.getCollectionSize(selectedUsers)
        val departCount = WwUtil.getCollectionSize(selectedDepartments)

        if (memberCount <= 0 && departCount <= 0) {
            return WwUtil.getString(StringRes.member_selection_left_title)
        }

        val sb = StringBuilder("")

        for (item in selectedDepartments.orEmpty()) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            val name = ContactNavigator.get().getDepartmentDisplayName(item.getDepartmentId())
            sb.append(name)
        }

        for (item in selectedUsers.orEmpty()) {
            if (sb.isNotEmpty()) {
                sb.append(",")
            }
            val name = (item.user as? User)?.displayName;
            sb.append(name)
        }

        return sb.toString()
    }

    /**
     * Relabels a filter tab by index (0 = members, 1 = send time); requireView throws if the
     * fragment view is gone.
     */
    fun setTabTitle(index: Int, title: String) {
        val tab = requireView().findViewById<SwitchTab>(ViewIds.switch_tab)
        val tabView: EnterpriseCustomerSwitchTabView = WwUtil.castTo(tab.getTabView(index))
        tabView.setTitle(title, DrawableRes.tab_arrow_icon)
    }

    /**
     * Sets a time filter from the start of the day `days` ago up to now() plus 86,399,000 ms, then
     * reloads. For example, days = 6 covers the six previous days plus today, which is the 7-day
     * option.
     */
    fun setRecentDaysFilter(days: Int) {
        val startTime = daysAgoToTimestamp(days)
        // start of that day
        val cal = Calendar.getInstance()
        cal.time = Date(startTime)
        // Calendar.MONTH is zero-based, so one is added before the value is passed to
        // getTimestamp.
        val start = DateUtils.getTimestamp(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        )
        // end of today
        var end = TimeFormatUtil.now()
        end += (3600 * 24 - 1) * 1000
        val timeRange = WwCustomer.TimeRange()
        // The filter stores seconds, so the millisecond values are divided by 1000.
        timeRange.startTime = (start / 1000).toInt()
        timeRange.endTime = (end / 1000).toInt()
        filterCondition?.timeRange = timeRange
        onDataRefresh()
    }

    override fun onOpenTaskDetail(task: NotificationTask) {
        // Does nothing if the fragment is no longer attached to a context.
        val context = context ?: return
        WwUtil.startActivity(context, EduTrainNotificationSendRecordDetailFragment.buildIntent(context, task))
    }

    @Suppress("UNCHECKED_CAST")
    fun initTabs() {
        // The filter tab bar is shown only for VIEW_TYPE_SELF; in the other case no tabs or
        // listeners are set up.
        ViewUtil.setVisible(view?.findViewById<SwitchTab>(ViewIds.switch_tab), isViewTypeSelf());

        if (isViewTypeSelf()) {
            val tabsData = arrayOfNulls<EnterpriseCustomerSwitchTabView>(2)

            tabsData[0] = EnterpriseCustomerSwitchTabView(getActivity())
            tabsData[0]!!.setTabIndex(0)
            tabsData[0]!!
                .setTitle(WwUtil.getString(StringRes.member_selection_left_title), DrawableRes.tab_arrow_icon)

            tabsData[1] = EnterpriseCustomerSwitchTabView(getActivity())
            tabsData[1]!!.setTabIndex(1)
            tabsData[1]!!
                .setTitle(WwUtil.getString(StringRes.send_time_filter_title), DrawableRes.tab_arrow_icon)

            val tab = view?.findViewById<SwitchTab>(ViewIds.switch_tab)
            tab?.setTabView(tabsData as Array<TabItem>)

            val switchTab = view?.findViewById<SwitchTab>(ViewIds.switch_tab)
            switchTab?.setTabChangeListener(object : SwitchTab.OnTabChangeListener {
                // Tab 0 opens the member selector and tab 1 the send-time dialog. Tapping the
                // already-active tab again does the same, so the user can change a filter without
                // switching tabs.
                override fun onTabChanged(preIndex: Int, curIndex: Int) {
                    if (curIndex == 0) {
                        launchMemberSelector();
                    } else if (curIndex == 1) {
                        showRecentFilterDialog();
                    }
                }

                override fun onTabRepeatedTaped(position: Int) {
                    if (position == 0) {
                        launchMemberSelector();
                    } else if (position == 1) {
                        showRecentFilterDialog();
                    }
                }

                override fun onTabDoubleTaped(position: Int) {

                }
            })

        }
    }

    private fun launchMemberSelector() {
        val selectParam = ContactNavigator.get().obtainParam_DistributionServiceMemberSelectListActivity(null, object : ContactChooseCallback {

            // A cancelled selection leaves the current filter untouched. Otherwise items of type 1
            // count as users and type 2 as departments; other types are dropped. The new picks
            // replace the old selection completely before onUsersSelected reloads.
            override fun onSelectReulst(activity: Activity, isCanceled: Boolean, contactItems: Array<IContactItem>) {

                if (isCanceled) {
                    return
                }

                val allSelectedContacts = ArrayList<IContactItem>()
                val selectedDepartmentItems = ArrayList<IContactItem>()
                val selectedUserVids = ArrayList<Long>()
                val selectedDepartmentItemIds = ArrayList<Long>()

                for (contactItem in contactItems) {
                    if (contactItem.type == 1) {
                        allSelectedContacts.add(contactItem)
                        selectedUserVids.add(contactItem.itemId)
                    } else if (contactItem.type == 2) {
                        selectedDepartmentItemIds.add(contactItem.itemId)
                        selectedDepartmentItems.add(contactItem)
                    }
                }

                selectedUsers?.clear()
                selectedDepartments?.clear()
                selectedUsers?.addAll(allSelectedContacts)
                selectedDepartments?.addAll(selectedDepartmentItems)

                onUsersSelected(allSelectedContacts, selectedDepartmentItems,
                    selectedUserVids, selectedDepartmentItemIds
                )
            }
        });
        selectParam.indexDataType = SelectFactoryConstant.IndexDataType.Department.ordinal
        selectParam.isMultiSelect = true
        selectParam.showDepartment = true
        selectParam.title = getSelectionTitle()
        selectParam.showSearchBar = true
        selectParam.showSelectedBar = true
        selectParam.multiSelectViewState = SelectFactoryConstant.MultiSelectViewState.AlwaysVisible.ordinal
        // Empty selection is allowed, which clears the member filter and resets the tab label.
        selectParam.allowEmptySelect = true
        selectParam.selectScene = 2
        // The current users and departments are preselected so the picker opens with the active
        // filter.
        val selectedData: ArrayList<IContactItem> = ArrayList<IContactItem>()
        selectedUsers?.let { selectedData.addAll(it) }
        selectedDepartments?.let { selectedData.addAll(it) }
        selectParam.selectedItems = selectedData.toTypedArray()
        val rootDepartment = CustomerServiceToolService.getService().DefaultOwnerAdminGroup()
        WwUtil.startActivityFromFragment(
            this,
            ContactNavigator.get().obtainIntent_CustomerServiceRuleMemberSelectListActivity(getActivity(), selectParam, 1, rootDepartment)
        );

    }

    fun getSelectionTitle(): String {
        return WwUtil.getString(StringRes.member_select_title)
    }

    private fun showRecentFilterDialog() {
        val dialogList = ArrayList<DialogItem>()

        dialogList.add(DialogItem(WwUtil.getString(StringRes.send_time_filter_all), 1))
        dialogList.add(DialogItem(WwUtil.getString(StringRes.send_time_filter_today), 2))
        dialogList.add(DialogItem(WwUtil.getString(StringRes.send_time_filter_7_days), 3))
        dialogList.add(DialogItem(WwUtil.getString(StringRes.send_time_filter_30_days), 4))
        dialogList.add(DialogItem(WwUtil.getString(StringRes.send_time_filter_custom), 5))

        // Shows the five send-time options with selectedFilterIndex checked; the callback rewrites
        // filterCondition.timeRange and reloads.
        DialogHelper2.showSingleChoiceDialog(getActivity(), null, dialogList,
            false, selectedFilterIndex,
            DrawableRes.filter_dialog_check_icon
        ) { itemData ->
            val type = itemData.type
            when (type) {
                1 -> {
                    val allStr = WwUtil.getString(StringRes.send_time_filter_all)
                    setTabTitle(1, allStr)
                    // A fresh TimeRange drops the time filter, because buildNotificationListReq
                    // skips ranges without two positive bounds.
                    filterCondition?.timeRange = WwCustomer.TimeRange()
                    onDataRefresh()
                    selectedFilterIndex = itemData.type
                }

                2 -> {
                    val todayStr = WwUtil.getString(StringRes.send_time_filter_today)
                    setTabTitle(1, todayStr)
                    // The range runs from now() to 86,399,000 ms later, converted to seconds.
                    val todayStart = TimeFormatUtil.now()
                    val timeRange = WwCustomer.TimeRange()
                    timeRange.startTime = (todayStart / 1000).toInt()
                    timeRange.endTime = ((86399000L + todayStart) / 1000).toInt()

                    filterCondition?.timeRange = timeRange

                    onDataRefresh()

                    selectedFilterIndex = itemData.type
                }

                3 -> {
                    val weekStr = WwUtil.getString(StringRes.send_time_filter_7_days)
                    setTabTitle(1, weekStr)
                    // 6 and 29 days back, plus the current day, give the 7-day and 30-day windows.
                    setRecentDaysFilter(6)
                    selectedFilterIndex = itemData.type
                }

                4 -> {
                    val monthStr = WwUtil.getString(StringRes.send_time_filter_30_days)
                    setTabTitle(1, monthStr)
                    setRecentDaysFilter(29)
                    selectedFilterIndex = itemData.type
                }

                5 -> {
                    // Custom opens the picker without changing selectedFilterIndex; applyDateRange
                    // sets it to 5 only after a confirmed range.
                    onOpenCustomDate();
                }
            }
        }
    }

    fun onOpenCustomDate() {
        showDatePicker()
    }

    /**
     * The animation is created once; its callback keeps monthHeight in step with the animated
     * height, so the next month change starts from the right size.
     */
    private fun animateCalendarHeight() {
        if (monthAnimation == null) {
            monthAnimation = CalendarPopupAnimation(calendarContainer) { height ->
                monthHeight = height
            }
        }
        monthAnimation?.duration = 300L
        monthAnimation?.setHeightRange(
            monthHeight.toFloat(),
            calendarView?.currentMonthHeight?.toFloat() ?: 0f
        )
        calendarView?.startAnimation(monthAnimation)
    }

    /**
     * 0 marks both bounds as unselected.
     */
    fun resetDateRange() {
        this.startTime = 0;
        this.endTime = 0;
    }

    fun daysAgoToTimestamp(daysAgo: Int): Long {
        // The multiplication is done in Long, so large day counts do not overflow Int. For
        // example, 180 days gives 15,552,000,000 ms.
        return TimeFormatUtil.now() - daysAgo * 86400L * 1000L;
    }

    /**
     * Applies a confirmed range: it stores the range in seconds in filterCondition, labels the
     * time tab, marks option 5 as chosen and reloads.
     */
    fun applyDateRange(startTime: Long, endTime: Long) {
        this.startTime = startTime;
        this.endTime = endTime;
        val timeRange = WwCustomer.TimeRange()
        timeRange.startTime = (startTime / 1000).toInt()
        timeRange.endTime = (endTime / 1000).toInt()
        filterCondition?.timeRange = timeRange

        val isCurrentYearStart: Boolean = TimeFormatUtil.isThisYear(startTime)
        // Dates in the current year drop the year. The end date keeps "M/d" only when both start
        // and end are in this year, so a range that crosses years shows the year on both ends.
        val dateFormat = if (isCurrentYearStart) "M/d" else "yy/M/d"
        val startStr = DateUtils.timestamp2string(dateFormat, startTime)
        // An end of 0 gives an open-ended label such as "start-".
        if (endTime != 0L) {
            val isCurrentYearEnd: Boolean = TimeFormatUtil.isThisYear(startTime) && TimeFormatUtil.isThisYear(endTime)
            val endDateFormat = if (isCurrentYearEnd) "M/d" else "yy/M/d"
            val endStr = DateUtils.timestamp2string(endDateFormat, endTime)
            setTabTitle(1, "$startStr-$endStr")
        } else {
            setTabTitle(1, "$startStr-")
        }
        selectedFilterIndex = 5;
        onDataRefresh();
    }

    /**
     * Fixed settings: range limits always apply, the latest selectable day is one day ago, and the
     * picker scrolls to the start month when it opens.
     */
    fun isRangeSelectable(): Boolean = true
    fun getLatestDaysAgo(): Int = 1
    fun shouldScrollToStart(): Boolean = true

    fun updateDateText(timestamp: Long, dateType: Int) {
        // 0 is the unselected marker, so the text shows "not selected" instead of a date.
        if (timestamp == 0L) {
            if (dateType == DatePickType.START) {
                startDateText?.setText(WwUtil.getString(StringRes.date_not_selected))
            } else {
                endDateText?.setText(WwUtil.getString(StringRes.date_not_selected))
            }
            return
        }

        val dates: IntArray = DateUtils.getYearMonthDay(timestamp)
        // Needs year, month and day; a shorter array leaves the text unchanged.
        if (dates.size > 2) {
            if (dateType == DatePickType.START) {
                if (startDateText != null) {
                    startDateText!!.setText(
                        WwUtil.getString(
                            StringRes.year_month_day_format,
                            dates[0],
                            dates[1],
                            dates[2],
                        )
                    )
                }
            } else {
                endDateText?.setText(
                    WwUtil.getString(
                        StringRes.year_month_day_format,
                        dates[0],
                        dates[1],
                        dates[2],
                    )
                )
            }
        }
    }

    /**
     * Sets the full window of selectable days: from getBehaviorDataInterval days ago (60 by
     * default) up to one day ago. Both the view and the adapter get the same bounds, and then the
     * adapter redraws.
     */
    fun updateValidRange() {
        calendarView?.setInVaildStartTimeStamp(daysAgoToTimestamp(getBehaviorDataInterval()))
        calendarAdapter?.setInVaildStartTimeStamp(daysAgoToTimestamp(getBehaviorDataInterval()))
        calendarView?.setInVaildEndTimeStamp(daysAgoToTimestamp(getLatestDaysAgo()))
        calendarAdapter?.setInVaildEndTimeStamp(daysAgoToTimestamp(getLatestDaysAgo()))
        calendarAdapter?.refreshInvalidRange()
        calendarAdapter?.notifyDataSetChanged()
    }

    fun updateSelectableRange() {
        // the end date may be at most 29 days after the start date
        var maxTime = startTime + 2505600000L
        val latestTime = daysAgoToTimestamp(getLatestDaysAgo())
        if (maxTime >= latestTime) {
            maxTime = latestTime
        }
        calendarView?.setInVaildStartTimeStamp(startTime)
        calendarAdapter?.setInVaildStartTimeStamp(startTime)
        calendarView?.setInVaildEndTimeStamp(maxTime)
        calendarAdapter?.setInVaildEndTimeStamp(maxTime)
        calendarAdapter?.refreshInvalidRange()
        calendarAdapter?.notifyDataSetChanged()
    }

    /**
     * Only moves the adapter's selected day; it does not scroll the calendar.
     */
    fun updateVisibleTabs(timeStamp: Long) {
        val calendarDate = DateUtils.getYearMonthDay(timeStamp)
        if (calendarDate.size > 2) {
            calendarAdapter?.setSelectedDay(calendarDate[0], calendarDate[1], calendarDate[2])
            calendarAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Scrolls by the month distance between the target and today. getYearMonthDay's month is
     * treated as 1-based, so one is subtracted for GregorianCalendar. Any failure is ignored and
     * leaves the scroll position unchanged.
     */
    fun scrollCalendarTo(timeTarget: Long) {
        try {
            val dates: IntArray = DateUtils.getYearMonthDay(timeTarget)
            if (dates.size > 2) {
                val target =
                    GregorianCalendar(dates[0], dates[1] - 1, dates[2])
                val today = Calendar.getInstance()

                val currentMonthOffset = CalendarUtil.getMonthsBetween(target, today);
                calendarView?.scrollToMonth(currentMonthOffset);
            }
        } catch (e: Throwable) {
        }
    }

    fun loadTimeRangeFromFilter() {
        if (filterCondition != null && filterCondition!!.timeRange != null) {
            // Turns the stored seconds back into milliseconds; an empty TimeRange gives 0 and 0.
            startTime = filterCondition!!.timeRange.startTime * 1000L
            endTime = filterCondition!!.timeRange.endTime * 1000L
        }
    }

    override fun getOffset(
        data: NotificationSendRecordResponse,
        fromLoadMore: Boolean
    ): Any {
        // Passes the response's offset to EasyListFragment, which uses it as the position for the
        // next page.
        return data.offset;
    }

    override fun initLayoutManager(): RecyclerView.LayoutManager {
        // context!! throws if the fragment is detached when the list is set up.
        return StickyLinearLayoutManager(context!!);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned view itself.
        return inflater.inflate(LayoutIds.fragment_edu_train_notification_send_record, container, false)
    }
}
