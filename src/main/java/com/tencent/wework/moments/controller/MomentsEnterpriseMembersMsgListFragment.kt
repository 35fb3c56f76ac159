/*
 * Lists member send records page by page and lets the user narrow them with three switch tabs:
 * chosen members and departments, a record type, and a time range. Every filter choice writes into
 * one shared RecordFilter, clears the nextSeq cursor and calls onDataRefresh. refreshParam and
 * loadMoreParam then wrap that filter, a limit of 30 and the cursor into a
 * GetMemberSnsTaskRecordReq. createCells stores the cursor each page returns, inserts a date
 * header whenever the day changes and picks a cell class by record type. A custom range is edited
 * in a date panel with a month calendar and reaches the filter only when the confirm click passes
 * the order check; initView must build the filter and calendar first, since both are lateinit.
 */
package com.tencent.wework.moments.controller

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.tencent.mail.calendar.model.CalendarDay
import com.tencent.mail.calendar.model.CalendarUtil
import com.tencent.mail.calendar.view.CalendarScrollView
import com.tencent.wecomponent.MK
import com.tencent.wework.choosecontact.api.CommonChooseParams
import com.tencent.wework.choosecontact.api.ContactItemChooseDataProvider_Params
import com.tencent.wework.choosecontact.api.ICommonChoose
import com.tencent.wework.common.list.LoadMoreDirection
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.EnterpriseCustomerSwitchTabView
import com.tencent.wework.common.views.SwitchTab
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.foundation.logic.CustomerServiceToolService
import com.tencent.wework.foundation.logic.WxTimelineService
import com.tencent.wework.foundation.model.pb.Wxtimeline
import com.tencent.wework.foundation.model.pb.Wxtimeline.GetMemberSnsTaskRecordReq.RecordFilter
import com.tencent.wework.foundation.model.pb.WxtimelineModel
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.moments.views.MomentsListCommonContentView
import com.tencent.wework.msg.views.MessageItemTextView
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.model.User
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import unnamed.BuildFlags
import unnamed.ByteStringUtil
import unnamed.CalendarPopupAnimation
import unnamed.CellViewHolder
import unnamed.ChooseCallback
import unnamed.ColorUtils
import unnamed.ConfigManager2
import unnamed.ContactChooseItem
import unnamed.ContactNavigator
import unnamed.DateUtils
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.FeatureSwitch3
import unnamed.LayoutIds5
import unnamed.ListCell
import unnamed.LoadParam2
import unnamed.MonthCalendarAdapter
import unnamed.RecordCell
import unnamed.RecordPage
import unnamed.RecordViewModel
import unnamed.ResIds2
import unnamed.StringIds3
import unnamed.StringReplacer
import unnamed.TabItem
import unnamed.ThreadUtil
import unnamed.TimeFormatUtil
import unnamed.ToastUtil
import unnamed.UserService
import unnamed.ViewIds5

/**
 * Pages are typed as LoadParam2 requests and RecordPage results and are loaded through the
 * RecordViewModel from initViewModel; the fragment also handles clicks on the four date panel
 * views itself.
 */
class MomentsEnterpriseMembersMsgListFragment : EasyListFragment<LoadParam2, RecordPage>(), View.OnClickListener {

    /**
     * Created in initCalendar; every calendar selection and invalid-range update goes through it,
     * so nothing may touch it before initView has run.
     */
    private lateinit var monthAdapter: MonthCalendarAdapter
    /**
     * Built on the first month change and reused afterwards, so its height callback keeps writing
     * into calendarHeight.
     */
    private var calendarAnimation: CalendarPopupAnimation? = null
    /**
     * Height of the current month view, set by the first layout pass and by the popup animation
     * callback; the next height animation starts from this value.
     */
    private var calendarHeight = 0
    /**
     * Draft range in epoch milliseconds edited by the calendar: beginTime is a day start, while
     * endTime is the picked day start plus 86399000 ms, or 0 when no end is picked.
     */
    private var beginTime: Long = 0
    private var endTime: Long = 0
    /**
     * Last confirmed range, copied on confirm; reopening the panel restores the draft from it only
     * when both values are above 0.
     */
    private var pendingBeginTime: Long = 0
    private var pendingEndTime: Long = 0
    /**
     * Shared request filter, created in initDateFilter and changed in place by every filter
     * handler; its fromTime and endTime are in seconds.
     */
    private lateinit var filter: RecordFilter
    /**
     * Lets the calendar container's layout listener fix its height once, after which it is set to
     * false.
     */
    private var autoScrollEnabled = true
    /**
     * Which end of the range the next calendar tap writes, START or END.
     */
    private var datePickType = DatePickType.START
    /**
     * Paging cursor from the last loaded page; the filter handlers reset it to empty so a new
     * query starts from the first page.
     */
    private var nextSeq = ""
    /**
     * True only until the first page has been turned into cells; refreshParam passes it into
     * LoadParam2.
     */
    private var firstLoad = true
    /**
     * Time in ms of the last record of the previous page, so a loaded-more page can skip a
     * repeated header for the same day.
     */
    private var lastRecordTimeMs: Long = 0
    /**
     * Current chooser result; these lists are fed back as preselected items the next time the
     * chooser opens.
     */
    private var selectedUsers: MutableList<IContactItem> = ArrayList()
    private var selectedDepartments: MutableList<IContactItem> = ArrayList()
    /**
     * Option checked in the time dialog; CUSTOM is stored only after a range is confirmed in
     * applyDateRange.
     */
    private var timeFilterType = TimeFilterType.ALL

    /**
     * Turns on paging, so the list asks loadMoreParam for further pages.
     */
    init {
        setEnableLoadMore(true)
    }

    // region 成员选择

