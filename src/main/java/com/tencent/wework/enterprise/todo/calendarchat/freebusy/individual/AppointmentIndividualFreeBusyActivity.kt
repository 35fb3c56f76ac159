/*
 * Shows the free and busy times of a set of people for one day, lets the user pick a time range,
 * and hands that range to a strategy object chosen by where the screen was opened from. initData
 * reads the intent extras, picks the FreeBusyStrategy, sizes the calendar columns and loads the
 * users in the background. initView then builds the bars, the IndividualFreeBusyLayout and the
 * month calendar, and subscribes to calendar events. The layout reports each drag through its
 * listener into the selected-time fields and the bottom summary. Member pickers rewrite vids and
 * the attendee sources and reload the layout, and confirm passes everything to the strategy.
 */
package com.tencent.wework.enterprise.todo.calendarchat.freebusy.individual

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.common.primitives.Longs
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.intent.PendingMethod
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.AlphaImageView
import com.tencent.wework.common.views.BaseRelativeLayout
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.enterprise.todo.calendar.views.CalendarLayout
import com.tencent.wework.enterprise.todo.calendarchat.freebusy.AppointmentFreeBusyActivity
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.model.User

import unnamed.AccountManager3
import unnamed.AnimRes
import unnamed.AppointmentManager
import unnamed.ActivityResultCodec
import unnamed.AttendeeSourceHelper
import unnamed.CalendarDay
import unnamed.CalendarDayListener
import unnamed.CalendarLayoutConfig
import unnamed.CalendarPrefs
import unnamed.CalendarTimeUtils
import unnamed.ChooseCallback
import unnamed.ColorIds
import unnamed.ContactChooseCallback
import unnamed.ContactChooseService
import unnamed.ContactConvertType
import unnamed.ContactNavigator
import unnamed.ConversationManager
import unnamed.CurrentMonthListener
import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.FreeBusyCallback
import unnamed.FreeBusyStrategy
import unnamed.GroupFreeBusyStrategy
import unnamed.JsCallback
import unnamed.LayoutIds
import unnamed.MeetingFreeBusyStrategy
import unnamed.MessageDelegate
import unnamed.SelectResultCallback
import unnamed.SelectUserHelper
import unnamed.SelectableItem
import unnamed.SingleFreeBusyStrategy
import unnamed.StringResources
import unnamed.ThreadUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.UserIdUtil
import unnamed.UserService
import unnamed.ViewIds2
import unnamed.WwLog
import unnamed.B2BFreeBusyStrategy
import unnamed.CalendarFreeBusyStrategy
import unnamed.MailFreeBusyStrategy

class AppointmentIndividualFreeBusyActivity : SuperActivity() {
    /**
     * Changed only through setMonthCalendarShow, which ignores calls that would not change it.
     */
    private var isMonthCalendarShow = false

    private var scheduleId: String? = null

    /**
     * Times are in seconds; initData multiplies them by 1000 before converting them to a day. The
     * chosen range is what the caller passed in, and confirm receives it alongside the selected
     * range.
     */
    private var choseStartTime: Long = 0
    private var choseEndTime: Long = 0
    private var editStartTime: Long = 0
    private var isWholeDay = false

    /**
     * Written only by the layout's onSelectionChanged. While start is not before end, as with the
     * initial 0 and 0, updateSummary keeps the bottom bar hidden.
     */
    private var selectedStartTime: Long = 0
    private var selectedEndTime: Long = 0

    /**
     * Fixed once in initData. selectedDayPos starts equal to it and follows later taps on the
     * month calendar.
     */
    private var currentDayPos: Int = 0 // 基于EPOCH_DAY，存的天序号,总是换算成0点
    /**
     * Reported by the layout for the current selection; its size is the busy count shown in the
     * summary.
     */
    private var conflictVids: LongArray = longArrayOf()

    /**
     * Participant ids. After a member pick they are replaced by the remote ids of the users held
     * in mSelectUserHelper.
     */
    private var vids: LongArray = longArrayOf()
    private var initBusyVids: LongArray = longArrayOf()
    /**
     * Attendees without an id. They count as columns in updateCalendarWidth and make isSelfOnly
     * false.
     */
    private var noVidNames: Array<out String> = emptyArray()

    /**
     * Stays -1 when the intent carries no conversation id.
     */
    private var conversationId: Long = -1L
    private var isBusy: Boolean = false

    private val mSelectUserHelper: SelectUserHelper = AppointmentManager.get().initToDoSelectUserHelper()

    /**
     * Filled in loadUsers and only ever appended to.
     */
    private val mSelectedMemberIdList = ArrayList<Long>()

    /**
     * The current contact choice, sent back to the pickers as the preselected items.
     */
    private var mSelectedContactItems :Array<IContactItem> = emptyArray()

