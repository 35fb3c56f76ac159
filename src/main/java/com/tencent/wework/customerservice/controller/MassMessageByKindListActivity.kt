package com.tencent.wework.customerservice.controller

import com.tencent.wework.customerservice.model.CustomerManageDefine
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.WwCustomer

/**
 * The member's mass messages of one kind: to customers (conversation type 0) or to customer groups (1), made for
 * the member's own (send type 1) or for the corp (0); every one of them, sent or waiting.
 */
abstract class MassMessageByKindListActivity(private val conversationType: Int, private val kind: Int) :
    AllPersonalCombineMassMessageListActivity() {

    override fun getSendType(): Int = 0

    override fun loadData() = fetch(getInitialMsgListData(), false)

    override fun refreshData() = fetch(getInitialMsgListData(), false)

    override fun loadMoreData() = fetch(mLastMsgListData, true)

    private fun fetch(from: WwCustomer.GroupMsgListData?, more: Boolean) {
        EnterpriseCustomerManageEngine.getInstance().fetchGroupMsgListByType(getSendType(), mFilterCondition, from, 20) { errCode, data, hasMore ->
            val mine = data.filter { it.data.conversationType == conversationType && it.data.sendtype == kind }
            handleGroupMsgListResult(errCode, ArrayList<CustomerManageDefine.GroupSendListCommonItem>(mine), hasMore, more)
        }
    }
}
