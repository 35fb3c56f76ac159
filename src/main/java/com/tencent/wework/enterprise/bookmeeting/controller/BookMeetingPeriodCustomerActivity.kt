/*
 * Lets the user build a custom repeat rule for a room booking and hands it back to the launching
 * screen. onCreate reads the booking start time and a serialized CalendarCgi.ScheduleRepeat from
 * the Intent, then init supplies a default rule if needed, wires the type, interval and end-date
 * rows, and pushes the current values into the views. Every edit writes straight into the one
 * mutable mRepeatData and then redraws the summary text. End-date changes pass through
 * updateLastDayFlag, which limits the rule to a booking window built from the service's
 * maxBookingdays. The overridden finish clears fields the chosen type does not use and returns the
 * rule as bytes with RESULT_OK.
 */
package com.tencent.wework.enterprise.bookmeeting.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.common.primitives.Ints
import com.google.common.primitives.Longs
import com.google.protobuf.nano.MessageNano
import com.tencent.mail.calendar.view.DatePickerViewGroup
import com.tencent.wework.common.controller.CommonFloatActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.BaseLinearLayout
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.enterprise.todo.repeat.views.MonthDaySelectView
import com.tencent.wework.enterprise.todo.repeat.views.WeekDaySelectView
import com.tencent.wework.foundation.logic.RoomBookingService
import com.tencent.wework.foundation.model.pb.CalendarCgi

import java.util.Arrays
import java.util.Calendar
import java.util.HashSet

import unnamed.DatePickerHelper
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.LayoutIds
import unnamed.Logger3
import unnamed.MonthDaySelectViewListener
import unnamed.RecurrenceHelper
import unnamed.CalendarTimeUtils
import unnamed.StringIds
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ToggleFlags
import unnamed.ViewIds2
import unnamed.WeekDaySelectViewListener

/**
 * Screen for the custom repeat rule; all state lives in mRepeatData, mStartTime and the two window
 * fields below.
 */