    /**
     * The initially loaded contacts. The strategy derives the fixed, non-removable items from
     * them, and the extra-user picker replaces them.
     */
    private var mInitContactItems :Array<IContactItem> = emptyArray()

    /**
     * Overwritten in initData, where a missing extra becomes 0, the value of FROM_CONV.
     */
    private var fromType: Int = AppointmentFreeBusyActivity.getDefaultFromType()

    /**
     * Placeholder only; initFreeBusyStrategy replaces it before any view reads it.
     */
    private var freeBusyStrategy: FreeBusyStrategy = GroupFreeBusyStrategy()
    private var freeBusyCallback: JsCallback? = null
    private var meetingType = 0
    private var isTencentMeeting = false

    /**
     * Parsed from the intent bytes when present. Otherwise checkParams builds it from the
     * conversation when fromType is FROM_CONV.
     */
    private var initAttendeeSourceList = CalendarCgi.AttendeeSourceList()
    private var selectedDayPos = 0

    /**
     * The static onCalendarEvent is handed this activity. The listener is registered in initView
     * and removed in onDestroy with the same topic array.
     */
    private val topics = arrayOf("event_topic_calendar_event")
    private val eventListener: MessageDelegate = MessageDelegate { topic, eventType, uniqueId, lParam, extraObject ->
        onCalendarEvent(this, topic, eventType, uniqueId, lParam, extraObject)
    }

    /**
     * The order matters. conversationId and fromType must be read before initFreeBusyStrategy,
     * because the fallback branch asks whether the conversation is a group. The strategy must
     * exist before checkParams and updateCalendarWidth, which both query it.
     */
    override fun initData(context: Context, attrs: AttributeSet?) {
        super.initData(context, attrs)

        CalendarLayoutConfig.resetTitleHeight()
        // May be null, for example from createVidsIntent, which stores no callback.
        // confirmSelection substitutes an empty FreeBusyCallback in that case.
        freeBusyCallback = PendingMethod.fromIntent(intent, EXTRA_KEY_CALLBACK)
        vids = intent.getLongArrayExtra(EXTRA_KEY_VIDS) ?: longArrayOf()
        conversationId = intent.getLongExtra(EXTRA_KEY_CONVERSTAIONID, conversationId)
        // Defaults are the current time in seconds, and for the end, that time plus the default
        // duration from CalendarPrefs.
        choseStartTime = intent.getLongExtra(EXTRA_KEY_START_TIME, System.currentTimeMillis() / 1000)
        editStartTime = intent.getLongExtra(EXTRA_KEY_EDIT_START_TIME, -1)
        choseEndTime = intent.getLongExtra(EXTRA_KEY_END_TIME, System.currentTimeMillis() / 1000 + CalendarPrefs.getDefaultSetting().duration)
        isWholeDay = intent.getBooleanExtra(EXTRA_WHOLE_DAY, false)
        fromType = intent.getIntExtra(EXTRA_KEY_FROM_TYPE, 0)
        scheduleId = intent.getStringExtra(EXTRA_KEY_SCHEDULE_ID)
        isBusy = intent.getBooleanExtra(EXTRA_KEY_IS_BUSY, false)

        val initAttendeeSourceListByte = intent.getByteArrayExtra(EXTRA_INIT_ATTENDEE_SOURCE_LIST)
        if (initAttendeeSourceListByte != null) {
            initAttendeeSourceList = CalendarCgi.AttendeeSourceList.parseFrom(initAttendeeSourceListByte)
        }
        initBusyVids = intent.getLongArrayExtra(EXTRA_KEY_INIT_BUSY_VIDS) ?: longArrayOf()
        noVidNames = intent.getStringArrayExtra(EXTRA_KEY_NO_VID_NAMES) ?: emptyArray()
        meetingType = intent.getIntExtra(EXTRA_KEY_MEETING_TYPE, meetingType)
        isTencentMeeting = intent.getBooleanExtra(EXTRA_KEY_TENCENT_MEETING, isTencentMeeting)
        initFreeBusyStrategy()
        checkParams()

        updateCalendarWidth()

        // Seconds are turned into milliseconds for toDayPos, and the result is narrowed to Int.
        currentDayPos = CalendarTimeUtils.DateConverter.toDayPos(choseStartTime * 1000).toInt()
        selectedDayPos = currentDayPos

        // The user lookup answers through a callback, so the contact arrays may still be empty
        // when initView runs.
        loadUsers()
    }

    override fun initLayout(inflater: LayoutInflater): View {
        // The content view is set before super.initLayout, so the base class builds on this
        // layout.
        setContentView(LayoutIds.activity_individual_free_busy)
        return super.initLayout(inflater)
    }

