package com.tencent.wework.customerservice.controller

import com.tencent.wework.customerservice.model.GroupManagementGroupSendDetail_Param
import com.tencent.wework.msg.api.ICustomerMassSendCombineMessageNotifyMessageItem

/** Which combined mass message (to customers and groups at once) the detail page shows: its server id. */
class CustomerServiceGroupSendCorpDetailActivityV2_Param : GroupManagementGroupSendDetail_Param() {
    var msgRemoteId = 0L

    companion object {
        fun fromItem(item: ICustomerMassSendCombineMessageNotifyMessageItem?): CustomerServiceGroupSendCorpDetailActivityV2_Param =
            CustomerServiceGroupSendCorpDetailActivityV2_Param()
    }
}
