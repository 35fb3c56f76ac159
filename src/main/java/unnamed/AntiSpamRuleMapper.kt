package unnamed

import com.tencent.wework.foundation.model.pb.WwCrmRoom

/**
 * A rule as the rule page edits it, and the request that saving it sends: the blocks fill [request]'s rule.
 * A rule of no type makes no request.
 */
class AntiSpamRuleMapper(val rule: WwCrmRoom.CRMAntiSpamRule) {
    var request: WwCrmRoom.ModifyCRMAntiSpamRuleReq? = if (rule.type == 0) null else WwCrmRoom.ModifyCRMAntiSpamRuleReq().also {
        it.id = rule.id
        it.ruleType = rule.type
        it.rule = WwCrmRoom.CRMAntiSpamRule().apply {
            id = rule.id
            type = rule.type
        }
    }

    companion object {
        /** A mapper of a copy of [rule], so that editing leaves the given rule as it is. */
        @JvmStatic
        fun convert(rule: WwCrmRoom.CRMAntiSpamRule): AntiSpamRuleMapper =
            AntiSpamRuleMapper(WwCrmRoom.CRMAntiSpamRule.parseFrom(com.google.protobuf.nano.MessageNano.toByteArray(rule)))
    }
}