    private fun openMemberChooser() {
        // Opens the multi-select contact chooser with the current users and departments
        // preselected; its callback replaces both selections and reapplies the member filter.
        SS.report(79503294, "staff_moments_allstaff", 1)
        var params = CommonChooseParams().apply {
            title = WwUtil.getStringRes(StringIds3.chooseMemberTitle)
            isMultiSelectMode = true
            isShowAllSelectBtn = true
            mIsSupportSearch = true
            confirmBtnTextNormal = StringIds3.chooseConfirm
            confirmBtnTextWithCount = StringIds3.chooseConfirmWithCount
            isConfirmBtnAlwaysEnabled = true
            multiSelectViewState = 1
            isSelectDepartmentChildren = 0
        }
        var dataParams = ContactItemChooseDataProvider_Params().apply {
            chooseParams = params
        }
        // Users come first and departments after them in the preselected list; both kinds are
        // turned into ContactChooseItem.
        val previousSelections: MutableList<ContactChooseItem> = ArrayList()
        for (user in selectedUsers) {
            previousSelections.add(ContactNavigator.get().initContactChooseItemData(user))
        }
        for (dept in selectedDepartments) {
            previousSelections.add(ContactNavigator.get().initContactChooseItemData(dept))
        }
        dataParams.selectedItems = previousSelections
        var service = WxTimelineService.getWxTimelineService()
        // The !! makes a null timeline service throw here, before the chooser opens; the admin
        // group it returns is passed on to the scope provider.
        var adminGroup = service!!.DefaultOwnerAdminGroup()
        val provider = ContactNavigator.get().initMomentScopeChooseDataProvider(
            activity,
            dataParams,
            2000,
            adminGroup,
            false,
            object : ChooseCallback<ContactChooseItem> {
                override fun onChooseResult(ctx: Activity?, cancelled: Boolean, all: Boolean, items: List<ContactChooseItem>?): Boolean {
                    val userResults: MutableList<IContactItem> = ArrayList()
                    val deptResults: MutableList<IContactItem> = ArrayList()
                    val userIds: MutableList<Long> = ArrayList()
                    val deptIds: MutableList<Long> = ArrayList()
                    // Items whose data is not an IContactItem are skipped; type 1 counts as a user
                    // and type 2 as a department, and other types are dropped. When the chooser
                    // returns no items both lists stay empty, so both selections are cleared and
                    // onMembersChosen sets sendAll to 1.
                    if (WwUtil.getCollectionSize(items) > 0) {
                        for (item in items!!) {
                            val contact = item.getItemData() as? IContactItem ?: continue
                            if (contact.getType() == 1) {
                                userResults.add(contact)
                                userIds.add(contact.getItemId())
                            } else if (contact.getType() == 2) {
                                deptIds.add(contact.getItemId())
                                deptResults.add(contact)
                            }
                        }
                    }
                    setSelectedUsers(userResults)
                    setSelectedDepartments(deptResults)
                    onMembersChosen(userResults, deptResults, userIds, deptIds)
                    return false
                }
            }
        )
        startActivity(MK.service(ICommonChoose::class.java).obtainIntent(activity, params, provider))
    }

    private fun onMembersChosen(users: List<IContactItem>, depts: List<IContactItem>, userIds: List<Long>, deptIds: List<Long>) {
        // Retitles the first tab with the chosen names, writes the ids into the filter and
        // restarts from the first page. With no ids at all sendAll becomes 1, otherwise 0; for
        // example, two users and no department give a memberVid of size 2, an empty memberPartyid
        // and sendAll 0.
        setSwitchTabTitle(TabIndex.FIRST, getSelectedNamesText())
        filter.memberVid = userIds.toLongArray()
        filter.memberPartyid = deptIds.toLongArray()
        nextSeq = ""
        if (userIds.isEmpty() && deptIds.isEmpty()) {
            filter.sendAll = 1
        } else {
            filter.sendAll = 0
        }
        onDataRefresh()
    }

    // endregion

    // region 时间筛选

    private fun showTimeFilterMenu() {
        // Offers five time choices with the current timeFilterType checked; each DialogItem id
        // carries its TimeFilterType constant back to onTimeFilterSelected.
        SS.report(79503294, "staff_moments_time", 1)
        val items: MutableList<DialogItem?> = ArrayList()
        items.add(DialogItem(WwUtil.getStringRes(StringIds3.timeFilterAll), TimeFilterType.ALL))
        items.add(DialogItem(WwUtil.getStringRes(StringIds3.timeFilterToday), TimeFilterType.TODAY))
        items.add(DialogItem(WwUtil.getStringRes(StringIds3.timeFilter7Days), TimeFilterType.LAST_7_DAYS))
        items.add(DialogItem(WwUtil.getStringRes(StringIds3.timeFilter30Days), TimeFilterType.LAST_30_DAYS))
        items.add(DialogItem(WwUtil.getStringRes(StringIds3.timeFilterCustom), TimeFilterType.CUSTOM))
        val ctx = activity
        DialogHelper2.showSingleChoiceDialog(ctx, null, items, false, timeFilterType, ResIds2.dialogCheckIcon) { item ->
            onTimeFilterSelected(item)
        }
    }

    private fun onTimeFilterSelected(item: DialogItem) {
        // Each preset retitles the third tab, sets both bounds in seconds and refreshes. CUSTOM
        // only opens the date panel and leaves timeFilterType unchanged until a range is
        // confirmed.
        val action = item.id
        val tabIndex = TabIndex.THIRD
        if (action == TimeFilterType.ALL) {
            val text = WwUtil.getStringRes(StringIds3.timeFilterAll)
            setSwitchTabTitle(tabIndex, text)
            // Both bounds at 0 mean no time limit, which hasCustomFilter also reads as unfiltered.
            filter.endTime = 0
            filter.fromTime = 0
            nextSeq = ""
            onDataRefresh()
            timeFilterType = item.id
        } else if (action == TimeFilterType.TODAY) {
            val text = WwUtil.getStringRes(StringIds3.timeFilterToday)
            setSwitchTabTitle(tabIndex, text)
            val todayStart = TimeFormatUtil.getTodayBeginTime()
            // Adding 86399000 ms, one second short of 24 hours, ends the range at 23:59:59 today;
            // a day start of 1000000000000 ms gives fromTime 1000000000 and endTime 1000086399.
            val todayEnd = todayStart + 86399000L
            filter.fromTime = todayStart / 1000
            filter.endTime = todayEnd / 1000
            nextSeq = ""
            onDataRefresh()
            timeFilterType = item.id
        } else if (action == TimeFilterType.LAST_7_DAYS) {
            val text = WwUtil.getStringRes(StringIds3.timeFilter7Days)
            setSwitchTabTitle(tabIndex, text)
            // 6 days back plus today covers seven calendar days.
            filterLastDays(6)
            timeFilterType = item.id
        } else if (action == TimeFilterType.LAST_30_DAYS) {
            val text = WwUtil.getStringRes(StringIds3.timeFilter30Days)
            setSwitchTabTitle(tabIndex, text)
            // 29 days back plus today covers thirty calendar days.
            filterLastDays(29)
            timeFilterType = item.id
        } else if (action == TimeFilterType.CUSTOM) {
            showDateRangePanel()
        }
    }

    private fun filterLastDays(daysBack: Int) {
        // The range starts at the day start daysBack days before today and ends at 23:59:59 today,
        // both stored in seconds.
        val cutoffTime = getTimestampDaysAgo(daysBack)
        val current = Date(cutoffTime)
        val calendar = Calendar.getInstance()
        calendar.time = current
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based, hence
        // the + 1 before DateUtils.getTimestamp rebuilds the day start.
        val startTime = DateUtils.getTimestamp(
            calendar.get(1),
            calendar.get(2) + 1,
            calendar.get(5)
        )
        val endTime = TimeFormatUtil.getTodayBeginTime() + 86399000L
        filter.fromTime = startTime / 1000
        filter.endTime = endTime / 1000
        nextSeq = ""
        onDataRefresh()
    }

