package unnamed

import com.tencent.wework.foundation.model.pb.WwCrmRoom

/** The rule creation page's list: the preset rules a new rule may start from. */
class ListData(val templates: List<WwCrmRoom.CRMAntiSpamRule>)
