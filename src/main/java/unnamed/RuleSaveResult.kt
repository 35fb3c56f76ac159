package unnamed

import com.tencent.wework.customerservice.spam.edit.OperationType
import com.tencent.wework.foundation.model.pb.WwCrmRoom

/** What a rule edit did, and the rule as it stands after it (null when none came back). */
class RuleSaveResult(val operationType: OperationType?, val rule: WwCrmRoom.CRMAntiSpamRule?) {

    /** The result of a request the engine answered with the rule's bytes. */
    constructor(request: WwCrmRoom.ModifyCRMAntiSpamRuleReq, response: ByteArray?) : this(
        OperationType.fromId(request.operType),
        response?.let { WwCrmRoom.CRMAntiSpamRule.parseFrom(it) }
    )
}
