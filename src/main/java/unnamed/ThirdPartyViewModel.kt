package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.enterprise.todo.calendar.views.CalendarBookGroupLayout
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService
import com.tencent.weworklocal.foundation.logic.CalendarService
import stubs.engine.EngineStore

/**
 * The third-party mail accounts whose calendars the calendar list holds (a calendar's thirdCalendarInfo names its
 * account), and per account the calendars it brings.
 */
class ThirdPartyViewModel : ViewModel() {
    val thirdPartyEmails = MutableLiveData<List<CalendarCgi.BindThirdCalendarEmail>>()
    private val emailViewModels = mutableMapOf<String, EmailAccountViewModel>()

    fun getEmailViewModel(email: String): EmailAccountViewModel =
        emailViewModels.getOrPut(email) { EmailAccountViewModel(email) }

    /** The stored mail account of the address; null when none is stored. */
    fun findAccountInfo(email: String): WwCalendarProtocol.CalendarAccountInfo? =
        EngineStore.get().list<WwCalendarProtocol.CalendarAccountInfo>(CalendarProtocolService.TABLE_MAIL_ACCOUNT)
            .firstOrNull { toUtf8String(it.email) == email }

    /** Reads the calendar list: the accounts are listed first, then each account's view model gets its calendars. */
    fun refresh() {
        CalendarService.getService().GetCalendarList({ details ->
            val byEmail = linkedMapOf<String, MutableList<CalendarResult>>()
            details.orEmpty().filter { CalendarApi.isThirdPartyBook(it) && it.thirdCalendarInfo != null }.forEach {
                byEmail.getOrPut(toUtf8String(it.thirdCalendarInfo.emailAccount)) { mutableListOf() }
                    .add(CalendarResult(it, CalendarResult.thirdPartyType))
            }
            thirdPartyEmails.value = byEmail.keys.map { email ->
                CalendarCgi.BindThirdCalendarEmail().apply { emailAccount = email.toByteArray() }
            }
            byEmail.forEach { (email, books) -> getEmailViewModel(email).setBooks(books) }
        }, true)
    }

    /** One account's calendars; loaded once they have been set. */
    inner class EmailAccountViewModel(val email: String) {
        private val books = MutableLiveData<List<CalendarResult>>()

        fun isLoaded(): Boolean = books.value != null

        fun setBooks(list: List<CalendarResult>) {
            books.value = list
        }

        /** Shows the account's calendars again, as the account last listed them. */
        fun rebind(source: CalendarCgi.BindThirdCalendarEmail) {
            if (toUtf8String(source.emailAccount) == email) books.value = books.value
        }

        /** The group shows the account's calendars each time they change, while the owner is active. */
        fun observe(group: CalendarBookGroupLayout, owner: LifecycleOwner) {
            books.observe(owner) { list -> group.setData(email, ArrayList<Any>(list), findAccountInfo(email), true) }
        }
    }
}

/** A calendar account of the phone as a row of the calendar drawer. */
object CalendarUserMapper {
    fun toListItem(user: CalendarUser): CalendarBook = CalendarBook(
        CalendarCgi.CalendarDetail().apply {
            title = (user.name ?: "").toByteArray()
            color = user.color
        },
        CalendarBook.ResultType.systemType(),
        ownerName = user.ownerAccount,
    )
}

/** Draws the eye to a row for a moment: it is tinted, then shows as before. */
object CalendarHighlighter {
    private const val HIGHLIGHT = 0x333E79E3
    private val originals = java.util.WeakHashMap<android.view.View, android.graphics.drawable.Drawable?>()

    fun highlight(view: android.view.View) {
        val before = if (originals.containsKey(view)) originals[view] else view.background
        originals[view] = before
        view.setBackgroundColor(HIGHLIGHT)
        view.postDelayed({
            view.background = before
            originals.remove(view)
        }, 1000)
    }
}
