/*
 * Shows a settings screen with two reminder items, one for normal schedules and one for whole-day
 * schedules, and each item opens its own configuration activity when tapped. Every onResume reads
 * the global calendar setting from CalendarPrefs and writes a label for each item's current
 * reminder, so a value changed in a child screen shows up when the user comes back. The top bar
 * carries the title and sends its button clicks back to this activity. Incoming TpfEvent objects
 * are handed on to TpfEventDispatcher.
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
import unnamed.CalendarPrefs
import unnamed.ColorIds
import unnamed.LayoutIds
import unnamed.StringResources
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds2

/**
 * Implements TopBarViewButtonListener so the top bar can send its button clicks here through
 * onTopBarViewButtonClicked.
 */
class CalendarRemindTimeConfigActivity : SuperActivity(), TopBarView.TopBarViewButtonListener {
    companion object {
        /**
         * Builds an explicit intent that names this activity's class, so callers start it without
         * needing to know the class themselves.
         */
        fun createIntent(context: Context): Intent = Intent().apply {
            setClass(context, CalendarRemindTimeConfigActivity::class.java)
        }
    }

    /**
     * Sets the screen's layout, which holds the top bar and both reminder items, and then returns
     * whatever the superclass gives back.
     */
    override fun initLayout(inflater: LayoutInflater): View {
        setContentView(LayoutIds.calendar_remind_time_config)
        return super.initLayout(inflater)
    }

    /**
     * Finds the top bar by id, so it works only once the layout from initLayout is in place. It
     * sets the title, registers this activity as the click listener and applies the theme's top
     * bar color to the bar and the status bar.
     */
    fun initTopBarView() {
        findViewById<TopBarView>(ViewIds2.top_bar_view).setDefaultStyle(StringResources.remind_time_title)
        findViewById<TopBarView>(ViewIds2.top_bar_view).setOnButtonClickedListener(this)
        findViewById<TopBarView>(ViewIds2.top_bar_view).setCustomColorAndStatusBar(
            this,
            WwUtil.getThemeColor(this, ColorIds.top_bar_color)
        )
    }

