/*
 * Shows a filterable list of customer-group deduplication records, with three filter tabs for
 * members, scope and send time, plus a custom date-range panel built on a month calendar. Each
 * filter choice writes its own state (`filterUsersAndParties` with
 * `selectedUsers`/`selectedParties`, `scopeType`, or `timeRange`), sets `needRefresh` and calls
 * `onDataRefresh`. Custom dates are edited in `filterStartTime`/`filterEndTime` in milliseconds.
 * `datePickType` decides which of the two a tapped day fills, and the calendar's selectable window
 * is moved to match. Confirming commits the pair into `timeRange` in seconds through
 * `applyDateRange`, while tapping the mask reloads the working pair from `timeRange`. Subclasses
 * supply the top-bar buttons and the text of each record cell.
 */
package com.tencent.wework.customerservice.deduplication.controller

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.tencent.mail.calendar.model.CalendarDay
import com.tencent.mail.calendar.model.CalendarUtil
import com.tencent.mail.calendar.view.CalendarScrollView
import com.tencent.wecomponent.MK
import com.tencent.wework.choosecontact.api.CommonChooseParams
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params
import com.tencent.wework.choosecontact.api.ICommonChoose
import com.tencent.wework.common.list.CellListAdapter
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.EnterpriseCustomerSwitchTabView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.SwitchTab
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.common.views.dialog.CustomDialog
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

import unnamed.CalendarPopupAnimation
import unnamed.CellViewHolder
import unnamed.ChooseCallback
import unnamed.ContactChooseItem
import unnamed.ContactNavigator
import unnamed.DateUtils
import unnamed.DedupRecordAction
import unnamed.DedupRecordState
import unnamed.DedupRecordViewModel
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.DiffIdProvider
import unnamed.DrawableRes6
import unnamed.FeatureToggles
import unnamed.LayoutIds7
import unnamed.ListCell
import unnamed.MonthCalendarAdapter
import unnamed.SelectResultCallback
import unnamed.StringReplacer
import unnamed.StringRes9
import unnamed.TabItem
import unnamed.ThreadUtil
import unnamed.TimeFormatUtil
import unnamed.ToastUtil
import unnamed.ViewIds

/**
 * Subclasses must implement `initTopBarButtons`, and usually override `bindRecordCellViews` to
 * fill each record cell. The `View.OnClickListener` side serves only the four date-panel views
 * registered in `initView`.
 */
abstract class EnterpriseCustomerGroupDeDuplicationRecordListFragment : EasyListFragment<DedupRecordState, DedupRecordAction>(), TopBarView.TopBarButtonListener, View.OnClickListener {
    /**
     * Created on first use by `toggleCalendarPanel` and reused after that, so only one animation
     * object ever drives the calendar container.
     */
    private var calendarAnimation: CalendarPopupAnimation? = null
    /**
     * Last known height of the calendar container. The first layout pass sets it, and so does the
     * animation's height callback, and every month-change animation starts from it.
     */
    var calendarHeight = 0
    /**
     * Decides which item is checked when the time filter dialog opens. Presets set it as soon as
     * they are chosen, but "custom" is only recorded after a range is confirmed in
     * `applyDateRange`.
     */
    private var dateFilterType: Int = DateFilterType.all
    /**
     * Tells the calendar's day callback whether a tapped day becomes the range start or the range
     * end. `resetDatePick` puts it back to start whenever the panel closes.
     */
    var datePickType: Int = DatePickType.start
        private set
    /**
     * Working end of the custom range in milliseconds; 0 means no end day chosen, and
     * `isValidRange` and `applyDateRange` both accept that as an open end.
     */
    var filterEndTime: Long = 0
    /**
     * Working start of the custom range in milliseconds, edited by the calendar before anything is
     * committed to `timeRange`.
     */
    var filterStartTime: Long = 0
    /**
     * Rebuilt from scratch on each confirmed contact choice, so its `vids` and `partyIds` arrays
     * always match `selectedUsers` and `selectedParties`.
     */
    var filterUsersAndParties: WwCustomer.UsersAndPartiesData = WwCustomer.UsersAndPartiesData()

    private lateinit var monthAdapter: MonthCalendarAdapter
    /**
     * Set to true before every `onDataRefresh` call in this class; nothing here clears it.
     */
    var needRefresh = false
    /**
     * One-shot flag for the calendar container's layout listener, which clears it and removes
     * itself after the first layout.
     */
    var pendingScroll = true
    /**
     * Last confirmed custom range. `restoreSavedDateRange` copies it back only when both ends are
     * greater than 0.
     */
    private var savedEndTime: Long = 0
    private var savedStartTime: Long = 0
    /**
     * Holds the value of the chosen scope dialog item, where 2 is the "all" option;
     * `hasActiveFilter` treats 2 as no scope filter.
     */
    var scopeType = 2
        private set
    /**
     * Kept between chooser launches so the chooser opens with the current selection checked, and
     * so the member tab title can list their names.
     */
    var selectedParties: List<IContactItem> = ArrayList()
    var selectedUsers: List<IContactItem> = ArrayList()
    /**
     * The committed time filter, in seconds. It is null until the first time filter is applied;
     * choosing "all" stores a freshly constructed `TimeRange` in it.
     */
    var timeRange: WwCustomer.TimeRange? = null
        private set

