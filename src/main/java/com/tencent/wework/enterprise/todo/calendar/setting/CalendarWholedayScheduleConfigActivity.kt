/*
 * Shows five mutually exclusive choices for all-day schedule reminders (off, the same day, one
 * day, two days or one week before) and saves the one the user taps. onCreate styles the top bar.
 * initView wires each item to applyAlldayRemind and checks the item that matches the stored global
 * calendar setting. A tap writes the choice through CalendarPrefs.setAlldayRemind, moves the check
 * icon with clearRightIcons and closes the screen at once. The offset constants are private, and
 * companion getters give other code the same values to compare against.
 */
package com.tencent.wework.enterprise.todo.calendar.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.TopBarView
import unnamed.AttrIds
import unnamed.CalendarPrefs
import unnamed.DrawableIds2
import unnamed.LayoutIds
import unnamed.StringResources
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds2

/**
 * The activity is its own top bar listener, so button taps arrive in onTopBarViewButtonClicked.
 */
class CalendarWholedayScheduleConfigActivity : SuperActivity(),
    TopBarView.TopBarButtonListener {
    private val TAG = "CalendarWholedayScheduleConfigActivity"

    /**
     * Sets the layout on the activity directly, then returns whatever view the base class
     * produces.
     */
    override fun initLayout(inflater: LayoutInflater?): View {
        setContentView(LayoutIds.calendar_wholeday_schedule_config)
        return super.initLayout(inflater)
    }

    /**
     * Called from onCreate; every lookup uses !!, so this throws if the top bar id is missing from
     * the layout set in initLayout.
     */
    fun initTopBarView() {
        findViewById<TopBarView>(ViewIds2.top_bar_view)!!.setDefaultStyle(StringResources.allday_schedule_remind_title)
        findViewById<TopBarView>(ViewIds2.top_bar_view)!!.setOnButtonClickedListener(this)
        findViewById<TopBarView>(ViewIds2.top_bar_view)!!.setCustomColorAndStatusBar(
            this, WwUtil.getThemeColor(this, AttrIds.topBarColor))
    }

    override fun initView() {
        // 不提醒
        findViewById<CommonItemView>(ViewIds2.allday_remind_off_item)!!.setContentInfo(WwUtil.getStringRes(StringResources.allday_remind_off))
        // Inner edges use divider type 1; only the first item's top and the last item's bottom use
        // type 0.
        findViewById<CommonItemView>(ViewIds2.allday_remind_off_item)!!.setTopDividerType(0)
        findViewById<CommonItemView>(ViewIds2.allday_remind_off_item)!!.setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.allday_remind_off_item)!!.setOnClickListener {
            // Off is saved with the flag false and a time of 0.
            applyAlldayRemind(it, false, 0)
        }

        // 当天
        findViewById<CommonItemView>(ViewIds2.allday_remind_same_day_item)!!.setContentInfo(WwUtil.getStringRes(StringResources.allday_remind_same_day))
        findViewById<CommonItemView>(ViewIds2.allday_remind_same_day_item)!!.setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.allday_remind_same_day_item)!!.setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.allday_remind_same_day_item)!!.setOnClickListener {
            applyAlldayRemind(it, true, CalendarWholedayScheduleConfigActivity.THE_SAME_DAY9)
        }

        // 提前一天
        findViewById<CommonItemView>(ViewIds2.allday_remind_one_day_before_item)!!.setContentInfo(WwUtil.getStringRes(StringResources.allday_remind_one_day_before))
        findViewById<CommonItemView>(ViewIds2.allday_remind_one_day_before_item)!!.setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.allday_remind_one_day_before_item)!!.setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.allday_remind_one_day_before_item)!!.setOnClickListener {
            applyAlldayRemind(it, true, CalendarWholedayScheduleConfigActivity.ONE_DAY9_BEFORE)
        }

        // 提前两天
        findViewById<CommonItemView>(ViewIds2.allday_remind_two_days_before_item)!!.setContentInfo(WwUtil.getStringRes(StringResources.allday_remind_two_days_before))
        findViewById<CommonItemView>(ViewIds2.allday_remind_two_days_before_item)!!.setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.allday_remind_two_days_before_item)!!.setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.allday_remind_two_days_before_item)!!.setOnClickListener {
            applyAlldayRemind(it, true, CalendarWholedayScheduleConfigActivity.TWO_DAY9_BEFORE)
        }

        // 提前一周
        findViewById<CommonItemView>(ViewIds2.allday_remind_one_week_before_item)!!.setContentInfo(WwUtil.getStringRes(StringResources.allday_remind_one_week_before))
        findViewById<CommonItemView>(ViewIds2.allday_remind_one_week_before_item)!!.setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.allday_remind_one_week_before_item)!!.setBottomDividerType(0)
        findViewById<CommonItemView>(ViewIds2.allday_remind_one_week_before_item)!!.setOnClickListener {
            applyAlldayRemind(it, true, CalendarWholedayScheduleConfigActivity.ONE_WEEK9_BEFORE)
        }

        // 当前配置
        val config = CalendarPrefs.getGlobalCalendarSetting()
        if (!config.isAlldayRemind) {
            findViewById<CommonItemView>(ViewIds2.allday_remind_off_item)!!
                .setRightIconResource(DrawableIds2.ic_item_selected)
        } else {
            val alldayReminderTime = CalendarPrefs.getGlobalCalendarSetting().alldayReminderTime
            // There is no else branch, so a stored time equal to none of the four constants leaves
            // every item unchecked.
            when {
                alldayReminderTime == CalendarWholedayScheduleConfigActivity.THE_SAME_DAY9 -> findViewById<CommonItemView>(
                    ViewIds2.allday_remind_same_day_item
                )!!.setRightIconResource(DrawableIds2.ic_item_selected)
                alldayReminderTime == CalendarWholedayScheduleConfigActivity.ONE_DAY9_BEFORE -> findViewById<CommonItemView>(
                    ViewIds2.allday_remind_one_day_before_item
                )!!.setRightIconResource(DrawableIds2.ic_item_selected)
                alldayReminderTime == CalendarWholedayScheduleConfigActivity.TWO_DAY9_BEFORE -> findViewById<CommonItemView>(
                    ViewIds2.allday_remind_two_days_before_item
                )!!.setRightIconResource(DrawableIds2.ic_item_selected)
                alldayReminderTime == CalendarWholedayScheduleConfigActivity.ONE_WEEK9_BEFORE -> findViewById<CommonItemView>(
                    ViewIds2.allday_remind_one_week_before_item
                )!!.setRightIconResource(DrawableIds2.ic_item_selected)
            }
        }
    }

    fun applyAlldayRemind(
        view: View?,
        isAlldayRemind: Boolean,
        alldayReminderTime: Int
    ) {
        // Only a CommonItemView triggers a save; a null view or any other view type makes the tap
        // do nothing.
        if (view is CommonItemView) {
            // The completion callback ignores both of its arguments, so a failed save is not
            // reported here and the screen closes anyway.
            CalendarPrefs.setAlldayRemind(
                isAlldayRemind,
                alldayReminderTime
            ) { _, _ -> }
            // Clearing all five icons first keeps exactly one item checked; the tapped view gets
            // the icon just before finish closes the screen.
            clearRightIcons()
            view.setRightIconResource(DrawableIds2.ic_item_selected)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopBarView()
    }

    /**
     * Removes the selection icon from every option by passing a null drawable; applyAlldayRemind
     * relies on this to unmark the previous choice.
     */
    fun clearRightIcons() {
        findViewById<CommonItemView>(ViewIds2.allday_remind_off_item)!!.setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.allday_remind_same_day_item)!!.setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.allday_remind_one_day_before_item)!!.setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.allday_remind_two_days_before_item)!!.setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.allday_remind_one_week_before_item)!!.setRightIconDrawable(null)
    }

    override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
        // Only button id 1 closes the screen; other ids are ignored.
        if (buttonID == 1) {
            finish()
        }
    }

    override fun onTPFEvent(event: TpfEvent?) {
        // Forwards events to the shared dispatcher, with this activity as the target.
        TpfEventDispatcher.dispatch(this, event)
    }

    companion object {
        // Reminder offsets in seconds: 9:00 on the day itself, or 9:00 one day, two days or one week before
        private const val THE_SAME_DAY9 = (9 * 3600).toInt()
        /**
         * A negative value lies before the day starts: 32400 - 86400 = -54000.
         */
        private const val ONE_DAY9_BEFORE = (9 * 3600 - 24 * 3600).toInt()
        /**
         * 32400 - 172800 = -140400.
         */
        private const val TWO_DAY9_BEFORE = (9 * 3600 - 24 * 3600 * 2).toInt()
        /**
         * 32400 - 604800 = -572400, the furthest before.
         */
        private const val ONE_WEEK9_BEFORE = (9 * 3600 - 24 * 3600 * 7).toInt()

        /**
         * Builds an explicit intent with no extras; the screen reads its state from CalendarPrefs.
         */
        fun createIntent(c: Context): Intent {
            val intent = Intent()
            intent.setClass(c, CalendarWholedayScheduleConfigActivity::class.java)
            return intent
        }

        /**
         * These getters give other classes the private offsets, for example getSameDay() returns
         * 32400, so stored times can be matched without repeating the arithmetic.
         */
        fun getSameDay(): Int {
            return CalendarWholedayScheduleConfigActivity.THE_SAME_DAY9
        }

        fun getOneDayBefore(): Int {
            return CalendarWholedayScheduleConfigActivity.ONE_DAY9_BEFORE
        }

        fun getTwoDaysBefore(): Int {
            return CalendarWholedayScheduleConfigActivity.TWO_DAY9_BEFORE
        }

        fun getOneWeekBefore(): Int {
            return CalendarWholedayScheduleConfigActivity.ONE_WEEK9_BEFORE
        }
    }
}
