package com.tencent.wework.customerservice.deduplication.controller

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.weworklocal.foundation.model.User
import unnamed.DedupRecordAction
import unnamed.DedupRecordState
import unnamed.ListCell

/**
 * The deduplications run on the customer groups, newest first, filtered by who ran them, their kind and when
 * (the filter row and the date picker of the screen it extends). A row names the group, when and by whom it
 * was run and how many customers it removed; with none, the row says so.
 */
class GroupDeduplicationRecordListFragment : EnterpriseCustomerGroupDeDuplicationRecordListFragment() {
    override fun initTopBarButtons() {
        topBarView.setDefaultStyle(WwUtil.getStringRes(R.string.dedup_records_title))
    }

    override fun refreshParam(): DedupRecordState = DedupRecordState(timeRange, filterUsersAndParties, scopeType)

    override fun createCells(data: DedupRecordAction, isLoadMore: Boolean): List<ListCell<*>> =
        if (data.records.isEmpty()) listOf(TextCell(WwUtil.getStringRes(R.string.dedup_no_records)))
        else data.records.map { RecordCell(EnterpriseCustomerGroupDeDuplicationRecordListFragment.RecordItemData(it)) }

    override fun bindRecordCellViews(cellItemView: View, data: EnterpriseCustomerGroupDeDuplicationRecordListFragment.RecordItemData, contentTv: TextView, timeTv: TextView, creatorTv: TextView, senderStateTv: TextView) {
        val item = data.item
        contentTv.text = item.roomName.toUtf8String()
        timeTv.text = formatDateForDisplay(item.createTime * 1000L)
        creatorTv.text = WwUtil.formatStringRes(R.string.dedup_record_creator, User.find(item.creatorVid)?.getDisplayName() ?: "")
        senderStateTv.text = WwUtil.formatStringRes(R.string.dedup_record_removed, item.removeCustomerCnt, item.customerCnt, item.unStaffCnt)
    }

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent =
            CustomerServicePage.fragmentIntent(context, GroupDeduplicationRecordListFragment::class.java)
    }
}
