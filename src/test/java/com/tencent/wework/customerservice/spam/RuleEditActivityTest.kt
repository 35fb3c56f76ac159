/*
 * Follows the member's rule list from the anti-spam entry, through rule creation on the rule page,
 * and back to the list. Each step builds the next activity from the intent the previous one
 * recorded, using next() or the for-result intent. Results are handed back by hand with
 * receiveResult. Background work is awaited with waitFor. Saving is tried twice: first with no
 * name, which must be refused with a toast, then with a name, after which a fresh list must show
 * the rule.
 */
package com.tencent.wework.customerservice.spam

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wecomponent.MK
import com.tencent.wework.customerservice.api.ICustomerService
import com.tencent.wework.customerservice.spam.blocks.RuleBlocks
import com.tencent.wework.customerservice.spam.data.BlockType
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.customerservice.spam.edit.RuleEditContainerView
import com.tencent.wework.customerservice.spam.main.entry.AntiSpamEntryActivity
import com.tencent.wework.customerservice.spam.views.CommonEntryView
import com.tencent.wework.customerservice.spam.main.impl.MainRuleListImplActivity
import com.tencent.wework.launch.TestAccounts
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.engine.EngineStore
import unnamed.ResIds
import unnamed.ViewIds

/** The anti-spam entry opens the member's rule list; its creation opens the rule page (titled for the member's customer groups), which refuses a rule without a name and saves a named one, which the list shows when opened again. */
@RunWith(RobolectricTestRunner::class)
class RuleEditActivityTest {

    @Before
    fun signIn() {
        TestAccounts.signIn(1001, 2001)
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_MY_CUSTOMER_STAT, "2")
    }

    /** Lets the page's background work and the main looper run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Builds the activity for the next intent started by from, after checking that it targets T;
     * reified T lets the class be named without passing it. It throws if from started nothing.
     */
    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun aRuleMadeFromTheListIsRefusedWithoutANameThenSavedAndListed() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MK.service(ICustomerService::class.java).launchAntiSpamRuleEntryActivity(host, 1)
        val started = shadowOf(host).nextStartedActivity
        val entry = Robolectric.buildActivity(AntiSpamEntryActivity::class.java, started).setup().get()
        // The mine row is found by its title among the entry's rows. This same view is clicked
        // again at the end to open a fresh list.
        val mine = (0 until (entry.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout).childCount)
            .map { (entry.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout).getChildAt(it) as CommonEntryView }
            .first { it.getTitle() == entry.getString(com.tencent.wework.R.string.anti_spam_entry_mine_title) }
        mine.performClick()
        val list = next<MainRuleListImplActivity>(entry)

        list.findViewById<ConstraintLayout>(ViewIds.view_creation).performClick()
        val editIntent = shadowOf(list).nextStartedActivityForResult
        val page = Robolectric.buildActivity(RuleEditActivity::class.java, editIntent.intent).setup().get()
        // The title is read from top-bar button 2 of the page started by the list's creation view.
        assertEquals("New rule for my customer group", page.getTopBar().getButton(2).text.toString())
        val container = page.findViewById<RuleEditContainerView>(ResIds.rule_edit_container)
        waitFor { container.childCount > 0 }

        // Saving with an empty name block shows a toast and keeps the page open. The wait polls
        // until any toast appears.
        page.getTopBar().getButton(128).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Rule name is not filled in", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)

        (container.dataList.first { it.blockTypeId == BlockType.RULE_NAME.blockTypeId }.block as RuleBlocks.TextBlock).input.setText("No ads")
        page.getTopBar().getButton(128).performClick()
        waitFor { page.isFinishing }
        assertTrue(page.isFinishing)
        val result = shadowOf(page)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        // The page's result is handed to the list by hand, and the list then sets RESULT_OK as its
        // own result.
        shadowOf(list).receiveResult(editIntent.intent, result.resultCode, result.resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)

        // A second click starts a new list, which has to load the saved rule itself.
        mine.performClick()
        val rules = next<MainRuleListImplActivity>(entry).findViewById<RecyclerView>(ViewIds.view_list_rules)
        // Layout is redone on every poll because the rows appear only after loading finishes.
        waitFor {
            rules.measure(0, 0)
            rules.layout(0, 0, 1000, 1000)
            rules.childCount > 0
        }
        assertEquals("No ads *", (rules.getChildAt(0) as TextView).text.toString())
    }
}
