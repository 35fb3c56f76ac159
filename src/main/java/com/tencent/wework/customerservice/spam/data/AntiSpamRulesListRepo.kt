package com.tencent.wework.customerservice.spam.data

import com.tencent.wework.customerservice.spam.main.RuleDataCell
import com.tencent.wework.customerservice.spam.main.RuleListViewModel
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import unnamed.AntiSpamRuleQuery

/** Fetches anti-spam rules from the engine, one page at a time. */
object AntiSpamRulesListRepo {

    /** Where a page ends: the next query starts after it. An empty [indexInfo] means no page follows. */
    class PageInfo(val lastTime: Long = 0, val indexInfo: ByteArray = ByteArray(0))

    /** Calls exactly one of [success] or [failure], once. */
    fun queryRuleList(
        request: WwCrmRoom.QueryCRMAntiSpamRuleReq,
        success: (RuleListViewModel.RuleListResult) -> Unit,
        failure: (Exception) -> Unit
    ) {
        CrmRoomService.getService().QueryCRMAntiSpamRule(request) { errorCode, rules, lastTime, lastIndexInfo ->
            if (errorCode != 0) {
                failure(RuntimeException("query anti-spam rules failed: $errorCode"))
                return@QueryCRMAntiSpamRule
            }
            success(RuleListViewModel.RuleListResult(rules.map { RuleDataCell(it) }, PageInfo(lastTime.toLong(), lastIndexInfo)))
        }
    }

    /** Which rule to load: its id and the rule types (bits) it may be of. */
    class RuleInfoQueryParams(val ruleId: Long, val ruleType: Int) {
        companion object INSTANCE {
            fun from(query: AntiSpamRuleQuery): RuleInfoQueryParams = RuleInfoQueryParams(query.ruleId, query.ruleType)
        }
    }

    /** Loads the one rule [params] names: [success] with it, or [failure] when the query fails or finds none. */
    fun queryRuleInfo(params: RuleInfoQueryParams, success: (RuleDataCell) -> Unit, failure: () -> Unit) {
        val request = WwCrmRoom.QueryCRMAntiSpamRuleReq().apply {
            ruleType = params.ruleType
            ids = longArrayOf(params.ruleId)
        }
        queryRuleList(request, { list -> list.result.firstOrNull()?.let(success) ?: failure() }, { failure() })
    }
}