    /**
     * The layout receives its parameters in initFreeBusyLayout before refreshLayoutIfNeeded asks
     * it to scroll. The calendar is set up last so that the top bar can be brought in front of it.
     */
    override fun initView() {
        super.initView()

        initTopBar()
        initBottomBar()
        initFreeBusyLayout()
        refreshLayoutIfNeeded()
        initCalendar()
        WwUtil.getSingletonHelper().addObserver(eventListener, topics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimRes.enter_anim, AnimRes.exit_anim)
    }

    override fun onDestroy() {
        super.onDestroy()
        WwUtil.getSingletonHelper().removeObserver(eventListener, topics)
    }

    private fun initTopBar() {
        findViewById<ImageView>(ViewIds2.back_button).setOnClickListener { v -> finish() }
        findViewById<AlphaImageView>(ViewIds2.add_member_button).apply {
            // The add button is shown only when the strategy allows adding members.
            visibility = if (freeBusyStrategy.canAddMembers()) View.VISIBLE else View.GONE
            setOnClickListener { v -> selectMembers() }
        }
        findViewById<TextView>(ViewIds2.title_date).apply {
            text = getSelectedDateText()
            // Both the title and the arrow toggle the month calendar.
            setOnClickListener { v -> setMonthCalendarShow(!isMonthCalendarShow) }
        }

        findViewById<AlphaImageView>(ViewIds2.month_calendar_arrow).apply {
            setOnClickListener { v -> setMonthCalendarShow(!isMonthCalendarShow) }
        }

        // Starts disabled and is enabled once a different day is picked. No click listener is
        // attached here.
        findViewById<AlphaImageView>(ViewIds2.today_button).apply {
            isEnabled = false
        }

        adjustSystemStatusBar(null, WwUtil.getColorFallback(ColorIds.page_background), !WwUtil.isDarkMode())
    }

    /**
     * At this point no range is selected, so updateSummary hides the bar.
     */
    private fun initBottomBar() {
        findViewById<TextView>(ViewIds2.confirm_button).apply {
            setOnClickListener { confirmSelection() }
        }
        updateSummary()
    }

    private fun initCalendar() {
        findViewById<CalendarLayout>(ViewIds2.month_calendar).apply {
            setBackgroundColor(WwUtil.getColorFallback(ColorIds.page_background))
            setHideLunarAndFestival(true)
            // While the user pages to another month, the title shows that month's name. Paging
            // back to the month of selectedDayPos restores the full selected date.
            setCurrentMonthListener(object : CurrentMonthListener {
                override fun onMonthChanged(currentMonth: String) {
                    if (!CalendarTimeUtils.DateConverter.formatMonth(selectedDayPos).equals(currentMonth)) {
                        findViewById<TextView>(ViewIds2.title_date).text = currentMonth
                    } else {
                        findViewById<TextView>(ViewIds2.title_date).text = getSelectedDateText()
                    }
                }
            })
            setPressedPos(selectedDayPos)
            setCalendarListener(object: CalendarDayListener {
                override fun onDaySelected(day: CalendarDay, systemNums: Int, serverNums: Int) {
                    // Tapping the day that is already selected does nothing, so the layout is not
                    // reloaded.
                    if (selectedDayPos == day.dayPos) {
                        return
                    }

                    selectedDayPos = day.dayPos

                    findViewById<TextView>(ViewIds2.title_date).text = getSelectedDateText()
                    findViewById<AlphaImageView>(ViewIds2.today_button).isEnabled = true
                    // The mask hides the layout for 300 ms while it switches to the new day. The
                    // strategy is told about the change, and the calendar closes after 200 ms.
                    showLoadingMask()
                    findViewById<IndividualFreeBusyLayout>(ViewIds2.individual_free_busy_layout).selectDay(selectedDayPos)
                    freeBusyStrategy.onDayChanged()

                    ThreadUtil.postDelayed({
                        setMonthCalendarShow(false)
                    }, 200)
                }

                override fun onDayNotSelected(dayPos: Int) {

                }
            })
        }
        findViewById<LinearLayout>(ViewIds2.month_calendar_container).apply {
            visibility = if (isMonthCalendarShow) View.VISIBLE else View.GONE
        }

        // The calendar container slides up by its own height when it closes. Raising the top bar
        // keeps the container sliding behind it.
        findViewById<BaseRelativeLayout>(ViewIds2.top_bar).bringToFront()
    }

