/*
 * Shows the details of one meeting-room booking and lets the user add attendees to its schedule.
 * initView calls initData, which reads the booking from the intent, fills in the booker, time and
 * room texts, wires the buttons, preloads the schedule and shows any conflicts. Picking contacts
 * runs through openContactSelector, then loadScheduleThenEdit, then jumpToCalendarEdit, which
 * sends the changed event through CalendarService. The methods share four fields: bookInfo,
 * conflict, the cached scheduleDetail and the attendee source map.
 */
package com.tencent.wework.enterprise.bookmeeting.controller

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.common.controller.ConflictIntentHelper
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams
import com.tencent.wework.contact.api.IContactItem
import com.tencent.wework.contact.api.SelectFactoryConstant
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingInfoWrapper
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.enterprise.bookmeeting.views.BookMeetingConflictDialog
import com.tencent.wework.enterprise.todo.calEventDetail.CalendarEventDetailActivity
import com.tencent.wework.enterprise.todo.controller.ToDoSelectUserHelper
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.CalendarService
import com.tencent.weworklocal.foundation.model.User

import unnamed.AccountManager2
import unnamed.AnimRes
import unnamed.AttendeeSourceHelper
import unnamed.ColorIds
import unnamed.ConflictInfo
import unnamed.ContactChooseCallback
import unnamed.ContactChooseService
import unnamed.ContactConvertType
import unnamed.ContactNavigator
import unnamed.DialogHelper2
import unnamed.LayoutIds
import unnamed.StringResources
import unnamed.TextUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ToastUtil
import unnamed.ViewIds2

/**
 * Each view lookup here uses findViewById on the layout set in initLayout, so these methods need
 * that content view in place.
 */
class BookMeetingBookInfoActivity : SuperActivity() {

    /**
     * Set only in initData from the intent extra; while it is null nothing but the close button
     * gets a listener.
     */
    private var bookInfo: BookMeetingInfoWrapper? = null


    /**
     * Read from the same intent that createIntent filled; showConflictInfo shows a count only when
     * its list is non-empty.
     */
    private var conflict:ConflictInfo? = null

    /**
     * Filled asynchronously by fetchScheduleDetail, and stays null until that fetch succeeds or if
     * it fails; loadScheduleThenEdit checks it before fetching again.
     */
    private var scheduleDetail:CalendarCgi.ScheduleDetail? = null

    /**
     * Replaced by the merged result on every contact selection and read by jumpToCalendarEdit to
     * build the attendee sources.
     */
    private var mAttendeeSourceMap: LongSparseArray<CalendarCgi.AttendeeSource> = LongSparseArray<CalendarCgi.AttendeeSource>()

    /**
     * Hides the add button, so once attendees are shown they cannot be added again from this
     * screen.
     */
    fun showAttendees(userList: ArrayList<User>) {
        findViewById<ConfigurableTextView>(ViewIds2.addAttendeeButton).visibility = View.GONE
        val size = userList.size
        var names = ""
        // Joins display names with commas and no spaces; for users "A" and "B" the text becomes
        // "A,B".
        for (i in 0 until size) {
            if (i == 0) {
                names += userList[i].displayName
            } else {
                names += "," + userList[i].displayName
            }
        }
        findViewById<ConfigurableTextView>(ViewIds2.attendeesText).text = WwUtil.formatStringRes(StringResources.attendeesFormat, names)
    }

    override fun finish() {
        super.finish()
        // Applies the transition after super.finish so the closing uses the same animations as the
        // opening.
        overridePendingTransition(AnimRes.enter, AnimRes.exit)
    }

    fun initData() {
        // Sets the opening transition before any content is filled in.
        overridePendingTransition(AnimRes.enter, AnimRes.exit)
        bookInfo = if (intent != null) intent.getParcelableExtra<BookMeetingInfoWrapper>(BOOK_MEETING_INFO) else null
        if (bookInfo != null) {
            bookInfo = intent.getParcelableExtra<BookMeetingInfoWrapper>(BOOK_MEETING_INFO)
            findViewById<ConfigurableTextView>(ViewIds2.bookerText).text = WwUtil.formatStringRes(StringResources.bookerFormat, AccountManager2.getInstance().loginUserName)
            findViewById<ConfigurableTextView>(ViewIds2.timeText).text = WwUtil.formatStringRes(StringResources.timeFormat, bookInfo!!.formatTimeRange())
            findViewById<ConfigurableTextView>(ViewIds2.roomText).text = WwUtil.formatStringRes(StringResources.roomFormat, TextUtil.getDisplayText(bookInfo!!.getRoomName()))
            // The attendee line starts with an empty list and is filled only by showAttendees
            // after a successful add.
            findViewById<ConfigurableTextView>(ViewIds2.attendeesText).text = WwUtil.formatStringRes(StringResources.attendeesFormat, "")
            findViewById<ConfigurableTextView>(ViewIds2.addAttendeeButton).setOnClickListener {
                // The schedule id is taken from the booking, not from scheduleDetail, so the
                // button works before the preload finishes.
                openContactSelector(bookInfo!!.getScheduleId())
            }
            findViewById<FrameLayout>(ViewIds2.qrcodeLayout).setOnClickListener {
                WwUtil.startActivitySimple(
                    this,
                    CalendarEventDetailActivity.createScheduleIdIntent(bookInfo!!.getScheduleId())
                )
                SS.report(79505807,"click_cal_meetingroom_qrcode", 1)
            }
            // Starts the preload early so a later attendee add can usually reuse the cached
            // detail.
            fetchScheduleDetail(bookInfo!!.getScheduleId())
            conflict = ConflictIntentHelper.getConflictInfo<ConflictInfo>(getIntent())
            showConflictInfo()
        }
        // Wired outside the null check so the screen can always be closed.
        findViewById<ConfigurableTextView>(ViewIds2.closeButton).setOnClickListener { finish() }
    }

