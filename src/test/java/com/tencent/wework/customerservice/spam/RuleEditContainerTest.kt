/*
 * Tests the rule edit page end to end: a freshly rendered page for one of the member's own rules
 * reports its name as unfilled, and text typed into its blocks becomes a create request whose
 * saved rule then shows up in the rule list. newRulePage builds and renders the page and waits
 * until it has child views. block looks up one block by its type so the test can type into it. run
 * drives the suspending create and query calls to completion on the test thread.
 */
package com.tencent.wework.customerservice.spam

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.tencent.wework.customerservice.spam.blocks.RuleBlocks
import com.tencent.wework.customerservice.spam.data.BlockType
import com.tencent.wework.customerservice.spam.data.RuleType
import com.tencent.wework.customerservice.spam.edit.RuleEditContainerView
import com.tencent.wework.customerservice.spam.edit.RuleEditViewModel
import com.tencent.wework.customerservice.spam.data.AntiSpamRulesListRepo
import com.tencent.wework.customerservice.spam.main.RuleListViewModel
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.wework.launch.TestAccounts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AntiSpamRuleMapper
import unnamed.CreateViewProcessorBuilder

/** The rule page's blocks: a rule without a name is refused, a named one is saved with what was typed and listed. */
@RunWith(RobolectricTestRunner::class)
class RuleEditContainerTest {

    /**
     * Runs before each test, so every page, create and query call in this file happens with a
     * signed-in account.
     */
    @Before
    fun signIn() {
        TestAccounts.signIn(1001, 2001)
    }

    /**
     * Dispatchers.Unconfined starts the block at once on the calling thread. Idling the main
     * looper then runs any work it posted. getCompleted throws if the block is still suspended
     * after that, so a call that never finishes fails the test instead of hanging it.
     */
    private fun <T> run(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Unconfined).async { block() }
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("OPT_IN_USAGE")
        return result.getCompleted()
    }

    /**
     * render may add the page's children later through the main looper. So this polls every 10 ms,
     * idling the looper each time, until a child appears or 5000 ms pass. If the time runs out it
     * returns the page as it is, and the assertions that follow fail.
     */
    private fun newRulePage(): RuleEditContainerView {
        val rule = WwCrmRoom.CRMAntiSpamRule().apply { type = RuleType.TYPE_MINE.id }
        val page = RuleEditContainerView(RuntimeEnvironment.getApplication())
        page.processor = CreateViewProcessorBuilder().withRule(AntiSpamRuleMapper.convert(rule)).build()
        page.render()
        val end = System.currentTimeMillis() + 5000
        while (page.childCount == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return page
    }

    /**
     * Takes the first entry in dataList whose blockTypeId matches and casts its block to what the
     * caller asks for. A missing type makes first throw, and a wrong T only fails where the block
     * is used.
     */
    private fun <T> block(page: RuleEditContainerView, type: BlockType): T {
        @Suppress("UNCHECKED_CAST")
        return page.dataList.first { it.blockTypeId == type.blockTypeId }.block as T
    }

    @Test
    fun anEmptyNameIsRefusedAndANamedRuleIsSavedAndListed() {
        val page = newRulePage()
        assertEquals(listOf("Rule name"), page.findUnfilledItems())

        // The name is typed with a space on each side, and the save below expects "No ads", so the
        // spaces are trimmed somewhere on the way to the stored rule.
        block<RuleBlocks.TextBlock>(page, BlockType.RULE_NAME).input.setText(" No ads ")
        // A single comma-separated string is expected to come back as the two keywords "buy" and
        // "cheap", without the space.
        block<RuleBlocks.TextBlock>(page, BlockType.KEYWORDS).input.setText("buy, cheap")
        block<RuleBlocks.ListBlock>(page, BlockType.MSG_TYPE_WEB_URL).updateUrl("https://shop.example")
        assertEquals(emptyList<String>(), page.findUnfilledItems())

        // The request is nullable, and !! fails here if the filled page still produced none.
        val request = page.collectRuleData().request!!
        val saved = run { RuleEditViewModel().createRule(request) }.rule!!
        assertEquals("No ads", saved.name)
        assertEquals(listOf("buy", "cheap"), saved.keywords.toList())
        assertEquals(listOf("https://shop.example"), saved.webWhitelist.toList())

        // Lists the member's own rules from the first page, with default page info. The new rule
        // must be the only one, so the list holds just its name.
        val listed = run { RuleListViewModel().queryRuleList(RuleListViewModel.QueryParams(RuleType.TYPE_MINE.id), AntiSpamRulesListRepo.PageInfo()) }
        assertEquals(listOf("No ads"), listed.result.map { it.getRule().name })
    }
}
