/*
 * Builds a two-row list screen where the user chooses whether new items default to the meeting
 * type or the calendar type, with a checkmark on the current choice. initListStyle reads the
 * stored type into createType, and getCellDataList turns that field into rows. Each row's click
 * handler writes the field and CalendarPrefs, calls refreshData so the rows are rebuilt from the
 * new value, and posts a change event. createIntent opens the screen through
 * CommonDataListFragment.
 */
package com.tencent.wework.enterprise.todo.calendar.setting

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.Gravity
import com.tencent.wework.common.list.CommonDataListFragment
import com.tencent.wework.common.list.datalist.LocalSingleListViewModel
import com.tencent.wework.common.list.datalist.celldata.ImgPhotoTextImgCellData
import com.tencent.wework.common.list.datalist.data.setCellBackgroundColor
import com.tencent.wework.common.list.datalist.data.setCellDivider
import com.tencent.wework.common.list.datalist.data.setCellHeight
import com.tencent.wework.common.list.datalist.data.setDp
import com.tencent.wework.common.list.datalist.data.setOnCellClick
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.statistics.SS
import unnamed.ButtonOptions
import unnamed.CalendarPrefs
import unnamed.CellData
import unnamed.ColorIds
import unnamed.DrawableIds2
import unnamed.DrawableParam
import unnamed.RecyclerDivider
import unnamed.StringReplacer
import unnamed.StringResources

class CalendarDefaultCreateTypeSettingViewModel : LocalSingleListViewModel() {

    /**
     * 0 selects the meeting row and any other value selects the calendar row. A stored value such
     * as 2 therefore shows the calendar checkmark, and exactly one row is checked for any value.
     */
    private var createType = 0

    override fun initListStyle() {
        super.initListStyle()
        setRefreshEnabled(false)
        getListStyle().setBackgroundColor(WwUtil.getColorFallback(ColorIds.list_background))
        getListStyle().setTopBarData(ListTopBarData.create(WwUtil.getStringRes(StringResources.calendar_default_create_type), 3))

        // Read after the list style is set up; getCellDataList relies on this field to decide
        // which row gets the checkmark.
        createType = CalendarPrefs.getNewCreateType()
    }

    override fun getCellDataList(): List<CellData> {
        // Meeting row: its right image is a tinted checkmark only when createType is 0, and null
        // otherwise.
        val meetingItem = ImgPhotoTextImgCellData(
                key = "meetingItem",
                centerContent = ButtonOptions(
                    text = StringReplacer.getLocalizedString(StringResources.create_type_meeting),
                    gravity = Gravity.CENTER,
                    textColor = getColor2(ColorIds.text_primary),
                    padding = setDp(Rect(), 16, 0, 0, 0),
                ),
                rightImgRid = if (createType == 0) DrawableParam(
                    drawable = WwUtil.getDrawableSafe(DrawableIds2.icon_check_mark).apply {
                        setTint(WwUtil.getColorFallback(ColorIds.icon_tint))
                    }
                ) else null,
            ).apply {
                setCellHeight(this, dpToPx(50))
                // The first row gets a divider with 16dp margins on both sides, while the last row
                // calls createWithMargins with no arguments.
                setCellDivider(this, RecyclerDivider.createWithMargins(dpToPx(16), dpToPx(16)))
                setCellBackgroundColor(this, getColor2(ColorIds.cell_background))
                setOnCellClick(this) {
                    // The key is reported only when the choice changes from calendar to meeting.
                    // Tapping the already-checked row skips the report but still saves, refreshes
                    // and posts the event.
                    if (createType != 0) {
                        SS.reportKeyValue(79506415, "cal_mrxj_tomeeting", 0)
                    }
                    // The field is updated before refreshData so that the rebuilt rows read the
                    // new type.
                    createType = 0
                    CalendarPrefs.setNewCreateType(0)
                    refreshData()
                    // The event carries no type value (zeros and null), so anything reacting to it
                    // has to read the type back from CalendarPrefs.
                    WwUtil.getSingletonHelper().postEvent("tpf_default_create_type_change", 0, 0, 0, null)
                }
            }

        // Calendar row mirrors the meeting row, but it is checked for any nonzero createType and
        // stores 1 when tapped.
        val calendarItem = ImgPhotoTextImgCellData(
            key = "calendarItem",
            centerContent = ButtonOptions(
                text = StringReplacer.getLocalizedString(StringResources.create_type_calendar),
                gravity = Gravity.CENTER,
                textColor = getColor2(ColorIds.text_primary),
                padding = setDp(Rect(), 16, 0, 0, 0),
            ),
            rightImgRid = if (createType != 0) DrawableParam(
                drawable = WwUtil.getDrawableSafe(DrawableIds2.icon_check_mark).apply {
                    setTint(WwUtil.getColorFallback(ColorIds.icon_tint))
                }
            ) else null,
        ).apply {
            setCellHeight(this, dpToPx(50))
            setCellDivider(this, RecyclerDivider.createWithMargins())
            setCellBackgroundColor(this, getColor2(ColorIds.cell_background))
            setOnCellClick(this) {
                // Mirror of the meeting handler: value 1 is reported only when switching away from
                // meeting, that is, when createType is still 0.
                if (createType == 0) {
                    SS.reportKeyValue(79506415, "cal_mrxj_tomeeting", 1)
                }
                createType = 1
                CalendarPrefs.setNewCreateType(1)
                refreshData()
                WwUtil.getSingletonHelper().postEvent("tpf_default_create_type_change", 0, 0, 0, null)
            }
        }

        // List order is display order: meeting first, calendar second.
        return arrayListOf(
            meetingItem,
            calendarItem
        )
    }

    companion object {
        /**
         * Lets Java callers call createIntent on the class directly instead of going through
         * Companion.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = CommonDataListFragment.obtainIntent(context, CalendarDefaultCreateTypeSettingViewModel::class.java)
    }
}
