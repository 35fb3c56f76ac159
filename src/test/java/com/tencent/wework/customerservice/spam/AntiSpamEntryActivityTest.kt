/*
 * Signs in, saves one user, and stores a ban-list setting that holds that user's id. It then opens
 * the anti-spam entry through the customer-service component and follows the blocked-list row to
 * the ban list, which is expected to show exactly that one name.
 */
package com.tencent.wework.customerservice.spam

import android.view.ViewGroup
import android.widget.ListView
import com.tencent.wecomponent.MK
import com.tencent.wework.customerservice.api.ICustomerService
import com.tencent.wework.R
import com.tencent.wework.customerservice.spam.main.entry.AntiSpamEntryActivity
import com.tencent.wework.customerservice.spam.main.entry.BanJoinGroupListActivity
import com.tencent.wework.customerservice.spam.views.CommonEntryView
import com.tencent.wework.foundation.model.pb.WwUser
import com.tencent.wework.launch.TestAccounts
import com.tencent.weworklocal.foundation.model.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.engine.EngineStore

/** The anti-spam entry's blocked-list row opens the list of who may not join the customer groups, by name. */
@RunWith(RobolectricTestRunner::class)
class AntiSpamEntryActivityTest {
    @Test
    fun theBlockedListEntryListsWhoMayNotJoinTheGroups() {
        TestAccounts.signIn(1001, 2001)
        val spammer = WwUser.User()
        spammer.remoteId = 700L
        spammer.name = "Spammy".toByteArray()
        User.save(spammer)
        // The value is the id of the user saved just above, which is how the list can show the
        // name "Spammy".
        EngineStore.get().putSetting("crm.antispam.banList.0", "700")
        val app = RuntimeEnvironment.getApplication()
        MK.service(ICustomerService::class.java).startAntiSpamEntryActivity(app)
        val entry = Robolectric.buildActivity(AntiSpamEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The rows are the direct children of the content root's first child. Each child is cast
        // to CommonEntryView, and the row is chosen by its title string, so the rows' order does
        // not matter.
        val rows = entry.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val blocked = (0 until rows.childCount).map { rows.getChildAt(it) as CommonEntryView }
            .first { it.getTitle() == entry.getString(R.string.anti_spam_entry_black_list_title) }

        blocked.performClick()
        val intent = shadowOf(entry).nextStartedActivity
        assertEquals(BanJoinGroupListActivity::class.java.name, intent.component!!.className)
        val list = Robolectric.buildActivity(BanJoinGroupListActivity::class.java, intent).setup().get()
        val names = list.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Exactly one entry: only the id stored under the ban-list setting shows up.
        assertEquals(1, names.adapter.count)
        assertEquals("Spammy", names.adapter.getItem(0).toString())
    }
}
