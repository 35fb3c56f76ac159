/*
 * Lets the user pick a time slot in one meeting room, then book it, hand the selection back, or go
 * on to create a calendar event. onCreate restores an optional JsCallback and loads
 * BookMeetingIntentData into BookInRoomViewModel. initView then wires the timeline, the bottom
 * button and observers on the view model's selectInfoLiveData, repeatLiveData and conflictInfos.
 * Those observers call companion functions that take the activity as an explicit argument and
 * update the views. A result leaves either through the restored callback, which receives
 * viewModel.intentData, or by a plain finish. A calendar-event topic message of type 102 also
 * closes the page.
 */
package com.tencent.wework.enterprise.bookmeeting.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.tencent.wework.common.controller.CommonFloatActivity
import com.tencent.wework.common.intent.IntentCall
import com.tencent.wework.common.intent.PendingActivityCallback
import com.tencent.wework.common.intent.PendingListener
import com.tencent.wework.common.intent.PendingMethod
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingIntentData
import com.tencent.wework.enterprise.bookmeeting.model.BookInRoomViewModel
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.enterprise.bookmeeting.utils.SelectInfo
import com.tencent.wework.enterprise.bookmeeting.views.BookInRoomTimeLine
import com.tencent.wework.enterprise.bookmeeting.views.BookInRoomTimeShow
import com.tencent.wework.enterprise.bookmeeting.views.BookMeetingConflictDialog
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.RoomBooking
import com.tencent.wework.statistics.SS
import unnamed.ColorIds
import unnamed.ConfigManager2
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.DrawableIds2
import unnamed.JsCallback
import unnamed.LayoutIds
import unnamed.MeetingTimeSlotHelper
import unnamed.MessageDelegate
import unnamed.RoomBookingApi
import unnamed.StringReplacer
import unnamed.StringResources
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ActivityResultCodec
import unnamed.ToastUtil
import unnamed.ViewIds2
import unnamed.ViewUtil

class BookMeetingBookInRoomActivity: CommonFloatActivity() {
    private var intentCallback: JsCallback? = null
    private lateinit var viewModel: BookInRoomViewModel
    /**
     * The same array is passed to register in initView and to unregister in onDestroy, so both
     * calls name the same topic set.
     */
    private val topics: Array<String> = arrayOf("event_topic_calendar_event")