    // endregion

    // region 类型筛选

    private fun showTypeFilterMenu() {
        // Type ids 0, 1 and 2 go straight into filter.type; the dialog checks the option that
        // matches the filter's current type.
        SS.report(79503294, "staff_moments_types", 1)
        val items: MutableList<DialogItem?> = ArrayList()
        items.add(DialogItem(WwUtil.getStringRes(StringIds3.typeFilterAll), 0))
        items.add(DialogItem(StringReplacer.getLocalizedString(StringIds3.typeFilterSecond), 1))
        items.add(DialogItem(WwUtil.getStringRes(StringIds3.typeFilterThird), 2))
        val ctx = activity
        DialogHelper2.showSingleChoiceDialog(ctx, null, items, false, filter.type.toInt(), ResIds2.dialogCheckIcon) { item ->
            onTypeFilterSelected(item)
        }
    }

    private fun onTypeFilterSelected(item: DialogItem) {
        // Uses the picked option's title as the second tab's title, stores its id as the type and
        // restarts from the first page.
        setSwitchTabTitle(TabIndex.SECOND, item.title.toString())
        filter.type = item.id.toLong()
        nextSeq = ""
        onDataRefresh()
    }

    // endregion

    // region 日期范围面板

    private fun showDateRangePanel() {
        // Reopening restores the last confirmed range, so an unconfirmed earlier draft is dropped;
        // before any confirm the draft keeps its default of today's start with no end.
        if (pendingBeginTime > 0 && pendingEndTime > 0) {
            beginTime = pendingBeginTime
            endTime = pendingEndTime
        }
        showDateText(beginTime, DatePickType.START)
        showDateText(endTime, DatePickType.END)
        datePickPanel.visibility = View.VISIBLE
        // While the start is being picked, the calendar allows only days from getMaxRangeDays days
        // ago up to today.
        if (isInvalidDateEnabled) {
            updateCalendarMaxRange()
        }
        selectCalendarDate(beginTime)
        if (isCalendarEnabled) {
            scrollCalendarTo(beginTime)
        }
        highlightTimeTabs()
        // Scrolls the calendar to the selected day after a 500 ms delay through the thread helper.
        ThreadUtil.postDelayed({ revealCalendarLatest() }, 500L)
    }

    // endregion

    // region 数据加载

    override fun showEmpty(data: RecordPage) {
        super.showEmpty(data)
    }

    override fun refreshParam(): LoadParam2 {
        // Builds the first-page request from the shared filter with a limit of 30 and the
        // firstLoad flag, using whatever nextSeq currently holds.
        val req = Wxtimeline.GetMemberSnsTaskRecordReq()
        req.filter = filter
        req.limit = 30
        req.nextSeq = ByteStringUtil.toBytes(nextSeq)
        return LoadParam2(req, firstLoad)
    }

    override fun loadMoreParam(scrollDirection: LoadMoreDirection): LoadParam2 {
        // Builds the same request as refreshParam, but continues from the cursor saved by the
        // previous createCells and carries no first-load flag; scrollDirection is not read.
        val req = Wxtimeline.GetMemberSnsTaskRecordReq()
        req.filter = filter
        req.limit = 30
        req.nextSeq = ByteStringUtil.toBytes(nextSeq)
        return LoadParam2(req)
    }

    override fun getOffset(data: RecordPage, isLoadMore: Boolean): Any {
        // The offset is the number of cells already in the adapter, date headers included.
        return adapter.itemCount
    }

    override fun checkNoMore(data: RecordPage, isLoadMore: Boolean, scrollDirection: LoadMoreDirection): Boolean {
        // Paging stops once a page reports hasMore as false.
        return !data.hasMore
    }

    override fun createCells(data: RecordPage, isLoadMore: Boolean): List<ListCell<out Any?>> {
        // The cursor is saved first, so the next loadMoreParam continues after this page even when
        // the cells are thrown away below.
        nextSeq = data.nextSeq
        firstLoad = false
        refreshEmptyView()
        // With the feature switch off, the adapter is cleared and no cells are returned, leaving
        // only the empty view that refreshEmptyView just set up.
        if (isMomentsDisabled()) {
            adapter.clear()
            return emptyList()
        }
        val cells: MutableList<ListCell<out Any?>> = ArrayList()
        var index = 0
        for (record in data.records) {
            // needHeader is true when a record shares a day with the record before it, or for the
            // first record of a loaded-more page, with lastRecordTimeMs; a header is added only
            // when it is false. Record times are in seconds and are scaled to ms. Records at 10:00
            // and 09:00 on one day and then one from the day before give header, record, record,
            // header, record.
            val idx = index++
            val needHeader = if (idx > 0) DateUtils.isSameDay(
                record.info.time * 1000L,
                data.records[idx - 1].info.time * 1000L
            ) else isLoadMore && lastRecordTimeMs > 0 && DateUtils.isSameDay(record.info.time * 1000L, lastRecordTimeMs)
            if (!needHeader) {
                cells.add(DateHeaderCell(formatRecordDate(record.info.time * 1000L)))
            }
            val recordType = record.info.type
            // Types 2 and 3 use the task layout and type 0 the message layout; any other type gets
            // no row, though its date header may already have been added.
            if (recordType == 2 || recordType == 3) {
                cells.add(TaskRecordCell(record))
            } else if (recordType == 0) {
                cells.add(MsgRecordCell(record))
            }
        }
        // Updated only for non-empty pages, so an empty page keeps the previous day boundary.
        if (data.records.isNotEmpty()) {
            lastRecordTimeMs = data.records.last().info.time * 1000L
        }
        return cells
    }

    // endregion

    // region 内部 Cell

