package com.tencent.wework.meeting.tencent_meeting.controller

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import com.tencent.wework.common.list.datalist.celldata.TextCellData
import com.tencent.wework.common.list.datalist.style.ListFragmentStyle
import com.tencent.wework.common.list.datalist.style.ListTopBarData
import com.tencent.wework.common.utils.WwUtil
import unnamed.AttendeeItem
import unnamed.ButtonOptions
import unnamed.CellData
import unnamed.StringRes8

/**
 * A meeting's members page: one row for each member the detail page handed on (its name, else its mail
 * address), those who joined from the meeting app marked so.
 */
class MeetingInfoMemberViewModel : CommonDataListViewModel() {
    private val live = MutableLiveData<List<CellData>>()

    init {
        setFragmentStyle(ListFragmentStyle.defaultStyle().apply { setTopBarData(ListTopBarData(WwUtil.getString(StringRes8.meeting_info_member_title))) })
    }

    override fun getDataLiveData(): LiveData<List<CellData>> = live

    override fun loadData() {
        val names = extras.getStringArray(KEY_NAMES).orEmpty()
        val fromApp = extras.getBooleanArray(KEY_FROM_APP) ?: BooleanArray(names.size)
        live.value = names.mapIndexed { i, name ->
            val shown = if (fromApp.getOrElse(i) { false }) WwUtil.getString(StringRes8.meeting_member_from_app, name) else name
            TextCellData(ButtonOptions(text = shown, textSize = 16))
        }
    }

    companion object {
        private const val KEY_NAMES = "meeting_member_names"
        private const val KEY_FROM_APP = "meeting_member_from_app"

        /** Hands the members on to the page: each one's contact name, else its own name, else its mail address. */
        @JvmStatic
        fun fill(intent: Intent, attendees: List<AttendeeItem>?) {
            val list = attendees.orEmpty()
            intent.putExtra(KEY_NAMES, list.map { it.user?.displayName?.takeIf { n -> n.isNotEmpty() } ?: it.name?.takeIf { n -> n.isNotEmpty() } ?: it.email.orEmpty() }.toTypedArray())
            intent.putExtra(KEY_FROM_APP, list.map { it.fromTm }.toBooleanArray())
        }
    }
}
