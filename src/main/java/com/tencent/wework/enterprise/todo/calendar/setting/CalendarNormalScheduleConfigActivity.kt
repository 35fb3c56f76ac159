/*
 * Shows a fixed list of reminder options for ordinary schedules and saves the one the user taps.
 * initView labels six CommonItemView rows and wires each one to onReminderSelected with an offset
 * and a remind flag. It also checks the row that matches the global setting in CalendarPrefs;
 * onCreate then sets up the top bar. A tap passes the choice to CalendarPrefs.setRemind, moves the
 * checkmark and closes the screen, and the companion holds the offset constants with getters that
 * expose them to other code.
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

class CalendarNormalScheduleConfigActivity : SuperActivity(), TopBarView.TopBarButtonListener {

    private val TAG = "CalendarNormalScheduleConfigActivity"


    /**
     * The layout resource is set first; the method returns whatever view the base class builds.
     */
    override fun initLayout(inflater: LayoutInflater): View {
        setContentView(LayoutIds.schedule_config_layout)
        return super.initLayout(inflater)
    }

    /**
     * All three lookups reach the same top_bar_view, which gets the title, this activity as its
     * button listener, and the theme's top_bar_bg_color.
     */
    fun initTopBarView() {
        findViewById<TopBarView>(ViewIds2.top_bar_view).setDefaultStyle(StringResources.normal_schedule_config_title)
        findViewById<TopBarView>(ViewIds2.top_bar_view).setOnButtonClickedListener(this)
        val topBar = findViewById<TopBarView>(ViewIds2.top_bar_view)
        topBar.setCustomColorAndStatusBar(this, WwUtil.getThemeColor(this, AttrIds.top_bar_bg_color))
    }

    /**
     * The first row sets its top divider type to 0 and the last row sets its bottom type to 0,
     * while inner edges use 1. A row added at either end needs those values moved.
     */
    override fun initView() {
        findViewById<CommonItemView>(ViewIds2.no_remind_item).setContentInfo(WwUtil.getStringRes(StringResources.remind_none))
        findViewById<CommonItemView>(ViewIds2.no_remind_item).setTopDividerType(0)
        findViewById<CommonItemView>(ViewIds2.no_remind_item).setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.no_remind_item).setOnClickListener{
            // No-reminder still passes WHEN_HAPPEN as the time; only isRemind false tells it apart
            // from the when-it-happens row.
            onReminderSelected(it, WHEN_HAPPEN, false)
        }

        findViewById<CommonItemView>(ViewIds2.when_happen_item).setContentInfo(WwUtil.getStringRes(StringResources.remind_when_happen))
        findViewById<CommonItemView>(ViewIds2.when_happen_item).setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.when_happen_item).setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.when_happen_item).setOnClickListener{
            onReminderSelected(it, WHEN_HAPPEN, true)
        }

        findViewById<CommonItemView>(ViewIds2.five_min_before_item).setContentInfo(WwUtil.getStringRes(StringResources.remind_five_min_before))
        findViewById<CommonItemView>(ViewIds2.five_min_before_item).setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.five_min_before_item).setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.five_min_before_item).setOnClickListener{
            onReminderSelected(it, FIVE_MIN_BEFORE, true)
        }

        findViewById<CommonItemView>(ViewIds2.fifteen_min_before_item).setContentInfo(WwUtil.getStringRes(StringResources.remind_fifteen_min_before))
        findViewById<CommonItemView>(ViewIds2.fifteen_min_before_item).setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.fifteen_min_before_item).setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.fifteen_min_before_item).setOnClickListener{
            onReminderSelected(it, FIFTEEN_MIN_BEFORE, true)
        }

        findViewById<CommonItemView>(ViewIds2.one_hour_item).setContentInfo(WwUtil.getStringRes(StringResources.remind_one_hour_before))
        findViewById<CommonItemView>(ViewIds2.one_hour_item).setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.one_hour_item).setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.one_hour_item).setOnClickListener{
            onReminderSelected(it, ONE_HOUR_BEFORE, true)
        }

        findViewById<CommonItemView>(ViewIds2.one_day_before_item).setContentInfo(WwUtil.getStringRes(StringResources.remind_one_day_before))
        findViewById<CommonItemView>(ViewIds2.one_day_before_item).setBottomDividerType(0)
        findViewById<CommonItemView>(ViewIds2.one_day_before_item).setOnClickListener{
            onReminderSelected(it, ONE_DAY_BEFORE, true)
        }

        // The remind flag is checked first, so when reminding is off the no-remind row is checked
        // whatever reminderTime holds.
        if (!CalendarPrefs.getGlobalCalendarSetting().isRemind) { // 不提醒
            findViewById<CommonItemView>(ViewIds2.no_remind_item).setRightIconResource(DrawableIds2.icon_checked)
        } else {
            // reminderTime is compared exactly with the five offsets. A value that matches none of
            // them, for example -600, leaves every row unchecked.
            val time = CalendarPrefs.getGlobalCalendarSetting().reminderTime
            if (time == WHEN_HAPPEN) {
                findViewById<CommonItemView>(ViewIds2.when_happen_item).setRightIconResource(DrawableIds2.icon_checked)
            } else if (time == FIVE_MIN_BEFORE) {
                findViewById<CommonItemView>(ViewIds2.five_min_before_item).setRightIconResource(DrawableIds2.icon_checked)
            } else if (time == FIFTEEN_MIN_BEFORE) {
                findViewById<CommonItemView>(ViewIds2.fifteen_min_before_item).setRightIconResource(DrawableIds2.icon_checked)
            } else if (time == ONE_HOUR_BEFORE) {
                findViewById<CommonItemView>(ViewIds2.one_hour_item).setRightIconResource(DrawableIds2.icon_checked)
            } else if (time == ONE_DAY_BEFORE) {
                findViewById<CommonItemView>(ViewIds2.one_day_before_item).setRightIconResource(DrawableIds2.icon_checked)
            }
        }
    }

    /**
     * Top bar setup comes after super.onCreate returns; it needs top_bar_view to be findable in
     * the current content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopBarView()
    }


    /**
     * Removes the right icon from all six rows, so that only the row tapped next ends up checked.
     */
    private fun clearRightIcons() {
        findViewById<CommonItemView>(ViewIds2.no_remind_item).setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.when_happen_item).setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.five_min_before_item).setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.fifteen_min_before_item).setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.one_hour_item).setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.one_day_before_item).setRightIconDrawable(null)
    }

    /** 用户选择了某一提醒 */
    private fun onReminderSelected(view : View, time : Int, isRemind: Boolean) {
        // Clicks from a view that is not a CommonItemView are ignored, and nothing is saved for
        // them.
        if (view is CommonItemView) {
            // The callback passed here does nothing with its two arguments; the checkmark change
            // and finish below run without waiting for it.
            CalendarPrefs.setRemind(
                isRemind,
                time
            ) { _, _ -> }
            clearRightIcons()
            view.setRightIconResource(DrawableIds2.icon_checked)
            // The screen closes right after the selection, so the moved checkmark shows only until
            // the activity finishes.
            finish()
        }
    }



    /**
     * Forwards every TPF event to TpfEventDispatcher with this activity as the target.
     */
    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
        // Only button id 1 is handled, by closing the screen; any other id is ignored.
        when (buttonID) {
            1 -> {
                finish()
            }
        }
    }


    companion object {
        /**
         * Offsets count seconds, and negative means before the event. Five minutes is -5*60 = -300
         * and one day is -24*60*60 = -86400.
         */
        private const val WHEN_HAPPEN = 0
        private const val FIVE_MIN_BEFORE = -5*60
        private const val FIFTEEN_MIN_BEFORE = -15*60
        private const val ONE_HOUR_BEFORE = -60*60
        private const val ONE_DAY_BEFORE = -24*60*60

        /**
         * Builds an explicit intent for this activity with no extras, since the screen reads its
         * state from CalendarPrefs.
         */
        fun createIntent(c: Context): Intent {
            val intent = Intent()
            intent.setClass(c, CalendarNormalScheduleConfigActivity::class.java)
            return intent
        }

        /**
         * These getters expose the private offsets, so other code can compare a stored
         * reminderTime with the same values this screen writes.
         */
        fun getWhenHappen(): Int {
            return WHEN_HAPPEN
        }

        fun getFiveMinBefore(): Int {
            return FIVE_MIN_BEFORE
        }

        fun getFifteenMinBefore(): Int {
            return FIFTEEN_MIN_BEFORE
        }

        fun getOneHourBefore(): Int {
            return ONE_HOUR_BEFORE
        }

        fun getOneDayBefore(): Int {
            return ONE_DAY_BEFORE
        }

    }


}
