/*
 * Lets the user choose which day a calendar week starts on, offering only Sunday, Monday or
 * Saturday. initView sets up the three rows, gives each one its day number and places a check mark
 * on the row matching the stored setting. Tapping a row saves that number through CalendarPrefs,
 * moves the check mark and closes the screen right away. onCreate sets up the top bar with a
 * title, a click listener and the theme color.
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

import unnamed.ColorIds
import unnamed.CalendarPrefs
import unnamed.DrawableIds2
import unnamed.LayoutIds
import unnamed.StringResources
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds2

class CalendarWeekStartConfigActivity : SuperActivity(), TopBarView.TopBarButtonListener {
    private val TAG = "CalendarWeekStartConfigActivity"

    companion object {
        fun createIntent(context: Context): Intent {
            val intent = Intent()
            intent.setClass(context, CalendarWeekStartConfigActivity::class.java)
            return intent
        }
    }

    override fun initLayout(inflater: LayoutInflater): View {
        setContentView(LayoutIds.activity_calendar_week_start_config)
        return super.initLayout(inflater)
    }

    override fun initView() {
        findViewById<CommonItemView>(ViewIds2.sunday_item)!!.setContentInfo(
            WwUtil.getStringRes(StringResources.calendar_sunday)
        )
        // The divider numbers are passed to CommonItemView as given; each row uses its own
        // top/bottom combination.
        findViewById<CommonItemView>(ViewIds2.sunday_item)!!.setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.sunday_item)!!.setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.sunday_item)!!.setOnClickListener {
            // The number passed is the stored week-start value: Sunday 0, Monday 1, Saturday 6.
            onWeekDaySelected(it, 0)
        }

        findViewById<CommonItemView>(ViewIds2.monday_item)!!.setContentInfo(
            WwUtil.getStringRes(StringResources.calendar_monday)
        )
        findViewById<CommonItemView>(ViewIds2.monday_item)!!.setTopDividerType(0)
        findViewById<CommonItemView>(ViewIds2.monday_item)!!.setBottomDividerType(1)
        findViewById<CommonItemView>(ViewIds2.monday_item)!!.setOnClickListener {
            onWeekDaySelected(it, 1)
        }

        findViewById<CommonItemView>(ViewIds2.saturday_item)!!.setContentInfo(
            WwUtil.getStringRes(StringResources.calendar_saturday)
        )
        findViewById<CommonItemView>(ViewIds2.saturday_item)!!.setTopDividerType(1)
        findViewById<CommonItemView>(ViewIds2.saturday_item)!!.setBottomDividerType(0)
        findViewById<CommonItemView>(ViewIds2.saturday_item)!!.setOnClickListener {
            onWeekDaySelected(it, 6)
        }

        // Week start: 0 = Sunday, 1 = Monday, 6 = Saturday
        val currentWeekDay = CalendarPrefs.getGlobalCalendarSetting().weekStart % 7
        // The modulo folds larger values back into range; a stored 7 gives 0 and checks Sunday. A
        // result of 2 to 5 matches no branch, so no row is checked.
        when (currentWeekDay) {
            0 -> {
                findViewById<CommonItemView>(ViewIds2.sunday_item)!!.setRightIconResource(DrawableIds2.icon_selected)
            }
            1 -> {
                findViewById<CommonItemView>(ViewIds2.monday_item)!!.setRightIconResource(DrawableIds2.icon_selected)
            }
            6 -> {
                findViewById<CommonItemView>(ViewIds2.saturday_item)!!.setRightIconResource(DrawableIds2.icon_selected)
            }
        }
    }

    fun clearRightIcons() {
        findViewById<CommonItemView>(ViewIds2.monday_item)!!.setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.saturday_item)!!.setRightIconDrawable(null)
        findViewById<CommonItemView>(ViewIds2.sunday_item)!!.setRightIconDrawable(null)
    }

    fun onWeekDaySelected(selectView: View, weekDay: Int) {
        // Only CommonItemView rows can show the check mark, so any other view is ignored without
        // saving anything.
        if (selectView !is CommonItemView) {
            return
        }
        // Both callback arguments are ignored; the screen doesn't wait for the save to report
        // back.
        CalendarPrefs.setWeekStart(weekDay) { _, _ ->
        }
        // All three icons are cleared first, so only the tapped row keeps the check mark.
        clearRightIcons()
        selectView.setRightIconResource(DrawableIds2.icon_selected)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTopBarView()
    }

    fun initTopBarView() {
        findViewById<TopBarView>(ViewIds2.top_bar_view)!!.setDefaultStyle(StringResources.calendar_week_start_title)
        findViewById<TopBarView>(ViewIds2.top_bar_view)!!.setOnButtonClickedListener(this)
        // Applies the theme's top bar color to the bar and the status bar.
        findViewById<TopBarView>(ViewIds2.top_bar_view)!!.setCustomColorAndStatusBar(
            this,
            WwUtil.getThemeColor(this, ColorIds.top_bar_color)
        )
    }

    override fun onTopBarViewButtonClicked(view: View?, buttonID: Int) {
        when (buttonID) {
            // Button ID 1 closes the screen without changing the setting.
            1 -> {
                finish()
            }
        }
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }
}
