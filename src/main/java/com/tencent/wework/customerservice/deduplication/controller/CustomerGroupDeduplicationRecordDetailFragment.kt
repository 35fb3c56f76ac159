package com.tencent.wework.customerservice.deduplication.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.customerservice.controller.CustomerServicePage
import com.tencent.wework.foundation.model.pb.WwCrmRoom

/** A deduplication record's detail (from the list page given by from): the record's values. */
class CustomerGroupDeduplicationRecordDetailFragment : CustomerServicePage.PageFragment() {
    class Param(val item: WwCrmRoom.RoomDeduplicationItem, val from: Int)

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context?, item: WwCrmRoom.RoomDeduplicationItem, from: Int): Intent =
            CustomerServicePage.fragmentIntent(context!!, CustomerGroupDeduplicationRecordDetailFragment::class.java, Param(item, from))
    }
}
