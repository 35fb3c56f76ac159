package unnamed

import com.tencent.wework.foundation.model.pb.CustomerCgi
import com.tencent.wework.foundation.model.pb.WwCrmRoom

/**
 * What a page of hand-over records asks for: [useCache] whether the records kept from the last fetch may answer, [customerRequest] the
 * customer records' request, [roomRequest] the handed-on customer groups' request, and [moreCustomers] whether a further page is one of
 * customers (else one of customer groups).
 */
class RecordQueryParam(
    private val useCache: Boolean,
    private val customerReq: CustomerCgi.GetCustomerRelationRecordReq,
    private val roomReq: WwCrmRoom.GetServiceRoomByPageReq,
    private val moreCustomers: Boolean
) {
    fun useCache(): Boolean = useCache

    fun customerRequest(): CustomerCgi.GetCustomerRelationRecordReq = customerReq

    fun roomRequest(): WwCrmRoom.GetServiceRoomByPageReq = roomReq

    fun moreCustomers(): Boolean = moreCustomers
}
