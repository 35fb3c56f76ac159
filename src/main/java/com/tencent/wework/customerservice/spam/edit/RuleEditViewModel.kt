/*
 * Wraps the callback-based ModifyCRMAntiSpamRule service call in suspend functions that create,
 * modify or delete an anti-spam rule. Each public method sets the operation type and the default
 * admin group id on a request, then passes it to editRuleInternal. The coroutine resumes with a
 * RuleSaveResult on error code 0 and throws IllegalStateException on any other code.
 */
package com.tencent.wework.customerservice.spam.edit

import androidx.lifecycle.ViewModel
import com.tencent.wework.foundation.model.pb.WwCrmRoom.CRMAntiSpamRule
import com.tencent.wework.foundation.model.pb.WwCrmRoom.ModifyCRMAntiSpamRuleReq
import com.tencent.weworklocal.foundation.logic.CrmRoomService
import unnamed.CustomerServiceChecker
import unnamed.RuleSaveResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class RuleEditViewModel : ViewModel() {

    suspend fun createRule(req: ModifyCRMAntiSpamRuleReq): RuleSaveResult {
        return suspendCoroutine { cont ->
            req.operType = OperationType.CREATE.id
            req.groupid = CustomerServiceChecker.getDefaultAdminGroupId()

            editRuleInternal(
                req,
                { cont.resume(it) },
                { cont.resumeWithException(IllegalStateException(it)) }
            )
        }
    }

    suspend fun editRule(req: ModifyCRMAntiSpamRuleReq): RuleSaveResult {
        return suspendCoroutine { cont ->
            req.operType = OperationType.MODIFY.id
            req.groupid = CustomerServiceChecker.getDefaultAdminGroupId()

            editRuleInternal(
                req,
                { cont.resume(it) },
                { cont.resumeWithException(IllegalStateException(it)) }
            )
        }
    }

    suspend fun deleteRule(rule: CRMAntiSpamRule): RuleSaveResult {
        return suspendCoroutine { cont ->
            val data = ModifyCRMAntiSpamRuleReq().also {
                it.operType = OperationType.DELETE.id
                it.id = rule.id
                it.ruleType = rule.type
                it.groupid = CustomerServiceChecker.getDefaultAdminGroupId();
            }

            editRuleInternal(
                data,
                { cont.resume(it) },
                { cont.resumeWithException(IllegalStateException(it)) }
            )
        }
    }

    private fun editRuleInternal(
        data: ModifyCRMAntiSpamRuleReq,
        succeed: (RuleSaveResult) -> Unit,
        failed: (String) -> Unit,
    ) {
        CrmRoomService.getService().ModifyCRMAntiSpamRule(data) { errorCode, resp ->
            if (errorCode != 0) {
                failed(errorCode.toString())
                return@ModifyCRMAntiSpamRule
            }
            // The result pairs the request that was sent with the service's response.
            val result = RuleSaveResult(data, resp)
            succeed(result)
        }
    }

}