    inner class MsgRecordCell(recordData: Wxtimeline.MemberTaskRecord) : RecordCell<Wxtimeline.MemberTaskRecord>(recordData) {

        /**
         * Message records use the membersMsgRecordItem layout and are bound from the
         * MemberTaskRecord the cell wraps.
         */
        override fun createViewHolder(parent: ViewGroup): CellViewHolder? {
            return inflateLayout(LayoutIds5.membersMsgRecordItem, parent)
        }

        /**
         * Binds the content, the HH:mm send time, the dispatcher name and the sent customer count,
         * and sets up both the row and the content text to open the moment detail.
         */
        override fun onBindViewHolder(holder: CellViewHolder) {
            val view = holder.itemView
            val snsInfoL = WxtimelineModel.SnsInfoL()
            snsInfoL.sns = getData().info
            var contentView = view.findViewById<MomentsListCommonContentView>(ViewIds5.momentsContentView)!!
            contentView.setContentData(snsInfoL.sns)
            view.findViewById<ConfigurableTextView>(ViewIds5.sendTimeText)!!.setText(DateUtils.timestamp2string("HH:mm", getData().info.time * 1000L))
            val nameView = view.findViewById<ConfigurableTextView>(ViewIds5.dispatcherNameText)!!
            // The name is cleared and the view is tagged with the dispatcher vid before the
            // asynchronous lookup, so a reply that arrives after the view was bound to another
            // record fails the tag check and is ignored.
            nameView.setText("")
            val dispatcherVid = getData().dispatcherVid
            nameView.tag = dispatcherVid
            UserService.get().getUserByIdWithScene(longArrayOf(dispatcherVid), 4, 0L) { count, users ->
                if (nameView.tag == dispatcherVid) {
                    bindUserNameCallback(view, count, users)
                }
            }
            view.findViewById<ConfigurableTextView>(ViewIds5.sentCustomerCountText)!!.setText(StringReplacer.getLocalizedString(StringIds3.sentCustomerCount, getData().sentCustomerCnt))
            val callback = Runnable { openMomentDetail() }
            val container = view.findViewById<LinearLayout>(ViewIds5.msgRecordContainer)!!
            container.setOnClickListener(View.OnClickListener { v -> runOnClick(callback, v) })
            val textView = contentView.getChildView(ViewIds5.contentTextView) as MessageItemTextView
            textView.setOnClickListener(View.OnClickListener { v -> runOnTap(callback, v) })
            // The long-press debug screen is attached only when BuildFlags.isPublish is false.
            if (!BuildFlags.isPublish) {
                container.setOnLongClickListener(View.OnLongClickListener { v -> showDebugInfoOnLongPress(this@MomentsEnterpriseMembersMsgListFragment, this, v) })
            }
        }

        /**
         * Two message cells count as the same item when their postid byte arrays match by content;
         * any other pair falls back to the base comparison.
         */
        override fun areItemsTheSame(other: ListCell<*>?): Boolean {
            if (other?.getData()?.javaClass == getData().javaClass && other is MsgRecordCell) {
                return Arrays.equals(other.getData().info.postid, getData().info.postid)
            }
            return super.areItemsTheSame(other)
        }

        private fun openMomentDetail() {
            // The record's info is wrapped in a SnsInfoL, which is the form the detail activity's
            // createIntent takes.
            val snsInfoL = WxtimelineModel.SnsInfoL()
            snsInfoL.sns = getData().info
            val fragment = this@MomentsEnterpriseMembersMsgListFragment
            fragment.startActivity(MomentsDetailActivity.createIntent(fragment.activity, snsInfoL, 2))
        }

        private fun runOnClick(callback: Runnable, v: View?) {
            callback.run()
        }

        private fun runOnTap(callback: Runnable, v: View?) {
            callback.run()
        }

        /**
         * Sets the first returned user's display name only when the code is 0 and the array is
         * non-empty; otherwise the name stays empty.
         */
        private fun bindUserNameCallback(view: View, errCode: Int, users: Array<User>?) {
            if (errCode == 0 && users != null && users.size > 0) {
                view.findViewById<ConfigurableTextView>(ViewIds5.dispatcherNameText)!!.setText(users[0].getDisplayName())
            }
        }

        private fun showDebugInfoOnLongPress(fragment: MomentsEnterpriseMembersMsgListFragment, cell: MsgRecordCell, v: View?): Boolean {
            // Opens a debug screen showing the record's toString; returning true consumes the long
            // press.
            ConfigManager2.get().startDebugInfoActivity(fragment.activity, cell.getData().toString())
            return true
        }
    }

    inner class TaskRecordCell(recordData: Wxtimeline.MemberTaskRecord) : RecordCell<Wxtimeline.MemberTaskRecord>(recordData) {

        /**
         * Task records, types 2 and 3, use the membersTaskRecordItem layout and open the task
         * detail screen instead of the moment detail.
         */
        override fun createViewHolder(parent: ViewGroup): CellViewHolder? {
            return inflateLayout(LayoutIds5.membersTaskRecordItem, parent)
        }

        override fun onBindViewHolder(holder: CellViewHolder) {
            val view = holder.itemView
            val snsInfoL = WxtimelineModel.SnsInfoL()
            snsInfoL.sns = getData().info
            var contentView = view.findViewById<MomentsListCommonContentView>(ViewIds5.momentsContentView)!!
            contentView.setContentData(snsInfoL.sns)
            view.findViewById<ConfigurableTextView>(ViewIds5.sendTimeText)!!.setText(DateUtils.timestamp2string("HH:mm", getData().info.time * 1000L))
            val nameView = view.findViewById<ConfigurableTextView>(ViewIds5.taskDispatcherNameText)!!
            nameView.setText("")
            val dispatcherVid = getData().dispatcherVid
            nameView.tag = dispatcherVid
            UserService.get().getUserByIdWithScene(longArrayOf(dispatcherVid), 4, 0L) { count, users ->
                if (nameView.tag == dispatcherVid) {
                    bindUserNameCallback(view, count, users)
                }
            }
            // The summary with the member count and the sent customer count is shown only when
            // memCnt is above 0; otherwise the text is cleared, so a recycled view keeps no old
            // summary.
            if (getData().memCnt > 0) {
                view.findViewById<ConfigurableTextView>(ViewIds5.taskSummaryText)!!
                    .setText(StringReplacer.getLocalizedString(StringIds3.taskSendSummary, getData().memCnt, getData().sentCustomerCnt))
            } else {
                view.findViewById<ConfigurableTextView>(ViewIds5.taskSummaryText)!!.setText("")
            }
            val callback = Runnable { openTaskDetail(this@MomentsEnterpriseMembersMsgListFragment) }
            val container = view.findViewById<LinearLayout>(ViewIds5.taskRecordContainer)!!
            container.setOnClickListener(View.OnClickListener { v -> runOnClick(callback, v) })
            val textView = contentView.getChildView(ViewIds5.contentTextView) as MessageItemTextView
            textView.setOnClickListener(View.OnClickListener { v -> runOnTap(callback, v) })
            if (!BuildFlags.isPublish) {
                container.setOnLongClickListener(View.OnLongClickListener { v -> showDebugInfoOnLongPress(this@MomentsEnterpriseMembersMsgListFragment, this, v) })
            }
        }

        override fun areItemsTheSame(other: ListCell<*>?): Boolean {
            // Matching works as in MsgRecordCell: equal postid contents mean the same task item.
            if (other?.getData()?.javaClass == getData().javaClass && other is TaskRecordCell) {
                return Arrays.equals(other.getData().info.postid, getData().info.postid)
            }
            return super.areItemsTheSame(other)
        }

        private fun openTaskDetail(fragment: MomentsEnterpriseMembersMsgListFragment) {
            // Passes the whole record, not just its info, to the task detail activity.
            fragment.activity!!.startActivity(
                MomentsEnterpriseMembersMomentsDetailActivity.createIntent(fragment.activity!!, getData())
            )
        }

        private fun runOnClick(callback: Runnable, v: View?) {
            callback.run()
        }

        private fun runOnTap(callback: Runnable, v: View?) {
            callback.run()
        }

        /**
         * Same success rule as the message cell, but it writes into the task dispatcher name view.
         */
        private fun bindUserNameCallback(view: View, errCode: Int, users: Array<User>?) {
            if (errCode == 0 && users != null && users.size > 0) {
                view.findViewById<ConfigurableTextView>(ViewIds5.taskDispatcherNameText)!!.setText(users[0].getDisplayName())
            }
        }

        private fun showDebugInfoOnLongPress(fragment: MomentsEnterpriseMembersMsgListFragment, cell: TaskRecordCell, v: View?): Boolean {
            ConfigManager2.get().startDebugInfoActivity(fragment.activity, cell.getData().toString())
            return true
        }
    }