    companion object {
        const val EXTRA_KEY_CALLBACK_ACTIVITY: kotlin.String = "EXTRA_KEY_CALLBACK_ACTIVITY"

        const val EXTRA_KEY_INTENT_DATA: kotlin.String = "EXTRA_KEY_INTENT_DATA"

        const val REQUEST_CODE_REPEAT: kotlin.Int = 100

        const val TAG: kotlin.String = "BookMeetingBookInRoomActivity"

        // The callback is encoded only when it is non-null, under the key that onCreate reads
        // back; the intent data is always attached.
        fun createIntent(context: Context, callback: JsCallback?, intentData: BookMeetingIntentData): Intent {
            val intent = Intent()
            intent.setClass(context, BookMeetingBookInRoomActivity::class.java)
            if ((null != callback)) {
                intent.putExtra(
                    EXTRA_KEY_CALLBACK_ACTIVITY, ActivityResultCodec.encode(callback)
                )
            }

            intent.putExtra(EXTRA_KEY_INTENT_DATA, intentData)
            return intent
        }

        // Only event type 102 on the calendar event topic closes the page, and the isFinishing
        // check keeps finish from being called again on a page already closing; the numeric
        // arguments and info are ignored.
        fun onTopicEvent(activity: BookMeetingBookInRoomActivity, topic: kotlin.String?, eventType: kotlin.Int, arg1: kotlin.Int, arg2: kotlin.Int, info: Any?) {
            if (TextUtils.equals("event_topic_calendar_event",topic)
                && (eventType == 102) && !activity.isFinishing()) {
                activity.finish()
            }
        }

        fun onSelectInfoChanged(activity: BookMeetingBookInRoomActivity, info: SelectInfo?) {
            // The selected-time bar is shown only for a selection with a positive roomId; a null
            // selection or roomId 0 hides it. The text is refreshed either way.
            activity.findViewById<ConstraintLayout>(ViewIds2.selectedTimeLayout).setVisibility(if (((null != info) && (info.roomId > 0))) View.VISIBLE else View.GONE)
            activity.updateTimeText()
        }

        fun onBookingInfosChanged(activity: BookMeetingBookInRoomActivity, infos: Array<RoomBooking.BookMeetingInfo>?) {
            // With, say, three conflicting bookings the tip reads conflictCount formatted with 3,
            // and clicking it opens the dialog over that same array; a null or empty array hides
            // both the tip and its divider.
            if (((null != infos) && (infos.size > 0))) {
                ViewUtil.show(activity.findViewById<ConfigurableTextView>(ViewIds2.conflictTip))
                ViewUtil.show(activity.findViewById<View>(ViewIds2.conflictDivider))
                activity.findViewById<ConfigurableTextView>(ViewIds2.conflictTip).setText(WwUtil.formatStringRes(StringResources.conflictCount, infos.size))
                activity.findViewById<ConfigurableTextView>(ViewIds2.conflictTip).setOnClickListener(
                    View.OnClickListener{ view -> showConflictDialog(activity, infos, view) })
            } else {
                ViewUtil.hide(activity.findViewById<ConfigurableTextView>(ViewIds2.conflictTip))
                ViewUtil.hide(activity.findViewById<View>(ViewIds2.conflictDivider))
            }
        }

        fun showConflictDialog(activity: BookMeetingBookInRoomActivity, infos: Array<RoomBooking.BookMeetingInfo>, view: View) {
            val dialog = BookMeetingConflictDialog(activity, infos)
            val info = activity.viewModel.selectInfoLiveData.getValue()
            if (null != info) {
                // The end uses endSlot + 1 because the slot range is inclusive: slots 4 to 5 give
                // a range from the start of slot 4 to the start of slot 6. Without a current
                // selection the dialog is shown without this title.
                val from = MeetingTimeSlotHelper.slotToTimestamp(info.date, info.timeSection.startSlot)
                val to = MeetingTimeSlotHelper.slotToTimestamp(info.date, info.timeSection.endSlot + 1)

                dialog.setTitle(
                    activity.viewModel.roomInfo.roomName + "(" + BookMeetingUtils.formatTimeRange(from, to) + ")" + "\n" + WwUtil.getStringRes(
                        StringResources.conflictDialogTip
                    )
                )
            }

            dialog.show()
            // The statistics key depends on whether the page runs in RC mode.
            if (activity.viewModel.intentData.isRcMode) {
                SS.report(79505807, "meeting_rc_zqck", 1)
            } else {
                SS.report(79505807, "meeting_gzt_zqck", 1)
            }
        }

        fun updateTimeViews(activity: BookMeetingBookInRoomActivity, info: SelectInfo) {
            // A selection without a positive roomId clears both time views instead of showing it.
            if (info.roomId <= 0) {
                activity.findViewById<BookInRoomTimeLine>(ViewIds2.timeLine).selectInfo = null
                activity.findViewById<BookInRoomTimeShow>(ViewIds2.timeShow).setSelectInfo(null)
            } else {
                activity.findViewById<BookInRoomTimeLine>(ViewIds2.timeLine).selectInfo = info
                activity.findViewById<BookInRoomTimeShow>(ViewIds2.timeShow).setSelectInfo(info)
            }
        }

        fun handleMenuItem(activity: BookMeetingBookInRoomActivity, item: DialogItem) {
            // Ids 1 and 2 match the ones given to the book and agenda items in showActionSheet;
            // any other id just dismisses the dialog.
            when (item.itemId) {
                1 -> activity.submitBooking()

                2 -> activity.goCreateAgendaPage()

                else -> DialogHelper2.dismiss()
            }
        }

        fun onMoreClicked(activity: BookMeetingBookInRoomActivity, view: View) {
            activity.showActionSheet(activity)
        }

        fun onBookClicked(activity: BookMeetingBookInRoomActivity, view: View) {
            activity.submitBooking()
        }

        fun onRepeatChanged(activity: BookMeetingBookInRoomActivity, repeat: CalendarCgi.ScheduleRepeat?) {
            activity.updateTimeText()
        }

        fun onBackClicked(activity: BookMeetingBookInRoomActivity, view: View) {
            activity.finish()
        }
    }

    /**
     * The listener is held in a field so the instance passed to unregister is the same one that
     * was registered.
     */
    private val eventListener: MessageDelegate = MessageDelegate { topic, eventType, arg1, arg2, info ->
        onTopicEvent(this, topic, eventType, arg1, arg2, info)
    }

