/*
 * Wraps the callback-based rule query of AntiSpamRulesListRepo as a suspend function. A caller
 * passes QueryParams together with a PageInfo cursor. queryRuleList merges both into one
 * QueryCRMAntiSpamRuleReq, adds the default admin group id, and suspends until the repo calls back
 * with a page or an error.
 */
package com.tencent.wework.customerservice.spam.main

import androidx.lifecycle.ViewModel
import com.tencent.wework.customerservice.spam.data.AntiSpamRulesListRepo
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import unnamed.CustomerServiceChecker
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 处理规则列表的网络请求和分页
 */
class RuleListViewModel : ViewModel() {

    /**
     * [ruleTypeId] 规则类型，默认为 0
     * [idList] 查询指定的 Rule id
     * [roomID] 查询的群 id
     */
    class QueryParams(
            val ruleTypeId: Int = 0,
            val idList: LongArray? = null,
            val roomID: Long = 0
    ) {
        /** The query for a room named by its remote id. */
        constructor(ruleTypeId: Int, remoteId: Long) : this(ruleTypeId, null, remoteId)
    }

    /**
     * One page of rule cells together with the PageInfo returned for it. queryRuleList reads
     * lastTime and indexInfo from this PageInfo type when it builds a request.
     */
    class RuleListResult(
            val result: List<RuleDataCell>,
            val pageInfo: AntiSpamRulesListRepo.PageInfo
    )

    /**
     * 以挂起函数的形式调用查询规则列表
     *
     * 如果调用失败, 会抛出相应的异常
     */
    @Throws(RuntimeException::class)
    suspend fun queryRuleList(
            params: QueryParams,
            pageInfo: AntiSpamRulesListRepo.PageInfo
    ): RuleListResult = suspendCoroutine { continuation ->
        val request = WwCrmRoom.QueryCRMAntiSpamRuleReq().apply {
            ruleType = params.ruleTypeId
            ids = params.idList
            lastTime = pageInfo.lastTime.toInt()
            lastIndexInfo = pageInfo.indexInfo
            // The group id is not taken from params. It is read from CustomerServiceChecker on
            // every call.
            groupid = CustomerServiceChecker.getDefaultAdminGroupId()
            // Stays 0 unless the caller names a room.
            roomid = params.roomID
        }
        /**
         * A failure is rethrown in the calling coroutine. Each callback may fire at most once,
         * because a second resume on the same continuation throws IllegalStateException.
         */
        AntiSpamRulesListRepo.queryRuleList(request,
            success = { result -> continuation.resume(result) },
            failure = { exception -> continuation.resumeWithException(exception) }
        )
    }
}