class  BookMeetingPeriodCustomerActivity : CommonFloatActivity(), TopBarView.TopBarButtonListener  {
    override fun getLayoutId(): Int {
        return LayoutIds.book_meeting_period_customer
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    /**
     * Button id 1 closes the screen; because finish is overridden, closing this way still delivers
     * the edited rule as a result.
     */
    override fun onTopBarViewButtonClicked(view: View?, buttonId: Int) {
        if(buttonId == 1){
            finish()
        }
    }


    /**
     * Used only as the log tag for the day-selection and end-date debug logs.
     */
    private val TAG = "CalendarCustomRepeatSettingActivity"
    companion object {
        const val EXTRA_KEY_INTENT_REPEAT = "extra_key_intent_repeat"
        const val EXTRA_KEY_INTENT_START_TIME = "extra_key_intent_start_time"


        /**
         * Offers repeat types 0 (day), 1 (week), 2 (month) and 5 (year); these same codes drive
         * getRepeatTypeLabel, showRepeatIntervalDialog, updateRepeatDaySelector and finish, so a
         * new type must be added to each of them.
         */
        private fun showRepeatTypeDialog(activity: BookMeetingPeriodCustomerActivity, anchor: View) {
            val numbers = arrayListOf<DialogItem>()
            numbers.add(DialogItem(WwUtil.getStringRes(StringIds.calendar_custom_repeat_by_day), 0, 0))
            numbers.add(DialogItem(WwUtil.getStringRes(StringIds.calendar_custom_repeat_by_week), 1, 0))
            numbers.add(DialogItem(WwUtil.getStringRes(StringIds.calendar_custom_repeat_by_month), 2, 0))
            numbers.add(DialogItem(WwUtil.getStringRes(StringIds.calendar_custom_repeat_by_year), 5, 0))
            DialogHelper2.showListDialog(
                activity,
                null,
                numbers
            ) { dialogItem -> onRepeatTypeSelected(activity, dialogItem) }
        }

        /**
         * A dismissed dialog gives null and changes nothing; a real choice also resets the
         * interval to 1, so a count valid for one type (say 200 days) is not kept for a type whose
         * list stops lower (52 weeks).
         */
        private fun onRepeatTypeSelected(activity: BookMeetingPeriodCustomerActivity, itemClicked: DialogItem?) {
            if (itemClicked == null) {
                return
            }
            activity.setRepeatType(itemClicked.value)
            activity.setRepeatInterval(1)
        }

        /**
         * Builds the interval choices from the current type: 1 to 365 for days, 1 to 52 for weeks,
         * 1 to 12 for months and for years; a type outside these four yields an empty list.
         */
        private fun showRepeatIntervalDialog(activity: BookMeetingPeriodCustomerActivity, anchor: View) {
            val numbers = mutableListOf<DialogItem>()
            when (activity.mRepeatData!!.repeattype) {
                0 -> {
                    for (i in 1..365) {
                        val daySuffix = WwUtil.getStringRes(StringIds.repeat_interval_day_suffix)
                        numbers.add(DialogItem(i.toString() + daySuffix, i))
                    }
                }
                1 -> {
                    for (i in 1..52) {
                        val weekSuffix = WwUtil.formatStringRes(StringIds.repeat_interval_week_suffix, i)
                        numbers.add(DialogItem(i.toString() + weekSuffix, i))
                    }
                }
                2 -> {
                    for (i in 1..12) {
                        val monthSuffix = WwUtil.formatStringRes(StringIds.repeat_interval_month_format, i)
                        numbers.add(DialogItem(monthSuffix, i))
                    }
                }
                5 -> {
                    for (i in 1..12) {
                        val yearSuffix = WwUtil.getStringRes(StringIds.repeat_interval_year_suffix)
                        numbers.add(DialogItem(i.toString() + yearSuffix, i))
                    }
                }
            }
            DialogHelper2.showListDialog(
                activity,
                null,
                numbers
            ) { dialogItem -> onRepeatIntervalSelected(activity, dialogItem) }
        }

        /**
         * Ignores a dismissed dialog; otherwise stores the chosen count, which also refreshes the
         * row text and summary.
         */
        private fun onRepeatIntervalSelected(activity: BookMeetingPeriodCustomerActivity, itemClicked: DialogItem?) {
            if (itemClicked == null) {
                return
            }
            activity.setRepeatInterval(itemClicked.value)
        }


        fun onEndDateClicked(actvity: BookMeetingPeriodCustomerActivity, anchor: View) {
            actvity.showEndDatePicker()
        }

    }
    /**
     * End of the allowed booking window in epoch seconds, fixed when the screen is created: for
     * example maxBookingdays 30 gives now plus 2,592,000 seconds.
     */
    private val periodEndTime:Long =  System.currentTimeMillis() / 1000 + RoomBookingService.getService().GetRoomInfoOptions().maxBookingdays * 86400//预定周期的结束时间
    /**
     * Selects which summary format refreshSummary shows; true means the rule runs up to the window
     * end rather than to a user-chosen date.
     */
    private var isLastDay:Boolean = true //日程是不是从当前一直重复到maxbookingday

    /**
     * Keeps the user's end date only when the 0x10 flag is clear, repeatuntil is nonzero and it
     * lies before the window end. Otherwise, for example a "never ends" rule or a date past the
     * window, the flag is cleared and repeatuntil is replaced by periodEndTime, so every rule ends
     * inside the window.
     */
    fun updateLastDayFlag() {
        if ((mRepeatData!!.repeatflag and 0x10) == 0 && mRepeatData!!.repeatuntil != 0L && mRepeatData!!.repeatuntil < periodEndTime) {
            isLastDay = false
            return
        }
        //需要从新对repeatData 进行赋值
        mRepeatData!!.repeatflag = mRepeatData!!.repeatflag and 0x10.inv()
        mRepeatData!!.repeatuntil = periodEndTime
        isLastDay = true
    }

    /**
     * The rule being edited; null until readIntentExtras or init sets it, and every method
     * dereferences it with !!, so they may only run after init.
     */
    private var mRepeatData: CalendarCgi.ScheduleRepeat? = null
    /**
     * Booking start in epoch seconds, multiplied by 1000 wherever millisecond calendar values are
     * needed; 0 when the extra is absent.
     */
    private var mStartTime: Long = 0

    /**
     * Returns an empty string for any type outside 0, 1, 2 and 5.
     */
    fun getRepeatTypeLabel(freqType: Int): String {
        var freqName = ""
        when (freqType) {
            0 -> freqName = WwUtil.getStringRes(StringIds.calendar_custom_repeat_by_day)
            1 -> freqName = WwUtil.getStringRes(StringIds.calendar_custom_repeat_by_week)
            2 -> freqName = WwUtil.getStringRes(StringIds.calendar_custom_repeat_by_month)
            5 -> freqName = WwUtil.getStringRes(StringIds.calendar_custom_repeat_by_year)
        }
        return freqName
    }

    /**
     * Prepares the result on every exit through finish. Fields the chosen type does not use are
     * zeroed: daily and yearly drop both day-of-week and day-of-month, weekly drops day-of-month
     * and monthly drops day-of-week. The result uses a different key from the incoming rule.
     */
    override fun finish() {
        val intent = Intent()

        // 16 is the same value as the 0x10 flag; when it is set the stored end time is cleared.
        if (WwUtil.hasLongBits(mRepeatData!!.repeatflag.toLong(), 16L)) {
            mRepeatData!!.repeatuntil = 0
        }

        when (mRepeatData!!.repeattype) {
            0 -> {
                mRepeatData!!.repeatdayofmonth = 0
                mRepeatData!!.repeatdayofweek = 0
            }
            1 -> mRepeatData!!.repeatdayofmonth = 0
            2 -> mRepeatData!!.repeatdayofweek = 0
            5 -> {
                mRepeatData!!.repeatdayofmonth = 0
                mRepeatData!!.repeatdayofweek = 0
            }
        }
        mRepeatData!!.isCustom = true

        intent.putExtra(
            "extra_key_intent_repeat_result",
            MessageNano.toByteArray(mRepeatData)
        )
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    /**
     * Hides the day container first, so daily and yearly rules show no selector. Weekly and
     * monthly rules clear the container before adding a new selector, so switching type repeatedly
     * never stacks views. Each selector writes its choice back into mRepeatData as a bitmask and
     * then redraws the summary.
     */
    fun updateRepeatDaySelector(repeatType: Int) {
        findViewById<BaseLinearLayout>(ViewIds2.repeat_day_select_container).visibility = View.GONE
        when (repeatType) {
            1 -> {
                findViewById<BaseLinearLayout>(ViewIds2.repeat_day_select_container).visibility = View.VISIBLE
                findViewById<BaseLinearLayout>(ViewIds2.repeat_day_select_container).removeAllViews()

                val weekDaySelectView = WeekDaySelectView(this@BookMeetingPeriodCustomerActivity)
                // Only an empty bitmask is replaced by the default weekday, so a weekday set
                // passed in by the caller survives reopening the selector.
                if (mRepeatData!!.repeatdayofweek == 0) {
                    mRepeatData!!.repeatdayofweek =
                        RecurrenceHelper.toBitmask(intArrayOf(RecurrenceHelper.defaultWeekDay()))
                }
                val selectedDays = RecurrenceHelper.toDaySet(
                    mRepeatData!!.repeatdayofweek
                )
                weekDaySelectView.setInitSelected(selectedDays)
                weekDaySelectView.setWeekDaySelectViewListener(object : WeekDaySelectViewListener {
                    override fun onSelectionChanged(result: HashSet<Int>) {
                        Logger3.devLog(TAG, Arrays.toString(Longs.toArray(result)))
                        mRepeatData!!.repeatdayofweek = RecurrenceHelper.toBitmask(Ints.toArray(result))
                        this@BookMeetingPeriodCustomerActivity.refreshSummary()
                    }
                })
                findViewById<BaseLinearLayout>(ViewIds2.repeat_day_select_container).addView(weekDaySelectView)
            }
            2 -> {
                findViewById<BaseLinearLayout>(ViewIds2.repeat_day_select_container).visibility = View.VISIBLE
                findViewById<BaseLinearLayout>(ViewIds2.repeat_day_select_container).removeAllViews()

                val monthDaySelectView = MonthDaySelectView(this@BookMeetingPeriodCustomerActivity)
                // As for weeks, an existing day-of-month selection is kept and only an empty one
                // gets the default day.
                if (mRepeatData!!.repeatdayofmonth == 0) {
                    mRepeatData!!.repeatdayofmonth =
                        RecurrenceHelper.toBitmask(intArrayOf(RecurrenceHelper.defaultMonthDay()))
                }
                monthDaySelectView.setInitSelected(
                    RecurrenceHelper.toDaySet(
                        mRepeatData!!.repeatdayofmonth
                    )
                )
                monthDaySelectView.setMonthDaySelectViewListener(object : MonthDaySelectViewListener {
                    override fun onSelectionChanged(result: HashSet<Int>) {
                        Logger3.devLog(TAG, Arrays.toString(Longs.toArray(result)))
                        mRepeatData!!.repeatdayofmonth = RecurrenceHelper.toBitmask(Ints.toArray(result))
                        this@BookMeetingPeriodCustomerActivity.refreshSummary()
                    }
                })
                findViewById<BaseLinearLayout>(ViewIds2.repeat_day_select_container).addView(monthDaySelectView)
            }
        }
    }

    /**
     * When no usable rule arrived (missing, unparseable, or negative type), starts from weekly,
     * every 1, with the 0x10 flag set. refreshUntilButton then clears that flag and sets the end
     * to the window end. Type is applied before interval because the interval text reads the
     * stored type.
     */
    fun init() {
        if (mRepeatData == null || mRepeatData!!.repeattype < 0) {
            mRepeatData = CalendarCgi.ScheduleRepeat()
            mRepeatData!!.repeattype = 1
            mRepeatData!!.repeatinterval = 1
            mRepeatData!!.repeatflag = mRepeatData!!.repeatflag or 0x10
        }

        findViewById<CommonItemView>(ViewIds2.repeat_type_item).showArrow(true)
        findViewById<CommonItemView>(ViewIds2.repeat_type_item).setContentInfo(
            WwUtil.getStringRes(
                StringIds.repeat_type_title
            )
        )
        findViewById<CommonItemView>(ViewIds2.repeat_interval_item).showArrow(true)
        findViewById<CommonItemView>(ViewIds2.repeat_interval_item).setContentInfo(
            WwUtil.getStringRes(
                StringIds.repeat_interval_title
            )
        )
        findViewById<CommonItemView>(ViewIds2.repeat_end_item).showArrow(true)
        findViewById<CommonItemView>(ViewIds2.repeat_end_item).setContentInfo(
            WwUtil.getStringRes(
                StringIds.repeat_end_title
            )
        )
        findViewById<CommonItemView>(ViewIds2.repeat_end_item).visibility = View.VISIBLE

        setRepeatType(mRepeatData!!.repeattype)
        setRepeatInterval(mRepeatData!!.repeatinterval)
        refreshUntilButton()

        // The companion helpers take the activity explicitly, so this reference is captured for
        // the click handlers.
        val activity = this@BookMeetingPeriodCustomerActivity

        findViewById<CommonItemView>(ViewIds2.repeat_type_item).setOnClickListener { anchor: View ->
            showRepeatTypeDialog(
                activity,
                anchor
            )
        }
        findViewById<CommonItemView>(ViewIds2.repeat_interval_item).setOnClickListener { anchor: View ->
            showRepeatIntervalDialog(
                activity,
                anchor
            )
        }
        findViewById<CommonItemView>(ViewIds2.repeat_end_item).setOnClickListener { anchor: View ->
            onEndDateClicked(
                activity,
                anchor
            )
        }
    }

    /**
     * Created on first use and reused afterwards, so its listener always writes into this
     * activity's mRepeatData.
     */
    private var mEndDatePickHelper: DatePickerHelper? = null
    /**
     * Minute step passed to the picker: 1 when toggle23 is on, otherwise 15.
     */
    private val TIME_PICKER_MINUTE_SPAN = if (ToggleFlags.toggle23) 1 else 15

    /**
     * Opens the picker at the booking start time; all results arrive in onPickConfirm.
     */
    fun showEndDatePicker() {
        if (mEndDatePickHelper == null) {
            mEndDatePickHelper =
                DatePickerHelper(this, object : DatePickerViewGroup.OnDatePickListener {
                    override fun onPickCancle(originalTime: Calendar) {}

                    override fun onPickConfirm(pickedDayAndTime: Calendar) {
                        // Compares whole days, so an end on the start day is accepted and any
                        // earlier day is rejected with an alert, leaving the rule unchanged.
                        if (CalendarTimeUtils.DateConverter.toDayMillis(pickedDayAndTime.timeInMillis) < CalendarTimeUtils.DateConverter
                                .toDayMillis(mStartTime * 1000)
                        ) {
                            DialogHelper2.showAlertDialog(
                                this@BookMeetingPeriodCustomerActivity,
                                WwUtil.getStringRes(StringIds.repeat_end_invalid_title),
                                WwUtil.getStringRes(StringIds.repeat_end_invalid_message),
                                WwUtil.getStringRes(StringIds.dialog_confirm), null, null
                            )
                            return
                        }

                        val endDate = RecurrenceHelper.toMillis(pickedDayAndTime)
                        Logger3.logDebug(TAG, "onChooseEndDate", endDate)
                        // A date past the window only triggers a warning naming the window end.
                        // The date is still stored, and refreshUntilButton then replaces it with
                        // periodEndTime through updateLastDayFlag.
                        if (endDate > periodEndTime) {
                            DialogHelper2.showAlertDialog(
                                this@BookMeetingPeriodCustomerActivity, "",
                                WwUtil.formatStringRes(
                                    StringIds.book_meeting_period_exceed_max_hint,
                                    RecurrenceHelper.formatDate(
                                        periodEndTime
                                    )
                                ),
                                WwUtil.getStringRes(StringIds.dialog_confirm), null, null
                            )
                            // 不阻止用户选择日期
                        }

                        // Clearing 0x10 marks the rule as having a fixed end date before the new
                        // end is stored.
                        mRepeatData!!.repeatflag =
                            mRepeatData!!.repeatflag and 0x10.inv()
                        mRepeatData!!.repeatuntil = endDate
                        refreshUntilButton()
                    }

                    override fun onSelectDate(
                        year: Int,
                        month: Int,
                        day: Int,
                        pickedDayAndTime: Calendar
                    ) {
                    }

                    override fun onTimeChanged(hourOfDay: Int, minute: Int, pickedDayAndTime: Calendar) {}
                })
        }

        // Must run on every call, not just the first, so the picker reopens at the start time each
        // time.
        mEndDatePickHelper!!.setTime(
            1,
            mStartTime * 1000,
            TIME_PICKER_MINUTE_SPAN,
            false
        )
    }

    /**
     * The start time is read as an int extra and widened, defaulting to 0. A parse failure is
     * swallowed and leaves mRepeatData null, which makes init build the default rule.
     */
    fun readIntentExtras() {
        val intent = getIntent()

        if (intent != null) {
            mStartTime = intent.getIntExtra(
                EXTRA_KEY_INTENT_START_TIME,
                0
            ).toLong()
        }

        val intent1 = getIntent()

        if (intent1 != null) {
            val repeat = intent1.getByteArrayExtra(
                EXTRA_KEY_INTENT_REPEAT
            )

            if (repeat != null) {
                try {
                    mRepeatData = CalendarCgi.ScheduleRepeat.parseFrom(repeat)
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * When the rule runs to the window end, shows the repeat hint plus the window end date;
     * otherwise shows the rule's own summary, which covers the user's end date.
     */
    fun refreshSummary() {
        if (isLastDay) {
            findViewById<ConfigurableTextView>(ViewIds2.repeat_summary_text).setText(
                WwUtil.formatStringRes(
                    StringIds.book_meeting_period_summary_until_max,
                    BookMeetingUtils.getRepeatHint(
                        mRepeatData!!,
                        mStartTime.toInt()
                    ), RecurrenceHelper.formatDate(periodEndTime)
                )
            )
        } else {
            findViewById<ConfigurableTextView>(ViewIds2.repeat_summary_text).setText(
                WwUtil.formatStringRes(
                    StringIds.book_meeting_period_summary,
                    RecurrenceHelper.formatSummary(mRepeatData!!, mStartTime)
                )
            )
        }
    }

    /**
     * readIntentExtras must run before init, because init decides whether to build a default from
     * what was read.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTopBar(
            title = WwUtil.getStringRes(StringIds.calendar_repeat_custom)
        )
        readIntentExtras()
        init()
    }

    /**
     * Runs updateLastDayFlag first so the row text, isLastDay and the summary all reflect the
     * clamped end date.
     */
    fun refreshUntilButton() {
        //设置重复结束时间 按钮上展示的显示信息
        updateLastDayFlag()

        if (WwUtil.hasLongBits(mRepeatData!!.repeatflag.toLong(), 16L)) {
            findViewById<CommonItemView>(ViewIds2.repeat_end_item).setButtonTwo(
                WwUtil.getStringRes(
                    StringIds.repeat_end_never
                )
            )
        } else {
            findViewById<CommonItemView>(ViewIds2.repeat_end_item).setButtonTwo(
                RecurrenceHelper.formatDate(
                    mRepeatData!!.repeatuntil
                )
            )
        }
        refreshSummary()
    }

    /**
     * Stores the type, relabels its row and rebuilds the day selector. It does not refresh the
     * summary itself; callers follow it with setRepeatInterval, which does.
     */
    fun setRepeatType(type: Int) {
        mRepeatData!!.repeattype = type
        findViewById<CommonItemView>(ViewIds2.repeat_type_item).setButtonTwo(getRepeatTypeLabel(type))

        updateRepeatDaySelector(type)
    }

    /**
     * The interval label is built from the whole rule, so the type must already be stored; the
     * summary is redrawn at the end.
     */
    fun setRepeatInterval(interval: Int) {
        mRepeatData!!.repeatinterval = interval
        findViewById<CommonItemView>(ViewIds2.repeat_interval_item).setButtonTwo(
            RecurrenceHelper.getIntervalText(mRepeatData!!, false)
        )
        refreshSummary()
    }

}
