package com.tencent.wework.customerservice.controller

import com.tencent.wework.foundation.model.pb.WwCustomer

/** The quick-reply groups of a loaded list, each with its replies, in the list's order. */
object QuickReplyGroupModel {

    class QuickReplyGroupItem(private val group: WwCustomer.MergedRapidReplyGroup) {
        fun getGroupInfo(): WwCustomer.RapidReplyGroupInfo? = group.groupInfo

        fun getItems(): List<WwCustomer.RapidReplyItem> = group.itemList?.filterNotNull() ?: emptyList()
    }

    @JvmStatic
    fun build(list: WwCustomer.MergedRapidReplyGroupList?): List<QuickReplyGroupItem> =
        list?.groupList?.filter { it?.groupInfo != null }?.map { QuickReplyGroupItem(it) } ?: emptyList()
}
