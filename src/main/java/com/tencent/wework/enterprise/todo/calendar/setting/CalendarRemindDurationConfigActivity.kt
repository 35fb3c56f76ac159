/*
 * Lets the user pick a default duration from four fixed options and saves the choice. initView
 * labels the rows, wires each one to onDurationSelected with a length in seconds, and checks the
 * row equal to the duration in the global setting from CalendarPrefs. onCreate sets up the top bar
 * afterwards. A tap saves through CalendarPrefs.setDuration, moves the checkmark to that row and
 * closes the screen, and the companion exposes the four values to other code.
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

class CalendarRemindDurationConfigActivity : SuperActivity(), TopBarView.TopBarButtonListener {

    private val TAG = "CalendarRemindDurationConfigActivity"


    /**
     * The layout id is set before the base class builds and returns the root view.
     */
    override fun initLayout(inflater: LayoutInflater): View {
        setContentView(LayoutIds.schedule_remind_duration)
        return super.initLayout(inflater)
    }

    /**
     * Every lookup reaches the same top_bar_view, which gets the title, this activity as its
     * button listener, and the themed background colour.
     */
    fun initTopBarView() {
        findViewById<TopBarView>(ViewIds2.top_bar_view).setDefaultStyle(StringResources.remind_duration_config_title)
        findViewById<TopBarView>(ViewIds2.top_bar_view).setOnButtonClickedListener(this)
        val topBar = findViewById<TopBarView>(ViewIds2.top_bar_view)
        topBar.setCustomColorAndStatusBar(this, WwUtil.getThemeColor(this, AttrIds.top_bar_bg_color))
    }

    override fun initView() {
        findViewById<CommonItemView>(ViewIds2.thirty_min_item).setContentInfo(WwUtil.getStringRes(StringResources.duration_thirty_min))
        // Only the thirty-minute row turns its tag on; the code leaves the other rows' tags
        // untouched.
        findViewById<CommonItemView>(ViewIds2.thirty_min_item).setTagVisible(true)
        findViewById<CommonItemView>(ViewIds2.thirty_min_item).setTopDividerType(0)
        findViewById<CommonItemView>(ViewIds2.thirty_min_item).setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.thirty_min_item).setOnClickListener{
            onDurationSelected(it, THIRTY_MIN)
        }

        findViewById<CommonItemView>(ViewIds2.one_hour_item).setContentInfo(WwUtil.getStringRes(StringResources.duration_one_hour))
        findViewById<CommonItemView>(ViewIds2.one_hour_item).setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.one_hour_item).setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.one_hour_item).setOnClickListener{
            onDurationSelected(it, ONE_HOUR)
        }

        findViewById<CommonItemView>(ViewIds2.two_hour_item).setContentInfo(WwUtil.getStringRes(StringResources.duration_two_hour))
        findViewById<CommonItemView>(ViewIds2.two_hour_item).setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.two_hour_item).setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.two_hour_item).setOnClickListener{
            onDurationSelected(it, TWO_HOUR)
        }

        findViewById<CommonItemView>(ViewIds2.three_hour_item).setContentInfo(WwUtil.getStringRes(StringResources.duration_three_hour))
        findViewById<CommonItemView>(ViewIds2.three_hour_item).setTopDividerType(1)
        // The last row ends with bottom divider type 0, matching the first row's top type 0.
        findViewById<CommonItemView>(ViewIds2.three_hour_item).setBottomDividerType(0)
        findViewById<CommonItemView>(ViewIds2.three_hour_item).setOnClickListener{
            onDurationSelected(it, THREE_HOUR)
        }

        // Compared exactly against the four constants. A stored duration such as 2700 matches none
        // of them, and no row is checked.
        val duration = CalendarPrefs.getGlobalCalendarSetting().duration
        if (duration == THIRTY_MIN) {
           findViewById<CommonItemView>(ViewIds2.thirty_min_item).setRightIconResource(DrawableIds2.icon_checked)
        } else if (duration == ONE_HOUR) {
            findViewById<CommonItemView>(ViewIds2.one_hour_item).setRightIconResource(DrawableIds2.icon_checked)
        } else if (duration == TWO_HOUR) {
            findViewById<CommonItemView>(ViewIds2.two_hour_item).setRightIconResource(DrawableIds2.icon_checked)
        } else if (duration == THREE_HOUR) {
            findViewById<CommonItemView>(ViewIds2.three_hour_item).setRightIconResource(DrawableIds2.icon_checked)
        }
    }

    /**
     * Top bar setup follows super.onCreate, once top_bar_view can be found in the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopBarView()
    }


    /**
     * Clears all four right icons before one is set, which keeps a single checked row.
     */
    private fun clearRightIcons() {
        findViewById<CommonItemView>(ViewIds2.thirty_min_item).setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.one_hour_item).setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.two_hour_item).setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.three_hour_item).setRightIconDrawable(null)
    }

    /** 用户选择了某一提醒 */
    private fun onDurationSelected(view: View, time: Int) {
        // Views that are not a CommonItemView are ignored, so nothing is saved for them.
        if (view is CommonItemView) {
            // The callback does nothing with its arguments; the icon change and finish run without
            // waiting for it.
            CalendarPrefs.setDuration(
                time
            ) { _, _ -> }
            clearRightIcons()
            view.setRightIconResource(DrawableIds2.icon_checked)
            // Closes the screen right after the choice is saved and marked.
            finish()
        }
    }



    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
        // Button id 1 closes the screen; any other id is ignored.
        when (buttonID) {
            1 -> {
                finish()
            }
        }
    }

    companion object {
        /**
         * Durations are in seconds: 1800 = 30*60 and 3600 = 60*60, with 7200 and 10800 for two and
         * three hours.
         */
        private const val THIRTY_MIN = 1800
        private const val ONE_HOUR = 3600
        private const val TWO_HOUR = 7200
        private const val THREE_HOUR = 10800

        /**
         * Explicit intent targeting this activity with no extras, since the screen reads its state
         * from CalendarPrefs.
         */
        fun createIntent(c: Context): Intent {
            val intent = Intent()
            intent.setClass(c, CalendarRemindDurationConfigActivity::class.java)
            return intent
        }

        /**
         * These getters let other code compare a stored duration against the same seconds values
         * that this screen writes.
         */
        fun getThirtyMin(): Int {
            return THIRTY_MIN
        }

        fun getOneHour(): Int {
            return ONE_HOUR
        }

        fun getTwoHour(): Int {
            return TWO_HOUR
        }

        fun getThreeHour(): Int {
            return THREE_HOUR
        }

    }


}
