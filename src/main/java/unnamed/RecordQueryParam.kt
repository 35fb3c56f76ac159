package unnamed

import com.tencent.wework.foundation.model.pb.CustomerCgi
import com.tencent.wework.foundation.model.pb.WwCrmRoom

/**
 * What a page of hand-over records asks for: [a] whether the records kept from the last fetch may answer, [b] the
 * customer records' request, [c] the handed-on customer groups' request, and [d] whether a further page is one of
 * customers (else one of customer groups).
 */
class RecordQueryParam(
    private val useCache: Boolean,
    private val customerReq: CustomerCgi.GetCustomerRelationRecordReq,
    private val roomReq: WwCrmRoom.GetServiceRoomByPageReq,
    private val moreCustomers: Boolean
) {
    fun a(): Boolean = useCache

    fun b(): CustomerCgi.GetCustomerRelationRecordReq = customerReq

    fun c(): WwCrmRoom.GetServiceRoomByPageReq = roomReq

    fun d(): Boolean = moreCustomers
}