    override fun initView() {
        super.initView()
        // Colours the status bar before the data is filled in.
        adjustSystemStatusBar(null, WwUtil.getThemeColor(this, ColorIds.statusBarColor), true)
        initData()
    }

    // Writes the selected users as attendees into the schedule of the booking.
    fun jumpToCalendarEdit(scheduleDetail: CalendarCgi.ScheduleDetail, attendeeList: ArrayList<User>) {

        // The sources are built from the same user list that buildOccurrenceBytes writes, with
        // origins taken from the merged map.
        val attendeesources = AttendeeSourceHelper.buildAttendeeSourceList(attendeeList, mAttendeeSourceMap)
        CalendarService.getService().modifyEvent(buildOccurrenceBytes(scheduleDetail, attendeeList), attendeesources, 2,
            { errorCode, message, _ ->
                if (errorCode == 0) {
                    SS.report(79505807,"meetingbook_addp", 1)
                    // On success with a server message, the attendees are shown only after the
                    // user confirms the dialog; without a message they are shown at once.
                    if (!StringUtil.isEmpty(message)) {
                        DialogHelper2.showDialog(this, message, null, WwUtil.getStringRes(StringResources.dialogConfirm), "", DialogInterface.OnClickListener { _, _ ->
                            this.showAttendees(attendeeList)
                        })
                    } else {
                            this.showAttendees(attendeeList)
                        }
                }
                else{
                        // On failure the server's message is toasted if there is one, otherwise a
                        // generic add-failed text.
                        if(!StringUtil.isEmpty(message)){
                            ToastUtil.showCenterToast(message)
                        }
                        else{
                            ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringResources.addAttendeeFailed),0)
                        }
                    }
            }, true)
    }

    /**
     * Uses the cached detail if there is one, otherwise fetches and parses the schedule. A fetched
     * detail is not stored in the field, so a later add fetches again while the field is still
     * null.
     */
    fun loadScheduleThenEdit(scheduleId: String, attendeeList: ArrayList<User>) {
        if (this.scheduleDetail == null) {
            CalendarService.getService().fetchEvent(scheduleId, { errorCode, data ->
                if (errorCode == 0 && data != null) {
                    try {
                        val scheduleDetail = CalendarCgi.ScheduleDetail.parseFrom(data)
                        this.jumpToCalendarEdit(scheduleDetail, attendeeList)
                    } catch (e: InvalidProtocolBufferNanoException) {
                        // A parse failure shows the same fetch-failed toast as a non-zero error or
                        // missing data.
                        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringResources.fetchScheduleFailed),0)
                    }
                }
                else{
                    ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringResources.fetchScheduleFailed),0)
                }
            }, true)
        }
        else {
            jumpToCalendarEdit(this.scheduleDetail!!, attendeeList)
        }
    }

    /**
     * Wraps the schedule in an occurrence with start and end times copied from idxinfo, then
     * serializes it for modifyEvent.
     */
    fun buildOccurrenceBytes(
        scheduleDetail: CalendarCgi.ScheduleDetail,
        attendeeList: ArrayList<User>
    ): ByteArray {
        val calOccurrence = WwCalendar.CalOccurrence()
        calOccurrence.event = scheduleDetail
        calOccurrence.starttime = scheduleDetail.idxinfo.starttime
        calOccurrence.endtime = scheduleDetail.idxinfo.endtime
        // The array has one entry per selected user, so three users give three Attendees, each
        // carrying only the user's remoteId as vid.
        val attendees = arrayOfNulls<CalendarCgi.Attendees>(attendeeList.size)
        val size = attendeeList.size
        for (i in 0 until size) {
            attendees[i] = CalendarCgi.Attendees()
            attendees[i]!!.vid = attendeeList[i].remoteId
        }
        // event is the passed scheduleDetail object, so this replaces its attendee list, including
        // the cached field when that was passed, with just the selected users.
        calOccurrence.event.attendees = attendees
        return MessageNano.toByteArray(calOccurrence)
    }

    fun buildSelectParams(): CommonSelectFragment_CommonSelectParams {
        val commonSelectParams = ToDoSelectUserHelper.getCalendarParam(
            -1, null, true, 10001,
            longArrayOf(AccountManager2.getCurrentVid())
        )
        // The selection is multi-select with search on, and external contacts and departments
        // hidden.
        commonSelectParams.multiSelectViewState = SelectFactoryConstant.MultiSelectViewState.AlwaysVisible.ordinal
        commonSelectParams.multiSelect = true
        commonSelectParams.showSearch = true
        commonSelectParams.showExternalContacts = false
        commonSelectParams.showDepartment = false
        // Filter type that leaves the current user out of the selection.
        commonSelectParams.filterType = 128
        return commonSelectParams
    }

    /**
     * Runs once from initData; when conflict is null or its list is empty, the conflict text keeps
     * its layout visibility and gets no listener.
     */
    fun showConflictInfo() {
        val conflictInfos = conflict?.infos
        if (conflictInfos != null && conflictInfos.isNotEmpty()) {
            findViewById<ConfigurableTextView>(ViewIds2.conflictText).visibility = View.VISIBLE
            // The count is the list size, so two conflicts give the format filled with 2.
            findViewById<ConfigurableTextView>(ViewIds2.conflictText).text = WwUtil.formatStringRes(
                StringResources.conflictCountFormat,
                conflict?.infos?.size
            )
            findViewById<ConfigurableTextView>(ViewIds2.conflictText).setOnClickListener {
                BookMeetingConflictDialog(
                    this,
                    conflictInfos
                ).apply {
                    // Without a booking the dialog keeps its default title; otherwise the title is
                    // the room name and time range, then a tip on the next line.
                    if (bookInfo != null) {
                        setTitle(
                            (bookInfo!!.getRoomName().toUtf8String() + "(" +
                                    BookMeetingUtils.formatTimeRange(bookInfo!!.getStartTime(), bookInfo!!.getEndTime())
                                    + ")\n") + WwUtil.getStringRes(
                                StringResources.conflictDialogTip
                            )
                        )
                    }
                    show()
                }
            }
        }
    }

    // Preloads the schedule so that adding attendees does not need another fetch.
    fun fetchScheduleDetail(scheduleUid: String) {
        // Errors and parse failures are ignored and leave scheduleDetail null, so the user sees
        // nothing until an attendee add fetches again.
        CalendarService.getService().fetchEvent(scheduleUid, { errorCode, data ->
            if (errorCode == 0 && data != null) {
                try {
                    scheduleDetail = CalendarCgi.ScheduleDetail.parseFrom(data)
                } catch (e: InvalidProtocolBufferNanoException) {
                }
            }
        }, true)
    }



    /**
     * The layout is set directly with setContentView, so no view is returned to the caller.
     */
    override fun initLayout(inflater: LayoutInflater?): View? {
        setContentView(LayoutIds.bookMeetingBookInfo)
        return null
    }

    override fun onTPFEvent(event: TpfEvent?) {
        // Hands every event to the shared dispatcher with this activity as the target.
        TpfEventDispatcher.dispatch(this, event)
    }
    fun openContactSelector(scheduleUid: String) {
        val intent = ContactChooseService.getInstance().obtainIntent(this, buildSelectParams(), object : ContactChooseCallback {
            override fun onSelectReulst(activity: Activity?, canceled: Boolean, items: Array<out IContactItem>) {
                // A cancelled or empty selection does nothing, and the screen stays as it was.
                if (!canceled && items.isNotEmpty()) {
                    val userList = ContactNavigator.getInstance().toArray_ContactItem<User>(items, ContactConvertType.USER)
                    if (userList != null && !userList.isEmpty()) {
                        // Merges the picked items into the source map under the cached schedule
                        // id, which is null if the preload has not finished or failed.
                        this@BookMeetingBookInfoActivity.mAttendeeSourceMap = AttendeeSourceHelper.mergeAttendeeSources(scheduleDetail?.scheduleId, items, this@BookMeetingBookInfoActivity.mAttendeeSourceMap)
                        // Passes the id from the booking, so loadScheduleThenEdit can fetch the
                        // schedule when the cache is empty.
                        loadScheduleThenEdit(scheduleUid, userList)
                    }
                }
            }

        })
        // The selector reports back only through the callback above, not through an activity
        // result.
        startActivity(intent)
    }

    companion object {
        /**
         * Key shared by createIntent and initData for the booking extra.
         */
        const val BOOK_MEETING_INFO = "book_meeting_INFO"
        const val TAG = "BookMeetingBookInfo"

        /**
         * Builds the launch intent with the booking always set; conflict info is written through
         * putIntent only when it is non-null, and initData reads it back through
         * ConflictIntentHelper.
         */
        fun createIntent(context: Context, meetingInfo: BookMeetingInfoWrapper, conflictInfo:ConflictInfo?): Intent {
            val intent = Intent(context, BookMeetingBookInfoActivity::class.java)
            intent.putExtra(BOOK_MEETING_INFO, meetingInfo)
            conflictInfo?.apply {
                putIntent(intent)
            }

            return intent
        }
    }
}
