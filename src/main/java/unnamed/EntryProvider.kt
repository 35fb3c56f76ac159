package unnamed

import android.view.View
import com.tencent.wework.customerservice.spam.main.entry.AntiSpamEntryActivity
import com.tencent.wework.customerservice.spam.views.CommonEntryView

/**
 * What the anti-spam entry screen shows: its name, help page and four rows (the company's rules, the
 * member's own, the blocked list and the allowed list), each bound to the screen. A row a provider
 * has no part for stays hidden.
 */
interface EntryProvider {
    fun getTitle(): String = ""

    fun getName(): String = getTitle()

    fun getHelpUrl(): String = ""

    fun getUrl(): String = getHelpUrl()

    fun bindMainEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) = hideEntry(view, activity)

    fun bindEnterpriseEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) = bindMainEntry(view, activity)

    fun bindMineEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) = hideEntry(view, activity)

    fun bindBanListEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) = hideEntry(view, activity)

    fun bindBlackListEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) = bindBanListEntry(view, activity)

    fun bindWhiteListEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) = hideEntry(view, activity)

    fun hideEntry(view: CommonEntryView, activity: AntiSpamEntryActivity) {
        view.visibility = View.GONE
    }
}