    /**
     * Called from `initTopBar` before the click listener is installed, so subclasses add their
     * buttons first.
     */
    abstract fun initTopBarButtons()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds7.recordListFragment, container, false)
    }

    /**
     * The view model is scoped to this fragment, so it lives as long as the fragment does, rather
     * than being shared with the activity.
     */
    override fun initViewModel(): EasyViewModel<DedupRecordState, DedupRecordAction> {
        return ViewModelProviders.of(this).get(DedupRecordViewModel::class.java)
    }

    /**
     * Empty and not open; it runs first in the setup chain of `initView`.
     */
    fun initExtras() {
    }

    /**
     * The order matters. The four date-panel listeners are attached first. Then `resetFilterRange`
     * gives `filterStartTime` a real day before the calendar is built and the start side is
     * highlighted, since the panel always opens on the start date.
     */
    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<LinearLayout>(ViewIds.startDateLayout).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(ViewIds.endDateLayout).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(ViewIds.datePickerMask).setOnClickListener(this)
        requireView().findViewById<ConfigurableTextView>(ViewIds.datePickerConfirm).setOnClickListener(this)

        initExtras()
        initTopBar()
        initSwitchTabs()
        resetFilterRange()
        activateDatePickColors()
        initCalendar()
        initEmptyCell()
    }

    /**
     * The start becomes server time minus exactly 24 hours, not the start of a day. The end goes
     * back to 0, so the end button reads "not selected" until a day is tapped.
     */
    fun resetFilterRange() {
        filterStartTime = getDaysAgoTimestamp(1)
        filterEndTime = 0
    }

    /**
     * The lambda installed here finishes the hosting activity on button id 1.
     * `onTopBarViewButtonClicked` is a separate path that calls `onBackClick` instead.
     */
    fun initTopBar() {
        initTopBarButtons()
        topBarView.setOnButtonClickedListener(TopBarView.TopBarButtonListener { view, buttonId ->
            if (buttonId == 1) {
                activity?.finish()
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    open fun initSwitchTabs() {
        val tabs = arrayOfNulls<EnterpriseCustomerSwitchTabView>(3)
        TabIndex.apply {
            tabs[leftTab] = EnterpriseCustomerSwitchTabView(activity)
            tabs[leftTab]!!.setTabIndex(leftTab)
            tabs[leftTab]!!.setTitle(WwUtil.getStringRes(StringRes9.memberFilterTitle), DrawableRes6.tabArrowIcon)

            tabs[middleTab] = EnterpriseCustomerSwitchTabView(activity)
            tabs[middleTab]!!.setTabIndex(middleTab)
            tabs[middleTab]!!.setTitle(WwUtil.getStringRes(StringRes9.scopeFilterTitle), DrawableRes6.tabArrowIcon)

            tabs[rightTab] = EnterpriseCustomerSwitchTabView(activity)
            tabs[rightTab]!!.setTabIndex(rightTab)
            tabs[rightTab]!!.setTitle(WwUtil.getStringRes(StringRes9.timeFilterTitle), DrawableRes6.tabArrowIcon)
        }

        // The cast of the nullable array to `Array<TabItem>` relies on all three slots having been
        // filled just above.
        requireView().findViewById<SwitchTab>(ViewIds.filterSwitchTab).setTabView(tabs as Array<TabItem>)
        requireView().findViewById<SwitchTab>(ViewIds.filterSwitchTab).setTabChangedListener(object : SwitchTab.TabChangedListener {
            override fun onTabChanged(preIndex: Int, curIndex: Int) {
                TabIndex.apply {
                    if (curIndex == leftTab) {
                        showContactChooser()
                    } else if (curIndex == middleTab) {
                        showScopeFilterPicker()
                    } else if (curIndex == rightTab) {
                        showDateFilterPicker()
                    }
                }
            }

            override fun onTabRepeatedTaped(index: Int) {
                TabIndex.apply {
                    if (index == leftTab) {
                        showContactChooser()
                    } else if (index == middleTab) {
                        showScopeFilterPicker()
                    } else if (index == rightTab) {
                        showDateFilterPicker()
                    }
                }
            }

            override fun onTabDoubleTaped(index: Int) {}
        })
    }

    open fun bindRecordCellViews(cellItemView: View, data: RecordItemData, contentTv: TextView, timeTv: TextView, creatorTv: TextView, senderStateTv: TextView) {
    }

    /**
     * The start and end buttons switch which side of the range the calendar edits. The mask
     * cancels, and confirm commits.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.startDateLayout -> {
                // `isInvalidDateSelectable` is always true here, so picking the start always
                // widens the selectable window back to 180 days ago through one day ago, undoing
                // any narrower window set while picking the end.
                if (isInvalidDateSelectable()) {
                    setDefaultDateLimits()
                }

                activateDatePickColors()
                datePickType = DatePickType.start
                selectCalendarDate(filterStartTime)
            }
            ViewIds.endDateLayout -> enterEndDatePick()
            ViewIds.datePickerMask -> {
                // Cancelling closes the panel and reloads the working times from the committed
                // `timeRange`. When `timeRange` is still null, the edited values stay in the
                // fields.
                resetDatePick()
                loadTimeRangeFields()
            }
            ViewIds.datePickerConfirm -> {
                // Both times are compared in whole seconds; for example, 1,700,000,000,000 ms
                // becomes 1,700,000,000 s. If the check fails, `isValidRange` shows a toast and
                // the panel stays open with the edits kept.
                if (isValidRange((filterStartTime / 1000).toInt(), (filterEndTime / 1000).toInt())) {
                    savedStartTime = filterStartTime
                    savedEndTime = filterEndTime
                    resetDatePick()
                    applyDateRange(filterStartTime, filterEndTime)
                }
            }
        }
    }

    /**
     * The `Int` constants live in interface companions, so they are compared as plain numbers and
     * any `Int` can be passed where one is expected.
     */
    interface DatePickType {
        companion object {
            val start = 1
            val end = 2
        }
    }

    interface TabIndex {
        companion object {
            val leftTab = 0
            val middleTab = 1
            val rightTab = 2
        }
    }

    /**
     * The update block is empty, so the empty cell keeps its defaults; `postProcessCells` decides
     * when it is shown.
     */
    fun initEmptyCell() {
        emptyCell.update { }
    }

    /**
     * Narrows the calendar to days from the chosen start through at most 29 days later, highlights
     * the end side, and selects the current end. A `filterEndTime` of 0 gives `DateUtils` a zero
     * timestamp to select. The `refreshLayout` call is delayed by 500 ms and looks the view up
     * again, so it does nothing if the fragment view is already gone.
     */
    fun enterEndDatePick() {
        if (isInvalidDateSelectable()) {
            setDateLimitsFromStart()
        }
        resetDatePickColors()
        datePickType = DatePickType.end
        selectCalendarDate(filterEndTime)
        ThreadUtil.postDelayed({ view?.findViewById<CalendarScrollView>(ViewIds.calendarScrollView)?.refreshLayout() }, 500L)
    }

    /**
     * The calendar view and the month adapter each keep their own copy of the invalid-date bounds.
     * Every place that changes the bounds (here, `setDefaultDateLimits` and
     * `setDateLimitsFromStart`) sets both so they stay in step.
     */
    fun initCalendar() {
        monthAdapter = MonthCalendarAdapter(activity)
        monthAdapter.setShowLunar(false)
        monthAdapter.setShowSchedule(false)
        // Consume clicks on the picker content
        requireView().findViewById<RelativeLayout>(ViewIds.datePickerContent).setOnClickListener { }

        // The same `CalendarScrollView` is looked up again on each following line rather than
        // reusing this local variable; each lookup returns that one view.
        val gridView = requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView)
        gridView.setAdapter(monthAdapter)
        requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).setEnableInVaildSelectDate(isInvalidDateSelectable())
        // Until a picker widens or narrows it, the latest selectable moment is server time minus
        // one day, for both the view and the adapter.
        requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).setInVaildEndTimeStamp(getDaysAgoTimestamp(1))
        monthAdapter.setSelectMode(1)
        monthAdapter.setCalendarView(requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView))
        monthAdapter.setEnableInvalidSelectDate(isInvalidDateSelectable())
        monthAdapter.setInvalidEndTimestamp(getDaysAgoTimestamp(1))

        requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).setDateActionListener(object : CalendarScrollView.DateActionListener {
            override fun onMonthChanged(month: Int, year: Int) {
                // A month swipe animates the container from its current height to the new month's
                // height, since months can span a different number of week rows.
                toggleCalendarPanel()
            }

            override fun onDaySelected(year: Int, month: Int, day: CalendarDay, view: View) {
                // `dateToMillis` takes a 1-based month, as `onDateFilterSelected` shows by adding
                // 1 to `Calendar.MONTH`. The returned value is the start of the tapped day.
                monthAdapter.setSelectedDate(year, month, day.getDay())
                val selectedDate = DateUtils.dateToMillis(year, month, day.getDay())

                if (datePickType == DatePickType.start) {
                    filterStartTime = selectedDate
                    setDateButtonText(selectedDate, DatePickType.start)
                } else if (datePickType == DatePickType.end) {
                    // End of the selected day
                    filterEndTime = 86399000L + selectedDate
                    // The button label is built from the start of the day rather than from
                    // `filterEndTime`, so it shows the tapped day and not whatever the added
                    // 23:59:59 would round to.
                    setDateButtonText(selectedDate, DatePickType.end)
                }
            }

            override fun onDateItemClick(date: CalendarDay, view: View) {}
            override fun onDayLongPressed(year: Int, month: Int, day: CalendarDay, view: View) {}
        })

        requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).setSeletedDayChangeAuto(false)
        // Taps on days outside the current invalid-date bounds are routed here instead of
        // `onDaySelected`, so they never change the working times.
        requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).setInvalidDateClickListener { time: Long ->
            onInvalidDateClicked(time)
        }

        // Runs on the container's first layout: it records the current month height, then 200 ms
        // later pins the container's layout height to that value. After that it unregisters
        // itself, and `pendingScroll` keeps it from doing so twice.
        requireView().findViewById<FrameLayout>(ViewIds.calendarContainer).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Read on every layout pass until the listener is removed; the delayed block reads
                // `calendarHeight` when it runs, not when it was posted.
                calendarHeight = requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).currentMonthHeight

                if (pendingScroll) {
                    requireView().findViewById<FrameLayout>(ViewIds.calendarContainer).postDelayed({
                        val params = v.layoutParams
                        params.height = calendarHeight
                        v.setLayoutParams(params)
                    }, 200L)

                    pendingScroll = false
                    requireView().findViewById<FrameLayout>(ViewIds.calendarContainer).removeOnLayoutChangeListener(this)
                }
            }
        })
    }

    /**
     * Chooses which toast explains a rejected day. In start mode it always shows the general
     * range-limit text. In end mode a day before the start gets the "end before start" text. A day
     * from 180 days ago up to now, but outside the start-plus-29-days window, gets the
     * out-of-range text. Anything else gets the range-limit text formatted with 7.
     */
    private fun onInvalidDateClicked(time: Long) {
        if (datePickType == DatePickType.start) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes9.dateRangeLimitToast), 0)
        } else if (time < filterStartTime) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes9.endBeforeStartToast), 0)
        } else if (time >= getDaysAgoTimestamp(180) && time < TimeFormatUtil.getServerTimeMillis()) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes9.outOfRangeToast), 0)
        } else {
            ToastUtil.showCenterToastWithDuration(WwUtil.formatStringRes(StringRes9.dateRangeLimitToast, 7), 0)
        }
    }

    /**
     * These values are the ones stored in `dateFilterType` and attached to the time filter dialog
     * items, so the dialog can check the active one.
     */
    interface DateFilterType {
        companion object {
            val all = 1
            val today = 2
            val last7Days = 3
            val last30Days = 4
            val custom = 5
        }
    }

    /**
     * Opens the full window: from server time minus 180 days to server time minus one day. After
     * the bounds are set on both the view and the adapter, `updateInvalidDays` must run before
     * `notifyDataSetChanged`, so that the redraw uses the new bounds.
     */
    fun setDefaultDateLimits() {
        requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).setInVaildStartTimeStamp(getDaysAgoTimestamp(180))
        monthAdapter.setInvalidStartTimestamp(getDaysAgoTimestamp(180))
        requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).setInVaildEndTimeStamp(getDaysAgoTimestamp(1))
        monthAdapter.setInvalidEndTimestamp(getDaysAgoTimestamp(1))
        monthAdapter.updateInvalidDays()
        monthAdapter.notifyDataSetChanged()
    }

    /**
     * The end window runs from the start through 29 days later, capped at one day ago. Worked
     * example: a start 60 days ago allows ends up to 31 days ago, while a start 10 days ago would
     * reach 19 days ahead and is cut back to one day ago.
     */
    fun setDateLimitsFromStart() {
        // The `29L` makes the product a `Long`; 29 days is 2,505,600,000 ms, which is above
        // `Int.MAX_VALUE` of 2,147,483,647.
        var endLimit = filterStartTime + 29L * 24 * 60 * 60 * 1000
        val todayLimit = getDaysAgoTimestamp(1)
        if (endLimit >= todayLimit) {
            endLimit = todayLimit
        }

        requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).setInVaildStartTimeStamp(filterStartTime)
        monthAdapter.setInvalidStartTimestamp(filterStartTime)
        requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).setInVaildEndTimeStamp(endLimit)
        monthAdapter.setInvalidEndTimestamp(endLimit)
        monthAdapter.updateInvalidDays()
        monthAdapter.notifyDataSetChanged()
    }

    /**
     * Does nothing unless `DateUtils` returns at least year, month and day, so a bad timestamp
     * leaves the previous selection in place.
     */
    fun selectCalendarDate(timestamp: Long) {
        val parts = DateUtils.getYearMonthDay(timestamp)
        if (parts.size > 2) {
            monthAdapter.setSelectedDate(parts[0], parts[1], parts[2])
            monthAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Commits the range in seconds and sets the time tab title. The start label is "M/d" when the
     * start is in the current year, otherwise "yy/M/d". The end label is short only when both ends
     * are in the current year, so a range crossing into this year shows both ends with years. With
     * no end, the title is the start label followed by "-".
     */
    fun applyDateRange(start: Long, end: Long) {
        val timeRange02 = WwCustomer.TimeRange()
        timeRange02.startTime = (start / 1000).toInt()
        timeRange02.endTime = (end / 1000).toInt()
        timeRange = timeRange02

        val format = if (TimeFormatUtil.isCurrentYear(start)) "M/d" else "yy/M/d"
        val startLabel = DateUtils.timestamp2string(format, start)

        if (end != 0L) {
            val endFormat = if (TimeFormatUtil.isCurrentYear(start) && TimeFormatUtil.isCurrentYear(end)) "M/d" else "yy/M/d"
            val endLabel = DateUtils.timestamp2string(endFormat, end)
            setTabTitle(TabIndex.rightTab, "$startLabel-$endLabel")
        } else {
            setTabTitle(TabIndex.rightTab, "$startLabel-")
        }

        needRefresh = true
        onDataRefresh()
        // Recording "custom" here, rather than when the dialog item is tapped, keeps the previous
        // preset checked if the panel is cancelled.
        dateFilterType = DateFilterType.custom
    }

    /**
     * Converts the committed seconds back into the working milliseconds; a null `timeRange` leaves
     * both working fields untouched.
     */
    fun loadTimeRangeFields() {
        timeRange?.let {
            filterStartTime = it.startTime.toLong() * 1000L
            filterEndTime = it.endTime.toLong() * 1000L
        }
    }

    /**
     * Each preset sets the tab title and `timeRange`, refreshes, and records `dateFilterType`. The
     * custom option only opens the panel, and nothing is applied until confirm.
     */
    private fun onDateFilterSelected(dialogItem: DialogItem) {
        if (dialogItem.value == DateFilterType.all) {
            setTabTitle(TabIndex.rightTab, WwUtil.getStringRes(StringRes9.sendTimeFilterAll))
            timeRange = WwCustomer.TimeRange()
            needRefresh = true
            onDataRefresh()
            dateFilterType = dialogItem.value
        } else if (dialogItem.value == DateFilterType.today) {
            setTabTitle(TabIndex.rightTab, WwUtil.getStringRes(StringRes9.sendTimeFilterToday))
            val now = TimeFormatUtil.getServerTimeMillis()
            val todayCal = Calendar.getInstance()
            todayCal.time = Date(now)
            // `Calendar.MONTH` counts from 0, so 1 is added to match the 1-based month that
            // `dateToMillis` takes.
            val dayStart = DateUtils.dateToMillis(todayCal[Calendar.YEAR], todayCal[Calendar.MONTH] + 1, todayCal[Calendar.DAY_OF_MONTH])
            val timeRange02 = WwCustomer.TimeRange()
            timeRange02.startTime = (dayStart / 1000L).toInt()
            // 86,399,000 ms is 23:59:59, so the end is 86,399 s after the start. Both are counted
            // from the start of the current day.
            timeRange02.endTime = ((dayStart + 86399000L) / 1000L).toInt()
            timeRange = timeRange02
            needRefresh = true
            onDataRefresh()
            dateFilterType = dialogItem.value
        } else if (dialogItem.value == DateFilterType.last7Days) {
            setTabTitle(TabIndex.rightTab, WwUtil.getStringRes(StringRes9.sendTimeFilter7Days))
            // Passing 6 makes seven days including today; in the same way, 29 below makes thirty.
            selectRecentDays(6)
            dateFilterType = dialogItem.value
        } else if (dialogItem.value == DateFilterType.last30Days) {
            setTabTitle(TabIndex.rightTab, WwUtil.getStringRes(StringRes9.sendTimeFilter30Days))
            selectRecentDays(29)
            dateFilterType = dialogItem.value
        } else if (dialogItem.value == DateFilterType.custom) {
            restoreSavedDateRange()
        }
    }

    /**
     * The start is the beginning of the day that contained server time minus `daysAgo` days. The
     * end is the current server time plus 86,399,000 ms. For example, with `daysAgo` = 6 the range
     * begins at the start of the day six days ago. Both ends are stored in seconds.
     */
    fun selectRecentDays(daysAgo: Int) {
        val startCal = Calendar.getInstance()
        startCal.time = Date(getDaysAgoTimestamp(daysAgo))
        val startMs = DateUtils.dateToMillis(startCal[Calendar.YEAR], startCal[Calendar.MONTH] + 1, startCal[Calendar.DAY_OF_MONTH])
        val endMs = TimeFormatUtil.getServerTimeMillis() + 86399000L

        val timeRange02 = WwCustomer.TimeRange()
        timeRange02.startTime = (startMs / 1000L).toInt()
        timeRange02.endTime = (endMs / 1000L).toInt()
        timeRange = timeRange02

        needRefresh = true
        onDataRefresh()
    }

    /**
     * Always true here, so `restoreSavedDateRange` always scrolls to the start month.
     */
    fun shouldScrollCalendar(): Boolean {
        return true
    }

    /**
     * Scrolls by the month difference between the target day and today's calendar.
     * `GregorianCalendar` takes a 0-based month, hence the `- 1` on the 1-based month from
     * `DateUtils`. Any exception is swallowed, so the panel still opens when scrolling fails.
     */
    fun scrollCalendarTo(timestamp: Long) {
        try {
            val parts = DateUtils.getYearMonthDay(timestamp)
            if (parts.size > 2) {
                val target = CalendarUtil.getMonthDiff(GregorianCalendar(parts[0], parts[1] - 1, parts[2]), Calendar.getInstance())
                requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).scrollToMonth(target)
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * A timestamp of 0 shows the "not selected" text on the chosen side. Any other value shows
     * year, month and day through the date format string, and nothing changes if `DateUtils`
     * returns fewer than three parts.
     */
    private fun setDateButtonText(timestamp: Long, datePickTypeValue: Int) {
        if (timestamp == 0L) {
            if (datePickTypeValue == DatePickType.start) {
                requireView().findViewById<ConfigurableTextView>(ViewIds.startDateText).text = WwUtil.getStringRes(StringRes9.dateNotSelected)
            } else {
                requireView().findViewById<ConfigurableTextView>(ViewIds.endDateText).text = WwUtil.getStringRes(StringRes9.dateNotSelected)
            }
        } else {
            val parts = DateUtils.getYearMonthDay(timestamp)
            if (parts.size > 2) {
                if (datePickTypeValue == DatePickType.start) {
                    requireView().findViewById<ConfigurableTextView>(ViewIds.startDateText).text = WwUtil.formatStringRes(StringRes9.datePickerDateFormat, parts[0], parts[1], parts[2])
                } else {
                    requireView().findViewById<ConfigurableTextView>(ViewIds.endDateText).text = WwUtil.formatStringRes(StringRes9.datePickerDateFormat, parts[0], parts[1], parts[2])
                }
            }
        }
    }

    /**
     * Compares years against the device clock (`System.currentTimeMillis`), while the rest of this
     * class uses server time. A date in the current year gets the month-day format; any other year
     * gets the year-month-day format.
     */
    fun formatDateForDisplay(timestamp: Long): String {
        val parts = DateUtils.getYearMonthDay(timestamp)
        val currentParts = DateUtils.getYearMonthDay(System.currentTimeMillis())
        return if (parts[0] == currentParts[0]) {
            WwUtil.formatStringRes(StringRes9.monthDayFormat, parts[1], parts[2])
        } else {
            WwUtil.formatStringRes(StringRes9.yearMonthDayFormat, parts[0], parts[1], parts[2])
        }
    }

    /**
     * Opens the custom panel (visibility 0 is `View.VISIBLE`) on the start side. On first use
     * there is no saved range, so the panel shows the default start of one day ago and an unset
     * end.
     */
    fun restoreSavedDateRange() {
        if (savedStartTime > 0 && savedEndTime > 0) {
            filterStartTime = savedStartTime
            filterEndTime = savedEndTime
        }

        setDateButtonText(filterStartTime, DatePickType.start)
        setDateButtonText(filterEndTime, DatePickType.end)
        requireView().findViewById<LinearLayout>(ViewIds.datePickerPanel).visibility = 0

        // This widens the bounds for start picking before the start date is selected and scrolled
        // to.
        if (isInvalidDateSelectable()) {
            setDefaultDateLimits()
        }

        selectCalendarDate(filterStartTime)

        if (shouldScrollCalendar()) {
            scrollCalendarTo(filterStartTime)
        }

        activateDatePickColors()
        // The 500 ms delay lets the panel become visible before the calendar recomputes its
        // layout; the view lookup is null-checked in case the fragment view is gone by then.
        ThreadUtil.postDelayed({ view?.findViewById<CalendarScrollView>(ViewIds.calendarScrollView)?.refreshLayout() }, 500L)
    }

    /**
     * Works in seconds. An end of 0 is an open range and passes, and an equal start and end passes
     * too. For example, start 100 with end 50 shows the "start after end" toast and returns false.
     */
    fun isValidRange(start: Int, end: Int): Boolean {
        if (end == 0 || start <= end) {
            return true
        }
        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes9.startAfterEndToast), 0)
        return false
    }

    /**
     * Always true, so every branch guarded by it in this class runs.
     */
    fun isInvalidDateSelectable(): Boolean {
        return true
    }

    /**
     * Hides the panel (8 is `View.GONE`) and resets to start picking, so the next opening begins
     * on the start side.
     */
    fun resetDatePick() {
        datePickType = DatePickType.start
        requireView().findViewById<LinearLayout>(ViewIds.datePickerPanel).visibility = 8
    }

    /**
     * Gives the end label and text the `#2F7DCD` color and the start side `#3E3E3E`; it is called
     * when switching to end picking, and `activateDatePickColors` swaps the colors back.
     */
    fun resetDatePickColors() {
        requireView().findViewById<ConfigurableTextView>(ViewIds.startDateLabel).setTextColor(Color.parseColor("#3E3E3E"))
        requireView().findViewById<ConfigurableTextView>(ViewIds.startDateText).setTextColor(Color.parseColor("#3E3E3E"))
        requireView().findViewById<ConfigurableTextView>(ViewIds.endDateLabel).setTextColor(Color.parseColor("#2F7DCD"))
        requireView().findViewById<ConfigurableTextView>(ViewIds.endDateText).setTextColor(Color.parseColor("#2F7DCD"))
    }

    fun activateDatePickColors() {
        requireView().findViewById<ConfigurableTextView>(ViewIds.startDateLabel).setTextColor(Color.parseColor("#2F7DCD"))
        requireView().findViewById<ConfigurableTextView>(ViewIds.startDateText).setTextColor(Color.parseColor("#2F7DCD"))
        requireView().findViewById<ConfigurableTextView>(ViewIds.endDateLabel).setTextColor(Color.parseColor("#3E3E3E"))
        requireView().findViewById<ConfigurableTextView>(ViewIds.endDateText).setTextColor(Color.parseColor("#3E3E3E"))
    }

    /**
     * The empty cell is hidden first and shown again only when the adapter reports no items.
     */
    override fun postProcessCells(adapter: CellListAdapter) {
        super.postProcessCells(adapter)
        adapter.hideEmptyCell()

        if (adapter.itemCount <= 0) {
            adapter.showEmptyCell()
        }
    }

    /**
     * Opens a multi-select member chooser that supports search and select-all, pre-checked with
     * the current users and parties. It is limited to the scope of the default owner admin group
     * from `CustomerServiceToolService`. The callback rebuilds the filter from the returned items.
     */
    private fun showContactChooser() {
        val params = CommonChooseParams().also {
            it.title = WwUtil.getStringRes(StringRes9.chooseMemberTitle)
            it.isMultiSelectMode = true
            it.isShowAllSelectBtn = true
            it.mIsSupportSearch = true
            it.confirmBtnTextNormal = StringRes9.confirmButton
            it.confirmBtnTextWithCount = StringRes9.confirmButtonWithCount
            it.isConfirmBtnAlwaysEnabled = true
            it.multiSelectViewState = 1
            it.isSelectDepartmentChildren = 0
        }

        val dataProviderParams = ContactItemChooseDataProvider_Params().also { data ->
            data.chooseParams = params

            val selectedItems = ArrayList<ContactChooseItem>()
            selectedUsers.forEach { selectedItems.add(ContactNavigator.get().initContactChooseItemData(it)) }
            selectedParties.forEach { selectedItems.add(ContactNavigator.get().initContactChooseItemData(it)) }
            data.selectedItems = selectedItems
        }

        val adminScope: WwCustomer.ServiceGroupData = CustomerServiceToolService.getService().DefaultOwnerAdminGroup()
        val dataProvider = ContactNavigator.get().initCustomerServiceScopeChooseDataProvider(activity,
                dataProviderParams, 2000, adminScope, false, false,
                object : ChooseCallback<ContactChooseItem> {
                    override fun onChooseResult(activity: Activity, canceled: Boolean, checked: Boolean, chooseItems: List<ContactChooseItem>?): Boolean {
                        // A cancelled choice keeps the previous filter. Every path of this
                        // callback returns false.
                        if (canceled) {
                            return false
                        }

                        // Starting from empty lists means that unchecking everything clears the
                        // member filter. Items whose data is not an `IContactItem` are skipped,
                        // and only types 1 (users) and 2 (parties) are kept.
                        filterUsersAndParties = WwCustomer.UsersAndPartiesData()
                        val users = ArrayList<IContactItem>()
                        val parties = ArrayList<IContactItem>()
                        val userIds = ArrayList<Long>()
                        val partyIds = ArrayList<Long>()

                        chooseItems?.let {
                            for (item in it) {
                                (item.getData() as? IContactItem)?.let { contact ->
                                    if (contact.getType() == 1) {
                                        users.add(contact)
                                        userIds.add(contact.getItemId())
                                    } else if (contact.getType() == 2) {
                                        partyIds.add(contact.getItemId())
                                        parties.add(contact)
                                    }
                                }
                            }
                        }

                        selectedUsers = users
                        selectedParties = parties

                        // The ids go into the filter as primitive arrays, in the same order the
                        // chooser returned the items.
                        filterUsersAndParties.vids = userIds.toLongArray()
                        filterUsersAndParties.partyIds = partyIds.toLongArray()

                        setTabTitle(TabIndex.leftTab, buildSelectedNamesText())
                        needRefresh = true
                        onDataRefresh()
                        return false
                    }

                    override fun onLoadData(item: ContactChooseItem, currPageDataList: List<ContactChooseItem>, currSelectedList: List<ContactChooseItem>, loadType: Int, callback: SelectResultCallback<ContactChooseItem>) {
                    }

                    override fun onSelectChanged(activity: Activity, selectedItem: ContactChooseItem, selected: Boolean, currSelectedList: List<ContactChooseItem>, prepareSelectList: List<ContactChooseItem>): Boolean {
                        return false
                    }
                })

        val chooser = MK.service(ICommonChoose::class.java).obtainIntent(activity, params, dataProvider)
        startActivity(chooser)
    }

    /**
     * Lists parties before users, joined by commas without spaces; for example, one party "A" and
     * one user "B" give "A,B". With nothing selected, the default member filter title comes back
     * instead.
     */
    fun buildSelectedNamesText(): String {
        val userCount = WwUtil.getCollectionSize(selectedUsers)
        val partyCount = WwUtil.getCollectionSize(selectedParties)

        return if (userCount > 0 || partyCount > 0) {
            buildString {
                for (party in selectedParties) {
                    if (this.isNotEmpty()) {
                        append(",")
                    }
                    append(ContactNavigator.get().getDepartmentDisplayName(party.getDepartmentId()))
                }
                for (user in selectedUsers) {
                    if (this.isNotEmpty()) {
                        append(",")
                    }
                    append(user.user.displayName)
                }
            }.toString()
        } else {
            WwUtil.getStringRes(StringRes9.memberFilterTitle)
        }
    }

    /**
     * If the tab view at that index is not an `EnterpriseCustomerSwitchTabView`, the cast gives
     * null and the title is left unchanged.
     */
    private fun setTabTitle(tabIndex: Int, title: String?) {
        val tabView = WwUtil.castTo<EnterpriseCustomerSwitchTabView>(requireView().findViewById<SwitchTab>(ViewIds.filterSwitchTab).getTabView(tabIndex))
        tabView?.setTitle(title, DrawableRes6.tabArrowIcon)
    }

    open fun showRecordDetail(item: WwCrmRoom.RoomDeduplicationItem) {
        // The detail screen is started through `startActivitySafely` with the tapped record.
        val intent = CustomerGroupDeduplicationRecordDetailFragment.obtainIntent(activity, item, 2)
        WwUtil.startActivitySafely(activity, intent)
    }

    /**
     * Long-press menus appear only when `FeatureToggles.DEBUG` is set; otherwise a long press does
     * nothing visible but is still consumed by `RecordCell`.
     */
    private fun showRecordMenuIfAllowed(item: WwCrmRoom.RoomDeduplicationItem) {
        if (FeatureToggles.DEBUG) {
            showItemMenu(item)
        }
    }

    /**
     * Builds a one-item menu whose action shows a text dump of the record: its key decoded as
     * UTF-8, member list and remove list sizes, several counts, and the item's full `toString`.
     */
    fun showItemMenu(item: WwCrmRoom.RoomDeduplicationItem) {
        val menu = CustomDialog.MenuBuilder()
        menu.addItem(WwUtil.getStringRes(StringRes9.debugInfoMenu)) {
            showDebugDialog(StringBuilder().append("\u4efb\u52a1StrKey:" + item.strKey.toUtf8String()).append("\n")
                    .append("memberlist:" + item.memberlist.list.size)
                    .append("removeList:" + item.memberlist.removeList.size).append("\n")
                    .append("\u5f85\u79fb\u9664\u7684\u6210\u5458\u6570:" + item.unStaffCnt).append("\n")
                    .append("\u7fa4\u5ba2\u6237\u6570:" + item.customerCnt).append("\n")
                    .append("\u5df2\u79fb\u9664\u7684\u7fa4\u5ba2\u6237\u6570:" + item.removeCustomerCnt).append("\n")
                    .append("RoomDeduplicationItem:").append("\n").append(item))
        }
        if (menu.getItemCount() > 0) {
            DialogHelper2.showMenuDialog(activity, null, menu)
        }
    }

    /**
     * `which == -1` is `DialogInterface.BUTTON_POSITIVE`, so only the copy button puts the text on
     * the clipboard and shows the success toast.
     */
    fun showDebugDialog(debugContent: CharSequence) {
        DialogHelper2.showConfirmDialog(activity, null, debugContent, WwUtil.getStringRes(StringRes9.copyButton), WwUtil.getStringRes(StringRes9.cancelButton),
                DialogInterface.OnClickListener { dialog, which ->
                    if (which == -1) {
                        WwUtil.copyToClipboard("homeSchoolParty", debugContent.toString())
                        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes9.copySuccessToast), 0)
                    }
                })
    }

    /**
     * The animation reports each intermediate height back into `calendarHeight`, so a new month
     * change starts from wherever the previous animation left off. Each run lasts 300 ms and ends
     * at the current month's height.
     */
    private fun toggleCalendarPanel() {
        if (calendarAnimation == null) {
            calendarAnimation = CalendarPopupAnimation(requireView().findViewById<FrameLayout>(ViewIds.calendarContainer)) { height ->
                calendarHeight = height
            }
        }
        calendarAnimation!!.duration = 300L
        calendarAnimation!!.setHeightRange(calendarHeight.toFloat(), requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).currentMonthHeight)
        requireView().findViewById<CalendarScrollView>(ViewIds.calendarScrollView).startAnimation(calendarAnimation)
    }

    /**
     * The five options carry the `DateFilterType` values, and the current `dateFilterType` is
     * pre-checked; the handling lives in `onDateFilterSelected`.
     */
    private fun showDateFilterPicker() {
        val list = ArrayList<DialogItem>()
        list.add(DialogItem(WwUtil.getStringRes(StringRes9.sendTimeFilterAll), DateFilterType.all))
        list.add(DialogItem(WwUtil.getStringRes(StringRes9.sendTimeFilterToday), DateFilterType.today))
        list.add(DialogItem(WwUtil.getStringRes(StringRes9.sendTimeFilter7Days), DateFilterType.last7Days))
        list.add(DialogItem(WwUtil.getStringRes(StringRes9.sendTimeFilter30Days), DateFilterType.last30Days))
        list.add(DialogItem(WwUtil.getStringRes(StringRes9.sendTimeFilterCustom), DateFilterType.custom))
        DialogHelper2.showSingleChoiceDialog(activity, null, list, false, dateFilterType, DrawableRes6.checkMarkIcon) { dialogItem ->
            onDateFilterSelected(dialogItem)
        }
    }

    /**
     * Option values are 2 for all, then 0 and 1. The chosen value goes straight into `scopeType`,
     * and the tab title takes the chosen item's text.
     */
    private fun showScopeFilterPicker() {
        val list = ArrayList<DialogItem>()
        list.add(DialogItem(WwUtil.getStringRes(StringRes9.scopeFilterAll), 2))
        list.add(DialogItem(StringReplacer.getString(StringRes9.scopeFilterFirstOption), 0))
        list.add(DialogItem(StringReplacer.getString(StringRes9.scopeFilterSecondOption), 1))
        DialogHelper2.showSingleChoiceDialog(activity, null, list, false, scopeType, DrawableRes6.checkMarkIcon) { dialogItem ->
            scopeType = dialogItem.value
            setTabTitle(TabIndex.middleTab, dialogItem.title.toString())
            needRefresh = true
            onDataRefresh()
        }
    }

    /**
     * Button id 1 goes to `onBackClick` here; the lambda set in `initTopBar` finishes the activity
     * for the same id.
     */
    override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
        if (buttonID == 1) {
            onBackClick()
        }
    }

    /**
     * Counts back in whole 24-hour blocks from server time. The `toLong` is needed: 180 days is
     * 15,552,000,000 ms, far above the 2,147,483,647 limit of `Int`.
     */
    fun getDaysAgoTimestamp(daysAgo: Int): Long {
        return TimeFormatUtil.getServerTimeMillis() - daysAgo.toLong() * 24 * 60 * 60 * 1000
    }

    /**
     * True when any filter differs from its default: a chosen user or party, a scope other than 2,
     * or a time filter other than "all".
     */
    fun hasActiveFilter(): Boolean {
        return filterUsersAndParties.vids.isNotEmpty() || filterUsersAndParties.partyIds.isNotEmpty() || scopeType != 2 || dateFilterType != DateFilterType.all
    }

    /**
     * Equality and hash code delegate to the wrapped record, so two wrappers of equal records
     * compare equal for list diffing.
     */
    class RecordItemData(val item: WwCrmRoom.RoomDeduplicationItem) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecordItemData) return false

            if (item != other.item) return false

            return true
        }

        override fun hashCode(): Int {
            return item.hashCode()
        }

        override fun toString(): String {
            return "RecordDeduplicationItemData(item=$item)"
        }
    }

    /**
     * Uses the record id as the diff id. A tap opens the detail screen, and a long press goes to
     * the debug menu and returns true, so the press is consumed.
     */
    inner class RecordCell(data: RecordItemData) : ListCell<RecordItemData>(data), DiffIdProvider {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(LayoutIds7.recordItemCell, parent)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val itemView = viewHolder.itemView
            bindRecordCell(itemView)
        }

        fun bindRecordCell(cellItemView: View) {
            val contentTv = cellItemView.findViewById<TextView>(ViewIds.contentText)
            val timeTv = cellItemView.findViewById<TextView>(ViewIds.timeText)
            val creatorTv = cellItemView.findViewById<TextView>(ViewIds.creatorText)
            val senderStateTv = cellItemView.findViewById<TextView>(ViewIds.senderStateText)
            val imageView = cellItemView.findViewById<PhotoImageView>(ViewIds.photoImage)
            val divider = cellItemView.findViewById<View>(ViewIds.dividerView)

            // The photo and divider are hidden on every bind, so recycled views start hidden; a
            // subclass's `bindRecordCellViews` runs afterwards and may show them again.
            imageView.visibility = 8
            divider.visibility = 8

            cellItemView.setOnClickListener { onRecordClick(this) }
            cellItemView.setOnLongClickListener { onRecordLongPress(this) }

            bindRecordCellViews(cellItemView, data, contentTv, timeTv, creatorTv, senderStateTv)
        }

        override fun getDiffId(): String {
            return data.item.id.toString()
        }

        private fun onRecordClick(cell: RecordCell) {
            showRecordDetail(cell.data.item)
        }

        private fun onRecordLongPress(cell: RecordCell): Boolean {
            showRecordMenuIfAllowed(cell.data.item)
            return true
        }
    }

    /**
     * Shows a plain string in its own layout, written into the view with the same `timeText` id
     * that record cells use.
     */
    inner class TextCell(data: String) : ListCell<String>(data) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder {
            return inflateLayout(LayoutIds7.recordTextCell, parent)
        }

        override fun onBindViewHolder(viewHolder: CellViewHolder) {
            val itemView = viewHolder.itemView
            bindText(itemView)
        }

        fun bindText(cellItemView: View) {
            val textView = cellItemView.findViewById<TextView>(ViewIds.timeText)
            textView.text = data
        }
    }

    /**
     * A fixed tag equal to the class name.
     */
    companion object {
        const val TAG = "EnterpriseCustomerGroupDeDuplicationRecordListFragment"
    }
}
