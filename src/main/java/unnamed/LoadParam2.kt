package unnamed

import com.tencent.wework.foundation.model.pb.Wxtimeline

/** What a page of members' moments records is asked with; firstLoad: the first request of the screen. */
class LoadParam2(val req: Wxtimeline.GetMemberSnsTaskRecordReq, val firstLoad: Boolean = false)
