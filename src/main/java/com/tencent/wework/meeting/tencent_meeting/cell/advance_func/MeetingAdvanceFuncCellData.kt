package com.tencent.wework.meeting.tencent_meeting.cell.advance_func

import android.content.Context
import android.widget.TextView
import com.tencent.wework.common.list.datalist.MultiListViewModel
import com.tencent.wework.common.list.datalist.data.BaseCellData
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.AdvanceFuncApi
import unnamed.CellData

/** The row of the applications for the advanced functions, [padding] dp in from the sides. */
class MeetingAdvanceFuncCellData(val rsp: AdvanceFuncApi.GetAdvancedFuncApplicationRsp, val padding: Float) :
    BaseCellData("meeting-profile-advance-func-apply")

/** Shows how many applications there are. */
class MeetingAdvanceFuncCellView(context: Context) : TextView(context), MultiListViewModel.DataBindable {
    override fun bindData(data: CellData) {
        val cell = data as? MeetingAdvanceFuncCellData ?: return
        val side = WwUtil.dpToPxInt(cell.padding)
        setPadding(side, 0, side, 0)
        text = WwUtil.formatStringRes(com.tencent.wework.R.string.meeting_advance_func_apply_count, cell.rsp.applyUseInfo?.totalApplyCount ?: 0L)
    }
}
