/*
 * Walks rule creation from the anti-spam entry opened for rule creation. The mine row starts the
 * creation list for a result, and picking a preset starts the rule page for a result. The saved
 * rule's result is then handed back, so the creation page finishes with RESULT_OK. The
 * RecyclerView is measured and laid out by hand so its rows exist to read, and background loading
 * is awaited by polling the main looper.
 */
package com.tencent.wework.customerservice.spam

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.R
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.customerservice.spam.data.BlockType
import com.tencent.wework.customerservice.spam.blocks.RuleBlocks
import com.tencent.wework.customerservice.spam.edit.RuleEditActivity
import com.tencent.wework.customerservice.spam.edit.RuleEditContainerView
import com.tencent.wework.customerservice.spam.main.entry.AntiSpamEntryActivity
import com.tencent.wework.customerservice.spam.views.CommonEntryView
import com.tencent.wework.launch.TestAccounts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ResIds

/** The anti-spam entry's rule creation lists the presets; a preset opens the rule page with its name, and the saved rule closes the creation page with its result. */
@RunWith(RobolectricTestRunner::class)
class RuleCreationFragmentTest {

    /**
     * Polls for up to 5 seconds, sleeping 10 ms and draining the main looper between checks, so
     * work from other threads can post back. On timeout it returns quietly and leaves the next
     * assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aPresetOpensTheRulePageAndTheSavedRuleEndsTheCreation() {
        TestAccounts.signIn(1001, 2001)
        val app = RuntimeEnvironment.getApplication()
        AntiSpamEntryActivity.start(app, AntiSpamEntryActivity.AntiSpamEntryLaunchType.TYPE_RULE_CREATION, 1)
        val entry = Robolectric.buildActivity(AntiSpamEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rows = entry.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        (0 until rows.childCount).map { rows.getChildAt(it) as CommonEntryView }
            .first { it.getTitle() == entry.getString(R.string.anti_spam_entry_mine_title) }.performClick()

        val creationIntent = shadowOf(entry).nextStartedActivityForResult
        assertEquals(BaseContentActivity::class.java.name, creationIntent.intent.component!!.className)
        val creation = Robolectric.buildActivity(BaseContentActivity::class.java, creationIntent.intent).setup().get()
        val list = creation.findViewById<RecyclerView>(R.id.easy_list_recycler_view)
        // Measuring and laying out in a 1000 by 2000 box makes the list bind its rows. Each row is
        // cast to TextView for the text check.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        val texts = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Create a blank rule", "Start from a preset", "Fraud", "Advertising", "Flooding", "Abuse"), texts)

        // Child 3 is the Advertising preset, fourth in the order asserted above, so this index
        // depends on that order.
        list.getChildAt(3).performClick()
        val editIntent = shadowOf(creation).nextStartedActivityForResult
        val page = Robolectric.buildActivity(RuleEditActivity::class.java, editIntent.intent).setup().get()
        val container = page.findViewById<RuleEditContainerView>(ResIds.rule_edit_container)
        // The rule page fills its blocks only after loading, so the name block is read once any
        // block exists.
        waitFor { container.childCount > 0 }
        // The name block is found by block type, not position; its input shows the preset's name.
        val name = (container.dataList.first { it.blockTypeId == BlockType.RULE_NAME.blockTypeId }.block as RuleBlocks.TextBlock).input
        assertEquals("Advertising", name.text.toString())

        // Clicking top-bar button 128 saves the rule. The wait then lasts until the page finishes.
        page.getTopBar().getButton(128).performClick()
        waitFor { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The page's result is passed to the creation page by hand. After that, the creation page
        // is expected to finish itself with RESULT_OK.
        shadowOf(creation).receiveResult(editIntent.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        assertTrue(creation.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(creation).resultCode)
    }
}
