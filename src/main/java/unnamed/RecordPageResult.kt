package unnamed

import com.tencent.wework.foundation.model.pb.WwCrmRoom

/**
 * A page of hand-over records: the customer records and the handed-on customer groups, with where the next page of
 * each starts (-1 where the page did not fetch that kind).
 */
class RecordPageResult(
    val records: List<CustomerRecord>,
    val roomDatas: List<WwCrmRoom.ServiceRoomData>,
    val offset: Int = -1,
    val nextStart: Int = -1
)
