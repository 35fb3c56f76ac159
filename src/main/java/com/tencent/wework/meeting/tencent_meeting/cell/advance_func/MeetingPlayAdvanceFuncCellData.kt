package com.tencent.wework.meeting.tencent_meeting.cell.advance_func

import android.content.Context
import android.widget.TextView
import com.tencent.wework.common.list.datalist.MultiListViewModel
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.utils.WwUtil
import unnamed.ByteStringUtil
import unnamed.CellData
import unnamed.MeetingSettingsCgi

/** The row that offers the advanced functions; on the member's own page ([isKolPage]) with who asked for them. */
class MeetingPlayAdvanceFuncCellData(val rsp: MeetingSettingsCgi.Response, val isKolPage: Boolean) :
    BaseCellData("meeting-profile-play-advance-func")

/** Shows the offer's wording, and on the member's page how many colleagues asked for the functions. */
class MeetingPlayAdvanceFuncCellView(context: Context) : TextView(context), MultiListViewModel.DataBindable {
    override fun bindData(data: CellData) {
        val cell = data as? MeetingPlayAdvanceFuncCellData ?: return
        val wording = ByteStringUtil.bytesToString(cell.rsp.settingsRsp.advancedFunction?.adminAdvancedLanuage) ?: ""
        val asked = cell.rsp.advancedFuncRsp?.applyUseInfo?.users?.size ?: 0
        text = if (cell.isKolPage && asked > 0) {
            wording + "\n" + WwUtil.formatStringRes(com.tencent.wework.R.string.meeting_advance_func_asked, asked)
        } else {
            wording
        }
    }
}