    /**
     * Parameters and the listener are set before setStartTimeEndTime, so the initial range is
     * drawn with the right attendees and its changes are reported.
     */
    private fun initFreeBusyLayout() {
        findViewById<IndividualFreeBusyLayout>(ViewIds2.individual_free_busy_layout).apply {
            setParams(vids, conversationId, initAttendeeSourceList, initBusyVids, noVidNames, scheduleId, freeBusyStrategy)
            setListener(object: IndividualFreeBusyLayout.FreeBusyListener {
                override fun onExpand() {
                    // A statistic is reported only for calendar creation and meetings; other
                    // sources just open the extra-user picker.
                    when (getFromType()) {
                        FROM_CALENDAR_CREATE -> SS.report(79503251, "cal_xm_djcyr", 1)
                        FROM_MEETING -> SS.report(79503251, "meet_xm_djcyr", 1)
                    }
                    selectExtraUsers()
                }

                override fun onCollapse() {
                    // Collapsing opens the regular member picker.
                    selectMembers()
                }

                override fun onTouchEnded() {
                    setMonthCalendarShow(false)
                }

                override fun onSelectionChanged(
                    startTime: Long,
                    endTime: Long,
                    conflictVids: LongArray
                ) {
                    // Any drag clears the whole-day flag. isBusy is true exactly when at least one
                    // conflicting id was reported.
                    selectedStartTime = startTime
                    selectedEndTime = endTime
                    isWholeDay = false
                    this@AppointmentIndividualFreeBusyActivity.conflictVids = conflictVids
                    isBusy = conflictVids.isNotEmpty()
                    updateSummary()
                }
            })
            setStartTimeEndTime(currentDayPos, choseStartTime, choseEndTime, isWholeDay)
        }
    }

    private fun refreshLayoutIfNeeded() {
        // The layout scrolls only if the strategy asks for it and the original range spans at most
        // one day.
        if (freeBusyStrategy.shouldScrollToSelection() && isWithinOneDay()) {
            findViewById<IndividualFreeBusyLayout>(ViewIds2.individual_free_busy_layout).scrollToSelection()
        }
    }

    /**
     * Resets the cell width to its default, then widens cells when there are too few columns to
     * fill the area beside the time axis. Example: screen 1080, axis 120, so the area is 960. With
     * two vids, no names and an add column there are 3 columns. At a default width of 200, 600 is
     * less than 960, so cellWidth becomes 320 and totalWidth becomes 320 minus twice the padding.
     */
    fun updateCalendarWidth() {
        CalendarLayoutConfig.apply {
            cellWidth = defaultCellWidth
            totalWidth = cellWidth - padding * 2
        }
        val minPersonCount =
            WwUtil.getScreenWidth() - WwUtil.getDimensionPixelSize(DimenIds.time_axis_width) //最小展示区域宽度
        var length =
            vids.size + noVidNames.size //现在的人数
        // The add column takes priority; the extra column is counted only when there is no add
        // column, so at most one column is added.
        length += if (freeBusyStrategy.hasAddColumn(vids.toList(), conversationId)) {
            1
        } else {
            if (freeBusyStrategy.hasExtraColumn()) 1 else 0
        }
        // Never 0, so the division below always has a non-zero divisor even with no attendees.
        length = if (length == 0) {
            1
        } else length

        CalendarLayoutConfig.apply {
            //人数少、铺不满展示区域时按区域宽度平分
            if (cellWidth * length < minPersonCount) {
                cellWidth = minPersonCount / length
                totalWidth = cellWidth - padding * 2
            }
        }
    }

    private fun isWithinOneDay(): Boolean {
        // Compares seconds. Exactly 86400, such as 9:00 to 9:00 the next day, still counts as one
        // day.
        return choseEndTime - choseStartTime <= 86400L
    }

    private fun checkParams() {
        //参数防空，finish掉
        if (freeBusyStrategy.isParamsInvalid(vids, conversationId, noVidNames)) {
            WwLog.logInfo(
                TAG, "checkParams failed:" +
                        " vids.size " + vids.size +
                        " conversationId " + conversationId
            )
            finish()
        }

        // A conversation opened without sources gets them built from the conversation: the group
        // builder for group chats, the single-chat builder otherwise.
        if (initAttendeeSourceList.source.isEmpty() && fromType == FROM_CONV) {
            initAttendeeSourceList =
                if (ConversationManager.get().isGroupConversation(conversationId)) {
                    buildAttendeeSourceList()
                } else {
                    AttendeeSourceHelper.buildSingleChatSourceList(conversationId)
                }
        }
    }

    private fun initFreeBusyStrategy() {
        // FROM_CONV, and any value not listed, falls through to the group or single strategy,
        // depending on the conversation.
        freeBusyStrategy = when (fromType) {
            FROM_CALENDAR_CREATE -> CalendarFreeBusyStrategy()
            FROM_MEETING -> MeetingFreeBusyStrategy()
            FROM_MAIL -> MailFreeBusyStrategy()
            FROM_B2B -> B2BFreeBusyStrategy()
            else -> {
                if (ConversationManager.get().isGroupConversation(conversationId)) {
                    GroupFreeBusyStrategy()
                } else {
                    SingleFreeBusyStrategy()
                }
            }
        }
    }

