package unnamed

import com.tencent.wework.foundation.model.pb.WwCustomer

/** One page of group welcome messages: the messages, the cursor of the next page and whether more follow. */
class ListModel(val list: List<WwCustomer.GroupWelcomeMsgData>?, val next: String, val complete: Boolean)
