package unnamed

import com.tencent.wework.foundation.model.pb.WwCrmRoom

/** One page of the corp's customer groups, as the engine answers it. */
class CustomerGrpConvPage(private val rsp: WwCrmRoom.GetServiceRoomByPageRsp) {
    fun getRsp(): WwCrmRoom.GetServiceRoomByPageRsp = rsp
}