    /**
     * The current selection and repeat are copied into intentData first, because the result
     * builder works from intentData. The calendar create page opens only when the builder reports
     * code 0.
     */
    private fun goCreateAgendaPage() {
        val jumpData = CalendarCreateActivity_Params()
        jumpData.pageMode = "calendar_create_page"
        viewModel.intentData.selectInfo = viewModel.selectInfoLiveData.getValue()
        viewModel.intentData.repeat = viewModel.repeatLiveData.getValue()
        BookMeetingUtils.buildBookRoomToScheduleResult(
            viewModel.intentData, CreateAgendaPageCallback(jumpData, this)
        )
    }

    /**
     * There are two paths. When paramFromSchedule has a selectInfo, is valid and has a non-zero
     * meetingId, the room is booked for that meeting. Otherwise a statistic is reported and the
     * selection is returned without booking anything.
     */
    private fun submitBooking() {
        val param = viewModel.intentData.paramFromSchedule
        if (((null != param.selectInfo) && param.isValid) && (param.meetingId != 0L)) {
            // The room id comes from param.selectInfo, not from the live selection, and the repeat
            // flag is taken from param.repeat.
            RoomBookingApi.bookRoom(
                param.meetingId, param.selectInfo!!.roomId, param.subject, param.members, false, BookMeetingUtils.hasRepeat(
                    param.repeat
                ), object : RoomBookingApi.Callback {
                    override fun callback(errCode: kotlin.Int, errMsg: kotlin.String) {
                        // On success, param's selectInfo and meetingId are cleared, so a later
                        // submit takes the non-booking branch. The live selection and repeat are
                        // then copied into intentData before it is returned.
                        if (errCode == 0) {
                            viewModel.intentData.isBooked = true
                            param.selectInfo = null
                            param.meetingId = 0L
                            viewModel.intentData.selectInfo = viewModel.selectInfoLiveData.getValue()
                            viewModel.intentData.repeat = viewModel.repeatLiveData.getValue()
                            finishWithResult()
                        } else {
                            // An empty server message falls back to the generic bookFailed string;
                            // a non-empty one is shown as a centered toast.
                            if (TextUtils.isEmpty(errMsg)) {
                                ToastUtil.showToastResourceWithDuration(StringResources.bookFailed, 0)
                            } else {
                                ToastUtil.showCenterToastWithDuration(errMsg, 0)
                            }
                        }
                    }
                })
        } else {
            // The statistics key distinguishes rooms whose enablesp is positive from the others.
            if (viewModel.roomInfo.enablesp > 0) {
                SS.report(79505807, "meetingbook_sp_apy", 1)
            } else {
                SS.report(79505807, "book_meetingroom_qrcode", 1)
            }


            viewModel.intentData.selectInfo = viewModel.selectInfoLiveData.getValue()
            viewModel.intentData.repeat = viewModel.repeatLiveData.getValue()
            finishWithResult()
        }
    }

    private fun bindBottomButton() {
        // A positive enablesp picks the approval label ahead of the RC-mode check, so an RC-mode
        // page for such a room still shows the approval text.
        if (viewModel.roomInfo.enablesp > 0) {
            findViewById<ConfigurableTextView>(ViewIds2.bookButton).setText(WwUtil.getStringRes(StringResources.bookButtonApproval))
        } else {
            if (viewModel.intentData.isRcMode) {
                findViewById<ConfigurableTextView>(ViewIds2.bookButton).setText(WwUtil.getStringRes(StringResources.bookButtonRcMode))
            } else {
                findViewById<ConfigurableTextView>(ViewIds2.bookButton).setText(WwUtil.getStringRes(StringResources.bookButtonDefault))
            }
        }
        // With hasMoreMenu the button opens the action sheet instead of submitting directly.
        if (viewModel.intentData.hasMoreMenu) {
            findViewById<ConfigurableTextView>(ViewIds2.bookButton).setOnClickListener(
                View.OnClickListener{ view -> onMoreClicked(this, view) })
        } else {
            findViewById<ConfigurableTextView>(ViewIds2.bookButton).setOnClickListener(
                View.OnClickListener{ view -> onBookClicked(this, view) })
        }
        viewModel.selectInfoLiveData.observe(this, { selectInfo -> onSelectInfoChanged(this, selectInfo) })
    }