    /**
     * Sets up the static text, arrows, dividers and click handlers. The current reminder values
     * are not shown here; onResume fills them in each time the screen becomes visible.
     */
    override fun initView() {
        findViewById<CommonItemView>(ViewIds2.normal_schedule_remind_item).apply {
            setContentInfo(WwUtil.getStringRes(StringResources.normal_schedule_label))
            showArrow(true)
            setDividerIndent(true)
            setTopDividerType(0)
            setBottomDividerType(1)
            // The tapped view is passed on but not used; only the activity is needed to start the
            // next screen.
            setOnClickListener { view ->
                openNormalScheduleConfig(this@CalendarRemindTimeConfigActivity, view)
            }
        }
        findViewById<CommonItemView>(ViewIds2.wholeday_schedule_remind_item).apply {
            setContentInfo(WwUtil.getStringRes(StringResources.wholeday_schedule_label))
            showArrow(true)
            setBottomDividerType(0)
            setTopDividerType(1)
            setOnClickListener { view ->
                openWholedayScheduleConfig(this@CalendarRemindTimeConfigActivity, view)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets up the top bar once per creation. The item labels are left to onResume.
        initTopBarView()
    }

    // Shows the currently configured reminder for normal and whole-day schedules
    override fun onResume() {
        super.onResume()
        // Inside this block, getGlobalCalendarSetting is called on CalendarPrefs, and each call
        // fetches the setting again.
        with(CalendarPrefs) {
            // When reminders are off, the stored reminder time is ignored and the item shows the
            // no-reminder text.
            if (!getGlobalCalendarSetting().isRemind) {
                findViewById<CommonItemView>(ViewIds2.normal_schedule_remind_item).setButtonTwo(
                    WwUtil.getStringRes(
                        StringResources.no_remind
                    )
                )
            } else {
                // Compares the stored time with the constants of the normal-schedule screen. If it
                // matches none of them, no branch runs and the item keeps the text it already had.
                when (getGlobalCalendarSetting().reminderTime) {
                    CalendarNormalScheduleConfigActivity.getWhenHappen() -> {
                        findViewById<CommonItemView>(ViewIds2.normal_schedule_remind_item).setButtonTwo(
                            WwUtil.getStringRes(
                                StringResources.remind_when_happen
                            )
                        )
                    }
                    CalendarNormalScheduleConfigActivity.getFiveMinBefore() -> {
                        findViewById<CommonItemView>(ViewIds2.normal_schedule_remind_item).setButtonTwo(
                            WwUtil.getStringRes(
                                StringResources.remind_five_min_before
                            )
                        )
                    }
                    CalendarNormalScheduleConfigActivity.getFifteenMinBefore() -> {
                        findViewById<CommonItemView>(ViewIds2.normal_schedule_remind_item).setButtonTwo(
                            WwUtil.getStringRes(
                                StringResources.remind_fifteen_min_before
                            )
                        )
                    }
                    CalendarNormalScheduleConfigActivity.getOneHourBefore() -> {
                        findViewById<CommonItemView>(ViewIds2.normal_schedule_remind_item).setButtonTwo(
                            WwUtil.getStringRes(
                                StringResources.remind_one_hour_before
                            )
                        )
                    }
                    CalendarNormalScheduleConfigActivity.getOneDayBefore() -> {
                        findViewById<CommonItemView>(ViewIds2.normal_schedule_remind_item).setButtonTwo(
                            WwUtil.getStringRes(
                                StringResources.remind_one_day_before
                            )
                        )
                    }
                }
            }
            // The whole-day item has its own on/off flag and time, so its label is worked out
            // separately from the normal one.
            if (!getGlobalCalendarSetting().isAlldayRemind) {
                findViewById<CommonItemView>(ViewIds2.wholeday_schedule_remind_item).setButtonTwo(
                    WwUtil.getStringRes(
                        StringResources.no_remind
                    )
                )
            } else {
                // Compares against the constants of the whole-day screen. A value outside these
                // four leaves the item's text unchanged.
                when (getGlobalCalendarSetting().alldayReminderTime) {
                    CalendarWholedayScheduleConfigActivity.getSameDay() -> {
                        findViewById<CommonItemView>(ViewIds2.wholeday_schedule_remind_item).setButtonTwo(
                            WwUtil.getStringRes(
                                StringResources.remind_same_day
                            )
                        )
                    }
                    CalendarWholedayScheduleConfigActivity.getOneDayBefore() -> {
                        findViewById<CommonItemView>(ViewIds2.wholeday_schedule_remind_item).setButtonTwo(
                            WwUtil.getStringRes(
                                StringResources.remind_wholeday_one_day_before
                            )
                        )
                    }
                    CalendarWholedayScheduleConfigActivity.getTwoDaysBefore() -> {
                        findViewById<CommonItemView>(ViewIds2.wholeday_schedule_remind_item).setButtonTwo(
                            WwUtil.getStringRes(
                                StringResources.remind_two_days_before
                            )
                        )
                    }
                    CalendarWholedayScheduleConfigActivity.getOneWeekBefore() -> {
                        findViewById<CommonItemView>(ViewIds2.wholeday_schedule_remind_item).setButtonTwo(
                            WwUtil.getStringRes(
                                StringResources.remind_one_week_before
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Starts the normal-schedule configuration screen without waiting for a result. Any change
     * made there is picked up by the next onResume here.
     */
    private fun openNormalScheduleConfig(
        ac: CalendarRemindTimeConfigActivity,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        ac.startActivity(
            CalendarNormalScheduleConfigActivity.createIntent(
                ac
            )
        )
    }

    /**
     * Same as the normal-schedule handler, but it opens the whole-day configuration screen.
     */
    private fun openWholedayScheduleConfig(
        ac: CalendarRemindTimeConfigActivity,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        ac.startActivity(
            CalendarWholedayScheduleConfigActivity.createIntent(
                ac
            )
        )
    }

    /**
     * Passes each event, which may be null, to the dispatcher together with this activity.
     */
    override fun onTPFEvent(tpfEvent: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, tpfEvent)
    }

    override fun onTopBarViewButtonClicked(@Suppress("UNUSED_PARAMETER") v: View, btnID: Int) {
        // Only button id 1 finishes the activity; clicks with any other id are ignored.
        if (btnID == 1) {
            finish()
        }
    }
}
