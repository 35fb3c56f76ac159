package unnamed

import com.tencent.wework.foundation.model.pb.WwCustomer

/** A customer record of the hand-over lists: a customer entry with the relation it records. */
interface CustomerRelationRecord : ICustomerItem {
    val customInfo: WwCustomer.CustomerRelationInfo
}