    private fun getBusyVids(): LongArray {
        // Given ids are de-duplicated through a HashSet, so their order is not kept.
        if (!WwUtil.isEmptyLongArray(vids)) {
            val conflictsSet = HashSet<Long>()
            for (vid in vids) {
                conflictsSet.add(vid)
            }
            return Longs.toArray(conflictsSet)
        }

        // With no ids, the conversation's members are used, minus app users and group robots. A
        // conversation that is not found yields an empty array.
        val vidsList = mutableListOf<Long>()
        val item =
            ConversationManager.get().getConversationItem(conversationId)
        if (item != null) {
            for (id in item.memberIds) {
                if (!User.isAppUser(id) && !User.isGroupRobot(id)) {
                    vidsList.add(id)
                }
            }
        }
        return Longs.toArray(vidsList)
    }

    private fun loadUsers() {
        val userList = mutableListOf<IContactItem>()
        // The callback builds contact items from the returned users only; errCode is not examined.
        UserService.get().getUserByIdWithScene(getBusyVids(), 3, 0) { errCode, items ->
            val userCount = items.size
            for (i in 0 until userCount) {
                val item = ContactNavigator.get().initContactItem(
                    1,
                    items[i], false
                )
                userList.add(item)
            }

            mInitContactItems = userList.toTypedArray()
            //自己排在最前
            mInitContactItems.sortWith(compareBy<IContactItem> {
                ContactNavigator.get().getContactItemUser(it).remoteId != AccountManager3.get().getCurrentVid()
            })

            // Both fields refer to the same array until a picker replaces one of them.
            mSelectedContactItems = mInitContactItems

            for (i in mSelectedContactItems.indices) {
                mSelectedMemberIdList.add(ContactNavigator.get().getContactItemUser(mSelectedContactItems[i]).remoteId)
            }

            val mutableList = mutableListOf<User>()
            for (it in items) {
                mutableList.add(it)
            }
            mSelectUserHelper.setUsers(mutableList)
        }
    }

    private fun getFromType(): Int {
        return fromType
    }

    private fun getSelectedDateText(): String {
        // The day index becomes milliseconds as a Long, because 86400L widens the Int. Example:
        // day 2 becomes 172,800,000 ms.
        return CalendarTimeUtils.DateConverter.formatDate(selectedDayPos * 86400L * 1000L)
    }

    private fun buildSelectParams(): CommonSelectFragment_CommonSelectParams {
        var selected = mSelectedContactItems
        //需要把时间属性添加到item用户上
        findViewById<IndividualFreeBusyLayout>(ViewIds2.individual_free_busy_layout).getIndividualOneDayEvents()?.let {
            selected = it.map { ContactNavigator.get().initContactItem(1, it.user, false)
            }.toTypedArray()
        }
        return freeBusyStrategy.buildSelectParams(selected, freeBusyStrategy.getFixedItems(mInitContactItems), conversationId)
    }

    private fun selectMembers() {
        startActivity(ContactChooseService.get().obtainIntent(this, buildSelectParams(), object : ContactChooseCallback{
            override fun onSelectReulst(activity: Activity, isCancelled: Boolean, selectedItems: Array<IContactItem>) {
                // The result is stored even when the picker is cancelled, but only a confirmed
                // pick rebuilds the ids and the layout.
                mSelectedContactItems = selectedItems

                if (isCancelled) {
                    return
                }

                onSelectedContactsChanged(selectedItems)
            }
        }))
    }

    /**
     * vids must be rewritten before the source lists, the width and the layout are updated,
     * because each of those reads it.
     */
    private fun onSelectedContactsChanged(selectedItems: Array<out IContactItem>) {
        // An empty pick, or a conversion that returns null, leaves the helper with no users, so
        // vids becomes empty.
        if (selectedItems.isEmpty()) {
            mSelectUserHelper.setUsers(mutableListOf())
        } else {
            val selectedUsers = ContactNavigator.get().toArray_ContactItem(
                selectedItems,
                ContactConvertType.DEFAULT
            )
            val userList = mutableListOf<User>()
            if (selectedUsers != null) {
                for (user in selectedUsers) {
                    userList.add(user)
                }
            }
            if (selectedUsers == null) {
                mSelectUserHelper.setUsers(mutableListOf())
            } else {
                mSelectUserHelper.setUsers(userList)
            }
        }

        vids = mSelectUserHelper.userList.map {
            it.remoteId
        }.toLongArray()

        // The existing sources are merged with the newly picked items under the schedule id, then
        // rebuilt for the new vids.
        val noAttendeeList = AttendeeSourceHelper.toSourceArray(initAttendeeSourceList)
        val attendeeList = AttendeeSourceHelper.mergeContactItems(UserIdUtil.stringToBytes(scheduleId), selectedItems.toMutableList().toTypedArray(), noAttendeeList)
        initAttendeeSourceList = AttendeeSourceHelper.buildSourceList(vids, attendeeList)

        //vid改变了宽度要变
        CalendarLayoutConfig.updateVids(conversationId, vids)
        updateCalendarWidth()

        // Conversation sources are rebuilt from the conversation with the new vids; other sources
        // use the merged list.
        var attendeeSourceList: CalendarCgi.AttendeeSourceList = initAttendeeSourceList
        //如果联系人id的来源是会话
        if (fromType == FROM_CONV) {
            attendeeSourceList = buildAttendeeSourceList()
        }

        // The layout reloads the currently selected day with the new users.
        findViewById<IndividualFreeBusyLayout>(ViewIds2.individual_free_busy_layout).updateAttendees(selectedDayPos, mSelectUserHelper.userList, attendeeSourceList)
    }

