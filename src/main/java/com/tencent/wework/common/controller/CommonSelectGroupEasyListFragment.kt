package com.tencent.wework.common.controller

import com.tencent.wework.foundation.model.pb.WwCrmRoom
import unnamed.SelectExtraData

/** The customer-group picker's list: what it hands back with the groups picked. */
open class CommonSelectGroupEasyListFragment {
    /** The keywords the picked groups were narrowed by (null: none). */
    class FilterData(val keywordList: WwCrmRoom.CRMRoomFilterKeywordList?) : SelectExtraData()
}
