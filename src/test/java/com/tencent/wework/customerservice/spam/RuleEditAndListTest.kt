/*
 * Tests the rule edit and rule list view models directly, with no activity involved. Rules are
 * created, listed by type, and deleted, and an edit of an unknown id is expected to fail. Each
 * suspending call goes through run(), which starts it on the test thread and drains the main
 * looper, so the engine's callbacks resume it before the result is read.
 */
package com.tencent.wework.customerservice.spam

import android.os.Looper
import com.tencent.wework.customerservice.spam.data.AntiSpamRulesListRepo
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.edit.OperationType
import com.tencent.wework.customerservice.spam.edit.RuleEditViewModel
import com.tencent.wework.customerservice.spam.main.RuleListViewModel
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.launch.TestAccounts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Rules made through the edit view model, then listed through the list view model, as the engine keeps them. */
@RunWith(RobolectricTestRunner::class)
class RuleEditAndListTest {

    @Before
    fun signIn() {
        TestAccounts.signIn(1001, 2001)
    }

    /** Runs a suspending call to its end, letting the engine's answers through the main looper. */
    private fun <T> run(block: suspend () -> T): T {
        // Unconfined runs the block on this thread until it first suspends, and idle then delivers
        // the callbacks that resume it. getCompleted throws if the block is still suspended, and
        // rethrows the block's own exception if it failed.
        val result = CoroutineScope(Dispatchers.Unconfined).async { block() }
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    private fun create(vm: RuleEditViewModel, type: RuleType) = run {
        // Only ruleType is set; every other request field keeps its default.
        vm.createRule(WwCrmRoom.ModifyCRMAntiSpamRuleReq().apply { ruleType = type.id })
    }

    @Test
    fun createdRulesAreListedByTypeAndDeletedOnesLeave() {
        val edit = RuleEditViewModel()
        val mine = create(edit, RuleType.TYPE_MINE)
        val corp = create(edit, RuleType.TYPE_ENTERPRISE)
        assertEquals(OperationType.CREATE, mine.operationType)

        val list = RuleListViewModel()
        val all = run { list.queryRuleList(RuleListViewModel.QueryParams(RuleType.TYPE_MINE_AND_ENTERPRISE_AND_BUSINESS_GROUP.id), AntiSpamRulesListRepo.PageInfo()) }
        // In the combined list the enterprise rule comes before the member's rule, the reverse of
        // creation order; isMine tells the two apart.
        assertEquals(listOf(corp.rule!!.id, mine.rule!!.id), all.result.map { it.getRule().id })
        assertEquals(listOf(false, true), all.result.map { it.isMine() })
        assertTrue(all.pageInfo.indexInfo.isEmpty())

        val onlyMine = run { list.queryRuleList(RuleListViewModel.QueryParams(RuleType.TYPE_MINE.id), AntiSpamRulesListRepo.PageInfo()) }
        assertEquals(listOf(mine.rule!!.id), onlyMine.result.map { it.getRule().id })

        val deleted = run { edit.deleteRule(corp.rule!!) }
        assertEquals(OperationType.DELETE, deleted.operationType)
        // With default params, only the member's rule is left after the enterprise rule is
        // deleted.
        val left = run { list.queryRuleList(RuleListViewModel.QueryParams(), AntiSpamRulesListRepo.PageInfo()) }
        assertEquals(listOf(mine.rule!!.id), left.result.map { it.getRule().id })
    }

    @Test
    fun editingAnUnknownRuleFailsWithTheErrorCode() {
        val edit = RuleEditViewModel()
        // The exception is caught inside the block, so run returns it as a value instead of
        // rethrowing it from getCompleted.
        val failure = run {
            try {
                edit.editRule(WwCrmRoom.ModifyCRMAntiSpamRuleReq().apply { id = 424242; ruleType = RuleType.TYPE_MINE.id })
                null
            } catch (e: IllegalStateException) {
                e
            }
        }
        assertTrue(failure != null)
        // The message holds the engine's error code as text, here -1 for the unknown id 424242.
        assertEquals("-1", failure!!.message)
    }
}