    // endregion

    // region UI 工具方法

    private val calendarScrollView: CalendarScrollView
        get() = view!!.findViewById(ViewIds5.calendarScrollView)!!

    /**
     * Each of these view getters looks the view up again on every access and needs the fragment's
     * view to exist, so they may only be read while that view is alive.
     */
    private val calendarContainer: FrameLayout
        get() = view!!.findViewById(ViewIds5.calendarContainer)!!

    private val datePickPanel: LinearLayout
        get() = view!!.findViewById(ViewIds5.datePickPanel)!!

    private val enterpriseCustomerSelectSwitchTab: SwitchTab
        get() = view!!.findViewById(ViewIds5.enterpriseCustomerSelectSwitchTab)!!

    private val timeRangeText: ConfigurableTextView
        get() = view!!.findViewById(ViewIds5.timeRangeText)!!

    private val filterStartText: ConfigurableTextView
        get() = view!!.findViewById(ViewIds5.filterStartText)!!

    private val filterEndText: ConfigurableTextView
        get() = view!!.findViewById(ViewIds5.filterEndText)!!

    private val timeRangeRightText: ConfigurableTextView
        get() = view!!.findViewById(ViewIds5.timeRangeRightText)!!

    private val timeRangeRight: RelativeLayout
        get() = view!!.findViewById(ViewIds5.timeRangeRight)!!

    private val startDateLayout: LinearLayout
        get() = view!!.findViewById(ViewIds5.startDateLayout)!!

    private val endDateLayout: LinearLayout
        get() = view!!.findViewById(ViewIds5.endDateLayout)!!

    private val datePickMask: FrameLayout
        get() = view!!.findViewById(ViewIds5.datePickMask)!!

    private val confirmButton: ConfigurableTextView
        get() = view!!.findViewById(ViewIds5.confirmButton)!!

    /**
     * Both flags are fixed to true, so the invalid-date ranges below are always applied.
     */
    private val isCalendarEnabled: Boolean
        get() = true

    private val isInvalidDateEnabled: Boolean
        get() = true

    /**
     * Reads autoScrollEnabled, which starts true and is cleared after the first calendar layout.
     */
    private val isAutoScrollEnabled: Boolean
        get() = autoScrollEnabled

    private val calendarHeightValue: Int
        get() = calendarHeight

    private fun setAutoScrollEnabled(enabled: Boolean) {
        autoScrollEnabled = enabled
    }

    private fun setBeginTime(time: Long) {
        beginTime = time
    }

    private fun setEndTime(time: Long) {
        endTime = time
    }

    private fun setSelectedUsers(users: MutableList<IContactItem>) {
        selectedUsers = users
    }

    private fun setSelectedDepartments(departments: MutableList<IContactItem>) {
        selectedDepartments = departments
    }

    /**
     * Leaves out the year for dates in the current year: such a record uses headerMonthDay with
     * month and day, and a record from any other year uses headerYearMonthDay.
     */
    private fun formatRecordDate(timeMs: Long): String {
        val dateElements = DateUtils.getYearMonthDay(timeMs)
        val currentElements = DateUtils.getYearMonthDay(System.currentTimeMillis())
        return if (dateElements[0] == currentElements[0]) {
            WwUtil.formatStringRes(StringIds3.headerMonthDay, dateElements[1], dateElements[2])
        } else {
            WwUtil.formatStringRes(StringIds3.headerYearMonthDay, dateElements[0], dateElements[1], dateElements[2])
        }
    }

    private fun isMomentsDisabled(): Boolean {
        // The list and the filter tabs are shown only while switch 16384 of FeatureSwitch3 is
        // enabled.
        return !FeatureSwitch3.instance.isEnabled(16384)
    }

    private val hasCustomFilter: Boolean
        get() {
            // True when any field differs from its initial value: sendAll 0, any member or
            // department id, a non-zero type, or any time bound. It is used only to choose the
            // empty view text.
            if (filter.sendAll == 0) {
                return true
            }
            if (!filter.memberVid.isEmpty()) {
                return true
            }
            if (!filter.memberPartyid.isEmpty()) {
                return true
            }
            if (filter.type != 0L) {
                return true
            }
            return if (filter.fromTime != 0L) {
                true
            } else {
                filter.endTime != 0L
            }
        }

    private fun getSelectedNamesText(): String {
        // With nothing chosen, admins see the all label and other users see the default admin
        // group's name, or the member filter title when there is no group. Otherwise departments
        // come first, then users, joined by commas; one department D and users U1 and U2 give
        // "D,U1,U2".
        val userCount = WwUtil.getCollectionSize(selectedUsers)
        val deptCount = WwUtil.getCollectionSize(selectedDepartments)
        if (userCount <= 0 && deptCount <= 0) {
            return if (MK.service(IAccount::class.java).isCurrentUserEnterpriseAdmin()) {
                WwUtil.getStringRes(StringIds3.filterAllLabel)
            } else {
                val adminGroup = CustomerServiceToolService.getService()!!.DefaultOwnerAdminGroup()
                adminGroup?.groupName ?: WwUtil.getStringRes(StringIds3.memberFilterTitle)
            }
        }
        val sb = StringBuilder()
        for (dept in selectedDepartments) {
            if (sb.length > 0) {
                sb.append(",")
            }
            sb.append(ContactNavigator.get().getDepartmentDisplayName(dept.getDepartmentId()))
        }
        for (user in selectedUsers) {
            if (sb.length > 0) {
                sb.append(",")
            }
            sb.append(user.user.displayName)
        }
        return sb.toString()
    }

    private fun getMaxRangeDays(): Int {
        // Reads the configured maximum range in days; a value of 0 or less falls back to 365.
        val configValue = ConfigManager2.get().getConfigOptionIntValue("timeline_data_max_range")
        return if (configValue <= 0) 365 else configValue
    }

