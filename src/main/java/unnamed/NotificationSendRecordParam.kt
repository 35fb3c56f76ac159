package unnamed

import com.tencent.wework.foundation.model.pb.WwCustomer

/** What the sent-notice list asks for: the request with its filter (kind, whose notices, time range). */
class NotificationSendRecordParam(val req: WwCustomer.GetNotificationListReq)
