/*
 * Lets the user set the start times of four day periods (am, noon, pm and night) with one shared
 * time picker. refreshView shows each stored start time. A tap on a row stores a matching setter
 * in mDoSetConfig and opens the picker limited to that period's hours. While the user scrolls,
 * onTimeChanged pushes the hour back into the allowed range. On confirm, the picked hour and
 * minute become seconds since midnight and go to the pending setter, which writes one field of the
 * global calendar setting and calls saveConfig.
 */
package com.tencent.wework.enterprise.todo.calendar.setting

import android.content.Context
import android.util.AttributeSet
import com.tencent.mail.calendar.view.DatePickerViewGroup
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.foundation.model.pb.Common
import com.tencent.weworklocal.foundation.logic.ProfileSettings
import java.util.Calendar
import unnamed.AttrIds
import unnamed.CalendarPrefs
import unnamed.DatePickerHelper
import unnamed.DateUtils
import unnamed.LayoutIds
import unnamed.StringResources
import unnamed.TimeFormatUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds2
import unnamed.WwLog

class DefaultRemindTimeStartTimeSettingActivity : CommonActivity() {
    /**
     * Holds the setter for the row last tapped; each click handler sets it and onPickConfirm
     * consumes and clears it.
     */
    private var mDoSetConfig: TimeSelectListener? = null
    /**
     * Created in initData; every use checks for null, so a tap before initData opens no picker.
     */
    private var mTimePickHelper: DatePickerHelper? = null

    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        mTimePickHelper = DatePickerHelper(this, object : DatePickerViewGroup.PickListener {
            override fun onPickConfirm(pickedDayAndTime: Calendar) {
                val hour = pickedDayAndTime[Calendar.HOUR_OF_DAY]
                val minute = pickedDayAndTime[Calendar.MINUTE]
                // Only the hour and minute count, and the date and seconds are dropped. For
                // example, 07:30 gives 7*3600 + 30*60 = 27000. The Long is narrowed to Int, and
                // that always fits because the maximum is 86340.
                val timeInsec = hour * 3600L + minute * 60L
                WwLog.logInfo(
                    CommonActivity.TAG,
                    "initData onPickConfirm hour",
                    hour,
                    "minutes",
                    minute,
                    "timeInsec",
                    timeInsec
                )
                // With no pending setter, a confirm only logs. Because the setter is cleared here,
                // a second confirm without a new tap saves nothing.
                if (mDoSetConfig != null) {
                    mDoSetConfig!!.onTimeSelected(timeInsec.toInt())
                }
                mDoSetConfig = null
            }

            override fun onTimeChanged(hourOfDay: Int, minute: Int, pickedDayAndTime: Calendar) {
                WwLog.devLog(CommonActivity.TAG, "onTimeChanged hourOfDay", hourOfDay, "minute", minute)
                if (mTimePickHelper != null) {
                    // The range holds the lowest allowed hour in first and the highest in second;
                    // both are read as Number and converted to Int.
                    val it = mTimePickHelper!!.selectableRange
                    if (it != null) {
                        WwLog.logInfo(CommonActivity.TAG, "onTimeChanged it", it)
                        // Clamp the picked hour into the allowed range
                        if (hourOfDay > (it.second as Number).toInt()) {
                            WwLog.logInfo(
                                CommonActivity.TAG,
                                "onTimeChanged1 hourOfDay",
                                hourOfDay
                            )
                            // The minute is kept: with bounds (6, 11), scrolling to 13:45 resets
                            // the picker to 11:45.
                            mTimePickHelper?.setHourAndMinute((it.second as Number).toInt(),
                                minute)
                        } else if (hourOfDay < (it.first as Number).toInt()) {
                            WwLog.logInfo(
                                CommonActivity.TAG,
                                "onTimeChanged2 hourOfDay",
                                hourOfDay
                            )
                            // The low end works the same way: with bounds (12, 13), 10:15 becomes
                            // 12:15. An hour inside the bounds is left alone.
                            mTimePickHelper?.setHourAndMinute((it.first as Number).toInt(),
                                minute)
                        }
                    }
                }
            }

            // Cancel does nothing, so mDoSetConfig keeps the last setter until the next tap
            // replaces it.
            override fun onPickCancle(originalTime: Calendar) {
            }

            override fun onSelectDate(year: Int, month: Int, day: Int, pickedDayAndTime: Calendar) {
            }
        })
    }

    override fun initView() {
        super.initView()
        topBar.setDefaultStyle(WwUtil.getStringRes(StringResources.default_remind_start_time_title))

        topBar.setCustomColorAndStatusBar(
            this,
            WwUtil.getThemeColor(this,
                AttrIds.topBarColor)
        )
        // Fills in the four rows and their click handlers after the top bar is styled.
        refreshView()
    }

    /**
     * Supplies the content layout id to the base activity.
     */
    override fun baseContentLayout(): Int {
        return LayoutIds.default_remind_time_start_time_setting
    }

    /**
     * Writes the whole global calendar setting under cMDCALENDARSETTING. refreshView runs right
     * away and again when the service calls back. If getService returns null, nothing is written,
     * but the view is still refreshed.
     */
    fun saveConfig(config: Common.GlobalCalendar) {
        val settingService = ProfileSettings.getService()
        settingService?.setValue(
            Common.cMDCALENDARSETTING,
            config
        ) { _, _ -> refreshView() }
        refreshView()
    }

    override fun refreshView() {
        super.refreshView()
        // The first zone offset for the current instant is added to each stored value. The same
        // shifted value is both formatted for display and passed to the picker, so both start from
        // the same time.
        val zoneOffset = DateUtils.getZoneOffsets(System.currentTimeMillis())[0]
        WwLog.logInfo(CommonActivity.TAG, "refreshView offset", zoneOffset)
        val amStartMillis = CalendarPrefs.getAmStartMillis() + zoneOffset
        findViewById<CommonItemView>(ViewIds2.am_start_time_item)!!.setRightText(TimeFormatUtil.formatTime(amStartMillis, true))
        // Each refresh sets the click listeners again. setOnClickListener replaces the old one, so
        // handlers do not pile up, and each handler captures the newly shifted value.
        findViewById<CommonItemView>(ViewIds2.am_start_time_item)!!.setOnClickListener {
            // The setter is installed before the picker opens, so the confirm callback knows which
            // field to write.
            mDoSetConfig = AmStartSetter(this@DefaultRemindTimeStartTimeSettingActivity)
            if (mTimePickHelper != null) {
                mTimePickHelper!!.setTime(0, amStartMillis, 15, false)
            }
            if (mTimePickHelper != null) {
                // Morning allows hours 6 to 11.
                mTimePickHelper!!.setHourRange(6, 11)
            }
        }
        val noonStartMillis = CalendarPrefs.getNoonStartMillis() + zoneOffset
        findViewById<CommonItemView>(ViewIds2.noon_start_time_item)!!.setRightText(TimeFormatUtil.formatTime(noonStartMillis, true))
        findViewById<CommonItemView>(ViewIds2.noon_start_time_item)!!.setOnClickListener {
            this@DefaultRemindTimeStartTimeSettingActivity.mDoSetConfig =
                NoonStartSetter(this@DefaultRemindTimeStartTimeSettingActivity)
            if (mTimePickHelper != null) {
                mTimePickHelper!!.setTime(0, noonStartMillis, 15, false)
            }
            if (mTimePickHelper != null) {
                // Noon allows only hours 12 and 13.
                mTimePickHelper!!.setHourRange(12, 13)
            }
        }
        val pmStartMillis = CalendarPrefs.getPmStartMillis() + zoneOffset
        findViewById<CommonItemView>(ViewIds2.pm_start_time_item)!!.setRightText(TimeFormatUtil.formatTime(pmStartMillis, true))
        findViewById<CommonItemView>(ViewIds2.pm_start_time_item)!!.setOnClickListener {
            this@DefaultRemindTimeStartTimeSettingActivity.mDoSetConfig =
                PmStartSetter(this@DefaultRemindTimeStartTimeSettingActivity)
            if (mTimePickHelper != null) {
                mTimePickHelper!!.setTime(0, pmStartMillis, 15, false)
            }
            if (mTimePickHelper != null) {
                // Afternoon allows hours 14 to 17.
                mTimePickHelper!!.setHourRange(14, 17)
            }
        }
        val nightStartMillis = CalendarPrefs.getNightStartMillis() + zoneOffset
        findViewById<CommonItemView>(ViewIds2.night_start_time_item)!!.setRightText(TimeFormatUtil.formatTime(nightStartMillis, true))
        findViewById<CommonItemView>(ViewIds2.night_start_time_item)!!.setOnClickListener {
            this@DefaultRemindTimeStartTimeSettingActivity.mDoSetConfig =
                NightStartSetter(this@DefaultRemindTimeStartTimeSettingActivity)
            if (mTimePickHelper != null) {
                mTimePickHelper!!.setTime(0, nightStartMillis, 15, false)
            }
            if (mTimePickHelper != null) {
                // Night allows hours 18 to 23.
                mTimePickHelper!!.setHourRange(18, 23)
            }
        }
    }

    override fun logTag(): String? {
        return "DefaultRemindTimeStartTimeSettingActivity"
    }

    override fun onTPFEvent(event: TpfEvent?) {
        // Forwards events to the shared dispatcher, with this activity as the target.
        TpfEventDispatcher.dispatch(this, event)
    }

    /**
     * Receives the picked time as seconds since midnight, for example 27000 for 07:30.
     */
    interface TimeSelectListener {
        fun onTimeSelected(timeInsec: Int)
    }

    /**
     * Each setter reads the current global setting, changes one start-time field and saves the
     * whole object through the activity; the four setters differ only in the field they write.
     */
    class AmStartSetter(val activity: DefaultRemindTimeStartTimeSettingActivity) :
        DefaultRemindTimeStartTimeSettingActivity.TimeSelectListener {

        override fun onTimeSelected(timeInsec: Int) {
            val config = CalendarPrefs.getGlobalCalendarSetting()
            config.amStartSec = timeInsec
            activity.saveConfig(config)
        }
    }

    class NoonStartSetter(val activity: DefaultRemindTimeStartTimeSettingActivity) :
        DefaultRemindTimeStartTimeSettingActivity.TimeSelectListener {

        override fun onTimeSelected(timeInsec: Int) {
            val config = CalendarPrefs.getGlobalCalendarSetting()
            config.noonStartSec = timeInsec
            activity.saveConfig(config)
        }
    }

    class PmStartSetter(val activity: DefaultRemindTimeStartTimeSettingActivity) :
        DefaultRemindTimeStartTimeSettingActivity.TimeSelectListener {

        override fun onTimeSelected(timeInsec: Int) {
            val config = CalendarPrefs.getGlobalCalendarSetting()
            config.pmStartSec = timeInsec
            activity.saveConfig(config)

        }
    }

    class NightStartSetter(val activity: DefaultRemindTimeStartTimeSettingActivity) :
        DefaultRemindTimeStartTimeSettingActivity.TimeSelectListener {

        override fun onTimeSelected(timeInsec: Int) {
            val config = CalendarPrefs.getGlobalCalendarSetting()
            config.nightStartSec = timeInsec
            activity.saveConfig(config)
        }
    }
}