    /**
     * The topic listener is registered here and removed in onDestroy. initTimeLine runs before the
     * observers are added and may already set selectInfoLiveData synchronously from the
     * highlighted section.
     */
    override fun initView() {
        super.initView()
        WwUtil.getSingletonHelper().register(this.eventListener, topics)
        findViewById<ImageView>(ViewIds2.backButton).setOnClickListener(
            View.OnClickListener{ view -> onBackClicked(this, view) })
        initTimeLine()
        bindBottomButton()
        observeViewModel()
    }

    private fun observeViewModel() {
        // One call is made up front so the text reflects the selection that initTimeLine may
        // already have set.
        updateTimeText()
        viewModel.repeatLiveData.observe(this, { repeat -> onRepeatChanged(this, repeat) })
        viewModel.conflictInfos.observe(this, { conflictInfos -> onBookingInfosChanged(this, conflictInfos) })
    }

    /**
     * The repeat page returns a serialized ScheduleRepeat under this extra. If parsing fails, the
     * exception is swallowed and the previous repeat value stays.
     */
    override fun onActivityResult(requestCode: kotlin.Int, resultCode: kotlin.Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_REPEAT && (data != null)) {
            val repeatBytes = data.getByteArrayExtra("extra_key_intent_repeat_result")
            if (((null != repeatBytes))) {
                try {
                    viewModel.repeatLiveData.postValue(CalendarCgi.ScheduleRepeat.parseFrom(repeatBytes))
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * The callback and view model are set up before super.onCreate, so viewModel is initialized
     * before any base-class setup that reads it. Without intent data, loadIntentData is skipped
     * and no repeat is posted.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        intentCallback = PendingMethod.restore<JsCallback>(this.intent, "EXTRA_KEY_CALLBACK_ACTIVITY")
        viewModel = ViewModelProvider(this).get(BookInRoomViewModel::class.java)
        val `in` = this.intent
        val intentData = `in`.getParcelableExtra<BookMeetingIntentData>(EXTRA_KEY_INTENT_DATA)
        if (((null != intentData))) {
            viewModel.loadIntentData(intentData)
            // The repeat carried in from the schedule seeds repeatLiveData; it is posted, so
            // observers see it on a later main-thread pass.
            viewModel.repeatLiveData.postValue(viewModel.intentData.paramFromSchedule.repeat)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in initView.
        WwUtil.getSingletonHelper().unregister(this.eventListener, topics)
    }

    /**
     * The scroll target prefers the highlighted section's start slot, then outTime if it is
     * non-negative, and otherwise stays at -1, meaning no scroll. A highlighted section also
     * becomes the initial selection.
     */
    private fun initTimeLine() {
        val roomInfo = viewModel.roomInfo
        findViewById<ConfigurableTextView>(ViewIds2.roomName).setText(roomInfo.roomName)

        val info = roomInfo.bookedInfo
        var scrollPosition = -1
        val bookInRoomTimeLine = findViewById<BookInRoomTimeLine>(ViewIds2.timeLine)
        bookInRoomTimeLine.setBookInfos(info, viewModel.intentData.isBookedBySelf)
        // The timeline type is read again when the click happens, not captured at setup.
        bookInRoomTimeLine.onClick = { position -> viewModel.onSlotSelected(position, findViewById<BookInRoomTimeLine>(
            ViewIds2.timeLine).type) }
        bookInRoomTimeLine.timeSection = roomInfo.highLightInfo
        bookInRoomTimeLine.selectedTime = roomInfo.outTime
        findViewById<BookInRoomTimeShow>(ViewIds2.timeShow).setSelectedTime(roomInfo.outTime)

        if (bookInRoomTimeLine.isFull()) {
            findViewById<ConfigurableTextView>(ViewIds2.timeLineHint).setText(WwUtil.getStringRes(StringResources.timeLineFull))
        }
        if (null != roomInfo.highLightInfo) {
            scrollPosition = roomInfo.highLightInfo!!.startSlot
            viewModel.selectInfoLiveData.setValue(
                SelectInfo(
                    roomInfo.roomId, roomInfo.date, roomInfo.highLightInfo!!, roomInfo.roomName
                )
            )
        } else if (roomInfo.outTime >= 0) {
            scrollPosition = roomInfo.outTime
        }
        // Scrolling waits until the timeline reports its slot rects and is posted to run after
        // layout. With scrollPosition 18, the view scrolls to rects[18].top minus 100, leaving the
        // slot 100 px below the top edge. A position outside the rect list is ignored.
        bookInRoomTimeLine.onRectsUpdate = { rects ->
            val timeLineScroll = findViewById<ScrollView>(ViewIds2.timeLineScroll)
            timeLineScroll.post(Runnable{
                if (((scrollPosition >= 0) && (scrollPosition < rects.size))) {
                    timeLineScroll.setScrollY(rects[scrollPosition].top.toInt() - 100)
                }
            })
        }

        // Every later selection, including one from a timeline click, is pushed into both the
        // timeline and the time show view.
        viewModel.selectInfoLiveData.observe(this, { selectInfo -> updateTimeViews(this, selectInfo!!) })
    }

    /**
     * 出现ActionSheet样式的弹窗
     *
     * @param context Context
     */
    private fun showActionSheet(context: Context) {
        // The book item with id 1 is added only when the meeting config is enabled, while the
        // agenda item with id 2 is always added; handleMenuItem routes by these ids.
        val items: MutableList<DialogItem?> = ArrayList<DialogItem?>()
        if (ConfigManager2.getConfig().meetingEnabled()) {
            val bookItem = DialogItem(
                StringReplacer.getLocalizedString(StringResources.bookMenuText), 1, DrawableIds2.bookMenuIcon
            )
            bookItem.iconTint = android.content.res.ColorStateList.valueOf(WwUtil.getColorFallback(ColorIds.menuIconTint))
            items.add(bookItem)
        }

        run {
            val agendaItem = DialogItem(
                StringReplacer.getLocalizedString(StringResources.agendaMenuText), 2, DrawableIds2.agendaMenuIcon
            )
            agendaItem.iconTint = android.content.res.ColorStateList.valueOf(WwUtil.getColorFallback(ColorIds.menuIconTint))
            items.add(agendaItem)
        }
        DialogHelper2.showBottomSheet(
            context, items, 1, true, { item -> handleMenuItem(this, item) }
        )
    }

    /**
     * With no selection the title is empty. The extra line under the selected time is hidden on
     * every call. This also runs on repeat changes, although only the selection feeds the text.
     */
    private fun updateTimeText() {
        var title: String = ""
        val selectInfo = viewModel.selectInfoLiveData.getValue()
        if (null != selectInfo) {
            title = BookMeetingUtils.formatDateTimeRange(
                MeetingTimeSlotHelper.slotToTimestamp(
                    selectInfo.date, selectInfo.timeSection.startSlot
                ), MeetingTimeSlotHelper.slotToTimestamp(
                    selectInfo.date, selectInfo.timeSection.endSlot + 1
                )
            )
        }

        findViewById<ConfigurableTextView>(ViewIds2.selectedTimeText).setText(title)
        ViewUtil.hide(findViewById<ConfigurableTextView>(ViewIds2.selectedTimeExtra))
    }

    override fun getTitleBarResId(): Int {
        return LayoutIds.bookInRoomTitleBar
    }

    override fun getContentResId(): Int {
        return LayoutIds.bookInRoomContent
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun isTitleBarHidden(): Boolean {
        return false
    }

    override fun isBottomBarShown(): Boolean {
        return true
    }

    private fun finishWithResult() {
        // With a restored callback, intentData is handed to it and this method does not call
        // finish itself; without one, the page just finishes.
        if ((this.intentCallback != null)) this.intentCallback!!.onCallback(this, viewModel.intentData)
        else finish()
    }

    /**
     * Receives the result of building schedule data from the booking. Code 0 opens the calendar
     * create page with the result bytes and jumpData, then finishes this activity. Any other code
     * does nothing, so the page stays open.
     */
    private class CreateAgendaPageCallback(jumpData: CalendarCreateActivity_Params, activity: BookMeetingBookInRoomActivity) :
        PendingActivityCallback {
        private var jumpData: CalendarCreateActivity_Params? = null

        private var activity: BookMeetingBookInRoomActivity? = null

        init {
            this.jumpData = jumpData
            this.activity = activity
        }

        override fun onCallback(code: kotlin.Int, bookResult: kotlin.ByteArray) {
            if (code == 0) {
                //打开创建日程页面
                val intent = CalendarCreateActivity.getStartIntent(
                    activity!!, bookResult, jumpData
                )
                IntentCall.simple(activity!!).start(intent)
                activity!!.finish()
            }
        }

        /**
         * No invalid listener is kept: the getter always returns null and the setter ignores its
         * argument.
         */
        override fun getInvalidListener(): PendingListener? {
            return null
        }

        override fun setInvalidListener(listener: PendingListener) {
        }
    }
}
