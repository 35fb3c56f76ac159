package unnamed

import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol

/** A meeting started with the members given, from a conversation. */
open class StartMeetingByVidParam {
    var memberIDs: ArrayList<Long>? = null
    var extInfo: TencentMeetingProtocol.CreateExtInfo? = null
    var convId: Long = 0L
}