    private fun getTimestampDaysAgo(daysAgo: Int): Long {
        // Subtracts whole days in ms from today's local start: daysAgo 0 gives today's start, and
        // daysAgo 1 gives a value 86400000 ms earlier. The Long factors keep the product out of
        // Int range.
        return TimeFormatUtil.getTodayBeginTime() - daysAgo * 86400L * 1000L
    }

    private fun isValidDateRange(beginTimeInSec: Int, endTimeInSec: Int): Boolean {
        // An end of 0 means open-ended and always passes; otherwise a start after the end shows a
        // toast and fails. Equal times pass.
        return if (endTimeInSec != 0 && beginTimeInSec > endTimeInSec) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringIds3.startAfterEndTip), 0)
            false
        } else {
            true
        }
    }

    private fun hideDatePanel() {
        // Resetting to START makes the next panel opening edit the start date first.
        datePickType = DatePickType.START
        datePickPanel.visibility = View.GONE
    }

    private fun clearDatePicker() {
    }

    private fun highlightDateTabs() {
        // Marks the end side as active by giving the end texts the second color and the start
        // texts the first; highlightTimeTabs does the reverse.
        timeRangeText.setTextColor(Color.parseColor("#3E3E3E"))
        filterStartText.setTextColor(Color.parseColor("#3E3E3E"))
        filterEndText.setTextColor(Color.parseColor("#2F7DCD"))
        timeRangeRightText.setTextColor(Color.parseColor("#2F7DCD"))
    }

    private fun highlightTimeTabs() {
        timeRangeText.setTextColor(Color.parseColor("#2F7DCD"))
        filterStartText.setTextColor(Color.parseColor("#2F7DCD"))
        filterEndText.setTextColor(Color.parseColor("#3E3E3E"))
        timeRangeRightText.setTextColor(Color.parseColor("#3E3E3E"))
    }

    private fun showDateText(timestamp: Long, pickType: Int) {
        // A timestamp of 0 shows the not-selected text. START writes to filterStartText and any
        // other type writes to timeRangeRightText; a date is shown only when it splits into at
        // least three parts.
        if (timestamp == 0L) {
            if (pickType == DatePickType.START) {
                filterStartText.setText(WwUtil.getStringRes(StringIds3.dateNotSelected))
            } else {
                timeRangeRightText.setText(WwUtil.getStringRes(StringIds3.dateNotSelected))
            }
            return
        }
        val elements = DateUtils.getYearMonthDay(timestamp)
        if (elements.size > 2) {
            if (pickType == DatePickType.START) {
                filterStartText.setText(WwUtil.formatStringRes(StringIds3.yearMonthDay, elements[0], elements[1], elements[2]))
            } else {
                timeRangeRightText.setText(WwUtil.formatStringRes(StringIds3.yearMonthDay, elements[0], elements[1], elements[2]))
            }
        }
    }

    private fun setSwitchTabTitle(tabIndex: Int, title: String) {
        // Every lookup here is optional, so nothing happens when the view is gone or the tab is
        // not an EnterpriseCustomerSwitchTabView.
        val switchTab = view?.findViewById<SwitchTab>(ViewIds5.enterpriseCustomerSelectSwitchTab)
        val tabView: EnterpriseCustomerSwitchTabView? = WwUtil.cast(switchTab?.getTab(tabIndex))
        tabView?.setTitle(title, ResIds2.switchTabIcon)
    }

    private fun applyDateRange(beginTimeMs: Long, endTimeMs: Long) {
        // Writes the confirmed range in seconds and titles the third tab. The start uses M/d when
        // it falls in this year and yy/M/d otherwise; the end uses M/d only if both ends do. March
        // 1 to March 5 of this year gives "3/1-3/5", and with no end the title is "3/1-".
        filter.fromTime = beginTimeMs / 1000
        filter.endTime = endTimeMs / 1000
        nextSeq = ""
        val sameYear = TimeFormatUtil.isThisYear(beginTimeMs)
        val formattedStart = DateUtils.timestamp2string(if (sameYear) "M/d" else "yy/M/d", beginTimeMs)
        if (endTimeMs != 0L) {
            val endPattern = if (TimeFormatUtil.isThisYear(beginTimeMs) && TimeFormatUtil.isThisYear(endTimeMs)) "M/d" else "yy/M/d"
            val formattedEnd = DateUtils.timestamp2string(endPattern, endTimeMs)
            setSwitchTabTitle(TabIndex.THIRD, formattedStart + "-" + formattedEnd)
        } else {
            setSwitchTabTitle(TabIndex.THIRD, formattedStart + "-")
        }
        onDataRefresh()
        timeFilterType = TimeFilterType.CUSTOM
    }

    private fun selectCalendarDate(timestamp: Long) {
        // Marks the day on the adapter and redraws; a timestamp that does not split into three
        // parts is ignored.
        val elements = DateUtils.getYearMonthDay(timestamp)
        if (elements.size > 2) {
            monthAdapter.setSelectedDay(elements[0], elements[1], elements[2])
            monthAdapter.notifyDataSetChanged()
        }
    }

    private fun scrollCalendarTo(timestamp: Long) {
        // Scrolls by the number of months between the target date and now; any exception is caught
        // and ignored, so the calendar stays where it is.
        try {
            val elements = DateUtils.getYearMonthDay(timestamp)
            if (elements.size > 2) {
                val targetMonth = GregorianCalendar(elements[0], elements[1] - 1, elements[2])
                val months = CalendarUtil.getMonthsBetween(targetMonth, Calendar.getInstance())
                calendarScrollView.scrollToMonth(months)
            }
        } catch (_: Throwable) {
        }
    }

    private fun showMonthPopup() {
        // Animates over 300 ms from the stored height to the height of the month now shown; the
        // callback keeps calendarHeight current, so the next animation starts from the size on
        // screen.
        if (calendarAnimation == null) {
            calendarAnimation = CalendarPopupAnimation(calendarContainer) { height: Int ->
                this@MomentsEnterpriseMembersMsgListFragment.onPopupHeightChanged(height)
            }
        }
        calendarAnimation!!.setDuration(300L)
        calendarAnimation!!.setHeightRange(calendarHeight.toFloat(), calendarScrollView.currentMonthHeight.toFloat())
        calendarScrollView.startAnimation(calendarAnimation)
    }

    private fun onPopupHeightChanged(height: Int) {
        calendarHeight = height
    }

    private fun initCalendar() {
        // The scroll view and the adapter get the same invalid-date end, today's start, and the
        // adapter uses select mode 1; both must be kept in step when either one is changed.
        monthAdapter = MonthCalendarAdapter(activity)
        monthAdapter.setShowLunar(false)
        monthAdapter.setShowEventDot(false)
        // Consumes taps on this area without acting on them
        timeRangeRight.setOnClickListener(View.OnClickListener { })
        calendarScrollView.setAdapter(monthAdapter)
        calendarScrollView.setEnableInVaildSelectDate(isInvalidDateEnabled)
        calendarScrollView.setInVaildEndTimeStamp(getTimestampDaysAgo(0))
        monthAdapter.setSelectMode(1)
        monthAdapter.setCalendarView(calendarScrollView)
        monthAdapter.setEnableInVaildSelectDate(isInvalidDateEnabled)
        monthAdapter.setInVaildEndTimeStamp(getTimestampDaysAgo(0))
        calendarScrollView.setDateActionListener(object : CalendarScrollView.DateActionListener {
            override fun onMonthChanged(month: Int, year: Int) {
                this@MomentsEnterpriseMembersMsgListFragment.showMonthPopup()
            }

            override fun onDayLongClick(year: Int, month: Int, day: CalendarDay, view: View) {
            }

            override fun onDateClick(date: CalendarDay, view: View) {
            }

            // A tap writes the day start to beginTime in START mode, or the day start plus
            // 86399000 ms to endTime in END mode, and updates the matching label; the filter
            // changes only on confirm.
            override fun onDayClick(year: Int, month: Int, day: CalendarDay, view: View) {
                monthAdapter.setSelectedDay(year, month, day.getDay())
                val selectedDate = DateUtils.getTimestamp(year, month, day.getDay())
                if (datePickType == DatePickType.START) {
                    setBeginTime(selectedDate)
                    showDateText(selectedDate, DatePickType.START)
                } else if (datePickType == DatePickType.END) {
                    setEndTime(selectedDate + 86399000L)
                    showDateText(selectedDate, DatePickType.END)
                }
            }
        })
        calendarScrollView.setSeletedDayChangeAuto(false)
        calendarScrollView.setInvalidDateClickListener { timestamp -> onInvalidDateClicked(timestamp) }
        // Runs once: after the first layout it records the month height, sets the container to
        // that height 200 ms later and then removes itself.
        calendarContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                calendarHeight = calendarScrollView.currentMonthHeight
                if (isAutoScrollEnabled) {
                    calendarContainer.postDelayed(Runnable {
                        val container = calendarContainer
                        val layoutParams = container.layoutParams
                        layoutParams.height = calendarHeightValue
                        calendarContainer.layoutParams = layoutParams
                    }, 200L)
                    setAutoScrollEnabled(false)
                    calendarContainer.removeOnLayoutChangeListener(this)
                }
            }
        })
    }

    private fun revealCalendarLatest() {
        calendarScrollView.scrollToSelectedDay()
    }

    private fun revealCalendarLatestDelayed() {
        calendarScrollView.scrollToSelectedDay()
    }

    private fun showDatePanel() {
        // Switches to editing the end: days before beginTime become invalid up to today, and the
        // calendar selects the current endTime.
        if (isInvalidDateEnabled) {
            updateCalendarStartRange()
        }
        highlightDateTabs()
        datePickType = DatePickType.END
        selectCalendarDate(endTime)
        ThreadUtil.postDelayed({ revealCalendarLatestDelayed() }, 500L)
    }

    private fun updateCalendarMaxRange() {
        // Allows days from getMaxRangeDays days ago up to today's start; with the default of 365,
        // the calendar treats any start older than 365 days as invalid.
        calendarScrollView.setInVaildStartTimeStamp(getTimestampDaysAgo(getMaxRangeDays()))
        monthAdapter.setInVaildStartTimeStamp(getTimestampDaysAgo(getMaxRangeDays()))
        calendarScrollView.setInVaildEndTimeStamp(getTimestampDaysAgo(0))
        monthAdapter.setInVaildEndTimeStamp(getTimestampDaysAgo(0))
        monthAdapter.refreshInvalidRange()
        monthAdapter.notifyDataSetChanged()
    }

    private fun updateCalendarStartRange() {
        // Uses beginTime as the lower bound, so an end date cannot come before the chosen start.
        calendarScrollView.setInVaildStartTimeStamp(beginTime)
        monthAdapter.setInVaildStartTimeStamp(beginTime)
        calendarScrollView.setInVaildEndTimeStamp(getTimestampDaysAgo(0))
        monthAdapter.setInVaildEndTimeStamp(getTimestampDaysAgo(0))
        monthAdapter.refreshInvalidRange()
        monthAdapter.notifyDataSetChanged()
    }

    private fun onInvalidDateClicked(timestamp: Long) {
        // In START mode every invalid tap shows the range limit tip; in END mode a tap before
        // beginTime shows the order tip instead.
        if (datePickType == DatePickType.START) {
            ToastUtil.showCenterToastWithDuration(WwUtil.formatStringRes(StringIds3.dateRangeLimitTip, getMaxRangeDays()), 0)
        } else if (timestamp < beginTime) {
            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringIds3.endBeforeStartTip), 0)
        } else if (timestamp >= getTimestampDaysAgo(getMaxRangeDays()) && timestamp < TimeFormatUtil.getTodayBeginTime()) {
            ToastUtil.showCenterToastWithDuration(WwUtil.formatStringRes(StringIds3.dateRangeLimitTip, getMaxRangeDays()), 0)
        } else {
            ToastUtil.showCenterToastWithDuration(WwUtil.formatStringRes(StringIds3.dateRangeLimitTip, getMaxRangeDays()), 0)
        }
    }

    private fun refreshEmptyView() {
        // Sets up the empty cell from the feature switch and hasCustomFilter, and hides the filter
        // tabs while the switch is off. It reads the filter, so it must run after initDateFilter.
        getEmptyCell().config {
            if (isMomentsDisabled()) {
                setDescText(WwUtil.getStringRes(StringIds3.momentsDisabledDesc))
                setWarningText(WwUtil.getStringRes(StringIds3.momentsDisabledWarning))
                setWarningTextShow(true)
                setWarningTextColor(ColorUtils.parseColor("#737780"))
            } else {
                setWarningTextShow(false)
                if (hasCustomFilter) {
                    setDescText(WwUtil.getStringRes(StringIds3.emptyWithFilter))
                } else {
                    setDescText(WwUtil.getStringRes(StringIds3.emptyDefault))
                }
            }
            setEmptyImage(WwUtil.getDrawableSafe(ResIds2.emptyIcon))
        }
        if (isMomentsDisabled()) {
            enterpriseCustomerSelectSwitchTab.setVisibility(View.GONE)
        } else {
            enterpriseCustomerSelectSwitchTab.setVisibility(View.VISIBLE)
        }
    }

    // endregion

    // region 生命周期

    override fun initViewModel(): EasyViewModel<LoadParam2, RecordPage> {
        // The view model is scoped to this fragment through ViewModelProvider(this).
        return ViewModelProvider(this).get(RecordViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds5.membersMsgListFragment, container, false)
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    // endregion

    // region 初始化

    private fun initSwitchTab() {
        // Tab order is fixed by TabIndex: members, type, time. A tab change and a repeated tap
        // both open that tab's picker, so tapping the active tab again reopens it; double taps do
        // nothing.
        val enterpriseAllChooseText = WwUtil.getStringRes(StringIds3.memberFilterTitle)
        val switchTabIcon = ResIds2.switchTabIcon
        val tabViews = arrayOfNulls<EnterpriseCustomerSwitchTabView>(3)
        tabViews[TabIndex.FIRST] = EnterpriseCustomerSwitchTabView(activity)
        tabViews[TabIndex.FIRST]!!.setTabIndex(TabIndex.FIRST)
        tabViews[TabIndex.FIRST]!!.setTitle(enterpriseAllChooseText, switchTabIcon)
        tabViews[TabIndex.SECOND] = EnterpriseCustomerSwitchTabView(activity)
        tabViews[TabIndex.SECOND]!!.setTabIndex(TabIndex.SECOND)
        tabViews[TabIndex.SECOND]!!.setTitle(WwUtil.getStringRes(StringIds3.typeFilterTitle), switchTabIcon)
        tabViews[TabIndex.THIRD] = EnterpriseCustomerSwitchTabView(activity)
        tabViews[TabIndex.THIRD]!!.setTabIndex(TabIndex.THIRD)
        tabViews[TabIndex.THIRD]!!.setTitle(WwUtil.getStringRes(StringIds3.timeFilterTitle), switchTabIcon)
        enterpriseCustomerSelectSwitchTab.setTabView(tabViews as Array<TabItem?>)
        enterpriseCustomerSelectSwitchTab.addTabChangeListener(object : SwitchTab.OnTabChangeListener {
            override fun onTabChanged(oldTabIndex: Int, newTabIndex: Int) {
                val fragment = this@MomentsEnterpriseMembersMsgListFragment
                if (newTabIndex == TabIndex.FIRST) {
                    fragment.openMemberChooser()
                } else if (newTabIndex == TabIndex.SECOND) {
                    fragment.showTypeFilterMenu()
                } else if (newTabIndex == TabIndex.THIRD) {
                    fragment.showTimeFilterMenu()
                }
            }

            override fun onTabRepeatedTaped(repeatedTabIndex: Int) {
                val fragment = this@MomentsEnterpriseMembersMsgListFragment
                if (repeatedTabIndex == TabIndex.FIRST) {
                    fragment.openMemberChooser()
                } else if (repeatedTabIndex == TabIndex.SECOND) {
                    fragment.showTypeFilterMenu()
                } else if (repeatedTabIndex == TabIndex.THIRD) {
                    fragment.showTimeFilterMenu()
                }
            }

            override fun onTabDoubleTaped(doubleTapTabIndex: Int) {
            }
        })
    }

    private fun initDateFilter() {
        // By default the filter asks for all senders and type 0, with no time bounds.
        filter = RecordFilter()
        filter.sendAll = 1
        filter.type = 0
    }

    private fun initDefaultDateRange() {
        // The draft start defaults to today's start and the end is left unset.
        beginTime = getTimestampDaysAgo(0)
        endTime = 0L
    }

    private fun initTopBar() {
        topBarView.setDefaultStyle(StringReplacer.getLocalizedString(StringIds3.pageTitle))
        // Button id 1 finishes the activity; other ids are ignored.
        topBarView.setOnButtonClickedListener { view, buttonId -> onTopBarButtonClicked(view, buttonId) }
    }

    override fun initView(view: View) {
        // The order matters: initDateFilter must come before refreshEmptyView, which reads the
        // filter, and initCalendar must come before any panel code uses monthAdapter.
        super.initView(view)
        startDateLayout.setOnClickListener(this)
        endDateLayout.setOnClickListener(this)
        datePickMask.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        initDateFilter()
        initTopBar()
        initSwitchTab()
        initDefaultDateRange()
        highlightTimeTabs()
        initCalendar()
        refreshEmptyView()
    }

    // endregion

    // region Click 处理

    override fun onClick(v: View?) {
        // The nested checks route four views. The start date reopens start editing with the
        // max-range limit, the end date opens end editing, confirm checks and applies the draft
        // range, and the mask closes the panel without applying it. Confirm also copies the draft
        // into the pending fields, so a later reopen restores it.
        val viewId = if (v == null) null else v.id
        if (viewId == null || viewId != ViewIds5.startDateLayout) {
            if (viewId == null || viewId != ViewIds5.endDateLayout) {
                if (viewId == null || viewId != ViewIds5.confirmButton) {
                    if (viewId != null && viewId == ViewIds5.datePickMask) {
                        hideDatePanel()
                        clearDatePicker()
                    }
                } else if (isValidDateRange((beginTime / 1000).toInt(), (endTime / 1000).toInt())) {
                    pendingBeginTime = beginTime
                    pendingEndTime = endTime
                    hideDatePanel()
                    applyDateRange(beginTime, endTime)
                }
            } else {
                showDatePanel()
            }
        } else {
            if (isInvalidDateEnabled) {
                updateCalendarMaxRange()
            }
            highlightTimeTabs()
            datePickType = DatePickType.START
            selectCalendarDate(beginTime)
        }
    }

    private fun onTopBarButtonClicked(view: View?, buttonId: Int) {
        if (buttonId == 1) {
            activity?.finish()
        }
    }

    // endregion

    // region 内部类型

    interface DatePickType {
        /**
         * Plain Int constants held in companion objects; they are compared directly with the ints
         * stored in fields and in DialogItem ids.
         */
        companion object {
            val START = 1
            val END = 2
        }
    }

    /**
     * These values serve both as DialogItem ids in the time dialog and as its checked option.
     */
    interface TimeFilterType {
        companion object {
            val ALL = 1
            val TODAY = 2
            val LAST_7_DAYS = 3
            val LAST_30_DAYS = 4
            val CUSTOM = 5
        }
    }

    /**
     * Zero-based tab positions; initSwitchTab makes an array of 3 to match them.
     */
    interface TabIndex {
        companion object {
            val FIRST = 0
            val SECOND = 1
            val THIRD = 2
        }
    }

    /**
     * Header row showing a day string built by formatRecordDate; createCells adds one before the
     * first record of each new day.
     */
    inner class DateHeaderCell(time: String) : ListCell<String>(time) {
        override fun createViewHolder(parent: ViewGroup): CellViewHolder? {
            return inflateLayout(LayoutIds5.membersMsgDateHeaderItem, parent)
        }

        override fun onBindViewHolder(holder: CellViewHolder) {
            val view = holder.itemView
            view.findViewById<ConfigurableTextView>(ViewIds5.dateHeaderText)!!.setText(getData())
        }
    }

    companion object {
        const val TAG: String = "MomentsEnterpriseMembersMsgListFragment"
    }

    // endregion
}
