package com.tencent.wework.customerservice.controller

import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.customerservice.model.GroupManagementGroupSendDetail_Param

/** A mass message to customers, as the customer lists open it: the send state of each customer. */
open class CustomerServiceGroupSendCorpDetailActivity : BaseContentActivity() {
    /** The message the page shows. */
    class Param : GroupManagementGroupSendDetail_Param()
}
