package com.tencent.wework.customerservice.deduplication.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.weworklocal.foundation.model.User

/** A deduplication record's detail (from the list page given by from): the group, who ran it and what it removed. */
class CustomerGroupDeduplicationRecordDetailFragment : CustomerServicePage.PageFragment() {
    /** The record as its row shows it: the group, who ran it, and how many customers it removed. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val item = (param as? Param)?.item ?: WwCrmRoom.RoomDeduplicationItem()
        return CustomerServicePage.page(requireContext(), item.roomName.toUtf8String(),
            WwUtil.formatStringRes(R.string.dedup_record_creator, User.find(item.creatorVid)?.getDisplayName() ?: ""),
            WwUtil.formatStringRes(R.string.dedup_record_removed, item.removeCustomerCnt, item.customerCnt, item.unStaffCnt))
    }

    class Param(val item: WwCrmRoom.RoomDeduplicationItem, val from: Int)

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context?, item: WwCrmRoom.RoomDeduplicationItem, from: Int): Intent =
            CustomerServicePage.fragmentIntent(context!!, CustomerGroupDeduplicationRecordDetailFragment::class.java, Param(item, from))
    }
}
