package com.tencent.wework.customerservice.controller

import com.tencent.wework.foundation.model.pb.WwCrmRoom

/**
 * One page request of the corp's customer-group list: the search word, where the page starts and
 * how many it holds, whether it is the screen's first, the filter (type, owners, order), the page's
 * scene and the server's paging cursor of the page before.
 */
class EnterpriseAllCustomerGrpConvRequest(
    val searchKey: String,
    val nextStart: Int,
    val limit: Int,
    val requestFlag: Boolean,
    val isFirst: Boolean,
    val condition: WwCrmRoom.CRMRoomFilterCondition,
    val scene: Int,
    val lastPageMaxId: Long,
    val nextPageBuff: ByteArray
) {
    /** The screens the list serves: the groups, the inherited groups' record, the configurable list. */
    enum class ConvRequestScene { MAIN_CONV_PAGE, INHERIT_RECORD_PAGE, CONFIG_ALL_CONV_PAGE }
}