    private fun buildAttendeeSourceList(): CalendarCgi.AttendeeSourceList {
        val conversation = ConversationManager.get().getConversationItem(conversationId)
        // A conversation that is not found contributes a remote id of 0.
        return AttendeeSourceHelper.buildGroupChatSourceList(
            vids, UserIdUtil.stringToBytes(scheduleId),
            conversation?.remoteId ?: 0L
        )
    }

    private fun updateSummary() {
        // Covers the initial 0 and 0 state as well as any empty or reversed range.
        if (selectedStartTime >= selectedEndTime) {
            findViewById<BaseRelativeLayout>(ViewIds2.bottom_bar).visibility = View.GONE
            return
        }

        findViewById<BaseRelativeLayout>(ViewIds2.bottom_bar).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds2.confirm_button).text = freeBusyStrategy.getConfirmText()

        // Seconds are converted to milliseconds. The whole-day flag is true only when it came from
        // the intent and no drag has happened since.
        val selectedTimeString =
            CalendarTimeUtils.DateConverter.formatTimeRange(
                selectedStartTime * 1000,
                selectedEndTime * 1000, isWholeDay
            )
        findViewById<TextView>(ViewIds2.selected_time).text = selectedTimeString

        if (conflictVids.isNotEmpty()) {
            findViewById<TextView>(ViewIds2.conflict_hint).apply {
                // With one conflict and self only, the text is the self-busy string. Otherwise,
                // for example with 3 conflicts, the attendee count text is formatted with 3.
                text = if (isSelfOnly())
                    WwUtil.getStringRes(StringResources.self_busy)
                else
                    WwUtil.formatStringRes(StringResources.attendees_busy_count, conflictVids.size)
                setTextColor(WwUtil.getColorFallback(ColorIds.conflict_text))
            }

        } else {
            findViewById<TextView>(ViewIds2.conflict_hint).apply {
                text = WwUtil.getStringRes(
                    if (isSelfOnly())
                        StringResources.self_free
                    else
                        StringResources.all_free
                )
                setTextColor(WwUtil.getColorFallback(ColorIds.no_conflict_text))
            }

        }
    }

    private fun isSelfOnly(): Boolean {
        // True only for exactly one id, equal to the current account, and no attendees without an
        // id.
        return vids.size == 1 && vids[0] == AccountManager3.get().getCurrentVid() && noVidNames.isEmpty()
    }

    override fun onTPFEvent(tpfEvent: TpfEvent) {
        TpfEventDispatcher.dispatch(this, tpfEvent)
    }

    /**
     * Slides the container up by its own height over 200 ms. The alpha part is given a 200 ms
     * start offset.
     */
    private fun animateCalendarCollapse() {
        val translateAnim = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, -1f
        )

        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.startOffset = 200

        val animationset = AnimationSet(true)
        animationset.addAnimation(translateAnim)
        animationset.addAnimation(alphaAnimation)
        animationset.interpolator = DecelerateInterpolator()
        animationset.duration = 200
        animationset.isFillEnabled = true

        animationset.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // After the slide, the arrow points down and the container is hidden. 100 ms later the
            // title is reset to the selected date, replacing any month name that paging left
            // there.
            override fun onAnimationEnd(animation: Animation) {
                findViewById<AlphaImageView>(ViewIds2.month_calendar_arrow).setImageResource(DrawableIds2.arrow_down)

                ThreadUtil.postDelayed({
                    findViewById<TextView>(ViewIds2.title_date).text = getSelectedDateText()
                }, 100)

                findViewById<LinearLayout>(ViewIds2.month_calendar_container).visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        findViewById<LinearLayout>(ViewIds2.month_calendar_container).startAnimation(animationset)
    }

    /**
     * setMonthCalendarShow has already made the container visible. It slides down from one height
     * above while fading in, and the arrow points up at the end.
     */
    private fun animateCalendarExpand() {
        val translateAnim = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, -1f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f
        )

        val alphaAnimation = AlphaAnimation(0f, 1f)

        val animationSet = AnimationSet(true)
        animationSet.addAnimation(translateAnim)
        animationSet.addAnimation(alphaAnimation)
        animationSet.interpolator = DecelerateInterpolator()
        animationSet.duration = 200
        animationSet.isFillEnabled = true

        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                findViewById<AlphaImageView>(ViewIds2.month_calendar_arrow).setImageResource(DrawableIds2.arrow_up)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        findViewById<LinearLayout>(ViewIds2.month_calendar_container).startAnimation(animationSet)
    }

    fun setMonthCalendarShow(show: Boolean) {
        // The early return makes repeated closes harmless, such as the delayed close after a day
        // tap or a touch that ends while the calendar is already hidden.
        if (this.isMonthCalendarShow == show) {
            return
        }

        this.isMonthCalendarShow = show

        // The container must be visible before the expand animation can be seen. Hiding happens
        // only when the collapse animation ends.
        if (show) {
            findViewById<LinearLayout>(ViewIds2.month_calendar_container).visibility = View.VISIBLE
        }

        if (this.isMonthCalendarShow) {
            animateCalendarExpand()
        } else {
            animateCalendarCollapse()
        }
    }

    override fun finish() {
        super.finish()
        // Uses the same transition pair as onCreate for the exit.
        overridePendingTransition(AnimRes.enter_anim, AnimRes.exit_anim)
    }

    private fun confirmSelection() {
        // Attendees come from the layout's events for the day; without events, an empty list is
        // passed.
        val itemList = mutableListOf<IContactItem>()
        findViewById<IndividualFreeBusyLayout>(ViewIds2.individual_free_busy_layout).getIndividualOneDayEvents()?.let {
            itemList.addAll(it.map { ContactNavigator.get().initContactItem(
                1,
                it.user, false) })
        }
        // The strategy receives both the caller's original range and the user's selected range,
        // along with isBusy, the whole-day flag and the current attendee sources.
        freeBusyStrategy.confirm(
            this@AppointmentIndividualFreeBusyActivity, conversationId, choseStartTime, choseEndTime,
            selectedStartTime, selectedEndTime, itemList, (freeBusyCallback as FreeBusyCallback?) ?: object : FreeBusyCallback {}, isBusy, isWholeDay, initAttendeeSourceList)
    }

    private fun selectExtraUsers() {
        // The strategy supplies the picker's data provider and parameters, built from the users of
        // the current selection, the meeting type and the meeting flag.
        val dataProvider = freeBusyStrategy.getExtraUserChooseData(conversationId, mSelectedContactItems.map {
            it.user }.toList(), meetingType, isTencentMeeting )
        val intent = ContactNavigator.get().obtainIntent_OtherContactItemChooseDataProvider(
            this@AppointmentIndividualFreeBusyActivity,
            dataProvider.provider, dataProvider.params, object : ChooseCallback<SelectableItem> {
                override fun onLoadData(item: SelectableItem?, currPageDataList: List<SelectableItem>, currSelectedList: List<SelectableItem>, loadType: Int, callback: SelectResultCallback<SelectableItem>) {

                }

                override fun onItemSelectChanged(activity: Activity?, selectItem: SelectableItem?, isSelect: Boolean, selectedItems: MutableList<SelectableItem>?, unselectedItems: MutableList<SelectableItem>?): Boolean {
                    return false
                }

                override fun onSelectResult(activity: Activity, isCancelled: Boolean, isConfirmSelect: Boolean, selectedItems: MutableList<SelectableItem?>): Boolean {
                    val selectedContactItemList = mutableListOf<IContactItem>()
                    if (WwUtil.getCollectionSize(selectedItems) > 0) {
                        // Only selections whose data is an IContactItem are kept.
                        selectedContactItemList.addAll(selectedItems
                            .filter { it?.data is IContactItem }
                            .map { it?.data as IContactItem })
                    }
                    if (isCancelled) {
                        return false
                    }

                    // A confirmed pick replaces both the current and the initial contacts, so
                    // later member picks take their fixed items from this list. Every path returns
                    // false.
                    mSelectedContactItems = selectedContactItemList.toTypedArray()
                    mInitContactItems = selectedContactItemList.toTypedArray()
                    onSelectedContactsChanged(selectedContactItemList.toTypedArray())


                    return false
                }
        })

        WwUtil.startActivitySafely(intent)
    }

    private fun showLoadingMask() {
        findViewById<RelativeLayout>(ViewIds2.loading_mask).visibility = View.VISIBLE

        // The mask is removed after 300 ms, whether or not the layout has finished loading.
        findViewById<RelativeLayout>(ViewIds2.loading_mask).postDelayed({
            findViewById<RelativeLayout>(ViewIds2.loading_mask).visibility = View.GONE
        }, 300)
    }

    companion object {
        private const val TAG = "AppointmentIndividualFreeBusyActivity"

        const val EXTRA_KEY_CALLBACK = "EXTRA_KEY_CALLBACK"
        const val EXTRA_KEY_EDIT_START_TIME = "EXTRA_KEY_EDIT_START_TIME"
        /**
         * The key string differs from the constant's name, so callers must use the constant rather
         * than the literal.
         */
        const val EXTRA_KEY_START_TIME = "EXTRA_KEY_TIME"
        const val EXTRA_KEY_END_TIME = "EXTRA_KEY_END_TIME"
        const val EXTRA_KEY_VIDS = "extra_key_vids"
        const val EXTRA_KEY_CONVERSTAIONID = "EXTRA_KEY_CONVERSTAIONID"
        const val EXTRA_WHOLE_DAY = "EXTRA_WHOLE_DAY"
        const val EXTRA_KEY_FROM_TYPE = "EXTRA_KEY_FROM_TYPE"
        const val EXTRA_KEY_SCHEDULE_ID = "EXTRA_KEY_SCHEDULE_ID"
        const val EXTRA_KEY_IS_BUSY = "EXTRA_KEY_IS_BUSY"
        const val EXTRA_INIT_ATTENDEE_SOURCE_LIST = "EXTRA_INIT_ATTENDEE_SOURCE_LIST"
        const val EXTRA_KEY_INIT_BUSY_VIDS = "extra_key_init_busy_vids"
        const val EXTRA_KEY_NO_VID_NAMES = "extra_key_no_vid_names"
        const val EXTRA_KEY_MEETING_TYPE = "extra_key_meeting_type"
        const val EXTRA_KEY_TENCENT_MEETING = "extra_key_tencent_meeting"

        /**
         * FROM_CONV equals the value initData falls back to when no from-type extra is present.
         */
        const val FROM_CONV = 0
        const val FROM_CALENDAR_CREATE = 1
        const val FROM_MAIL = 2
        const val FROM_MEETING = 3
        const val FROM_B2B = 4

        @JvmStatic
        fun createIntent(
            context: Context, editStartTime: Long, startTime: Long, endTime: Long, vids: LongArray,
            scheduleId: String?, isBusy: Boolean, isWholeDay: Boolean,
            conversationId: Long, callback: FreeBusyCallback?): Intent {
            // This factory always marks the source as calendar creation. The callback is encoded
            // so that PendingMethod.fromIntent can restore it.
            return Intent(context, AppointmentIndividualFreeBusyActivity::class.java).apply {
                putExtra(EXTRA_KEY_CALLBACK, ActivityResultCodec.encode(callback))
                putExtra(EXTRA_KEY_EDIT_START_TIME, editStartTime)
                putExtra(EXTRA_KEY_START_TIME, startTime)
                putExtra(EXTRA_KEY_END_TIME, endTime)
                putExtra(EXTRA_KEY_VIDS, vids)
                putExtra(EXTRA_WHOLE_DAY, isWholeDay)
                putExtra(EXTRA_KEY_FROM_TYPE, FROM_CALENDAR_CREATE)
                putExtra(EXTRA_KEY_SCHEDULE_ID, scheduleId)
                putExtra(EXTRA_KEY_IS_BUSY, isBusy)
                putExtra(EXTRA_KEY_CONVERSTAIONID, conversationId)
            }
        }

        @JvmStatic
        fun createVidsIntent(context: Context, vids: LongArray, conversationId: Long): Intent {
            // Only ids and the conversation are passed. The source therefore defaults to
            // FROM_CONV, the range runs from now to now plus the default duration, and there is no
            // callback.
            return Intent(context, AppointmentIndividualFreeBusyActivity::class.java).apply {
                putExtra(EXTRA_KEY_VIDS, vids)
                putExtra(EXTRA_KEY_CONVERSTAIONID, conversationId)
            }
        }

        private fun onCalendarEvent(
            activity: AppointmentIndividualFreeBusyActivity,
            topic: String?,
            eventType: Int,
            uniqueId: Int,
            lParam: Int,
            extraObject: Any?) {
            // Only event type 102 on the calendar topic causes a reload, and it reloads the day
            // currently selected in the activity.
            if (TextUtils.equals("event_topic_calendar_event", topic) && eventType == 102) {
                activity.findViewById<IndividualFreeBusyLayout>(ViewIds2.individual_free_busy_layout).selectDay(activity.selectedDayPos)
            }
        }
    }
}
