package unnamed

import com.tencent.wework.foundation.model.pb.CustomerCgi

/** A page of customer records as the engine answered it (null when the fetch failed). */
class CustomerRelationRecordResult(val model: CustomerCgi.GetCustomerRelationRecordRsp?)
