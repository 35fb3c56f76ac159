package unnamed

import androidx.lifecycle.ViewModel
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol
import com.tencent.weworklocal.foundation.logic.CalendarProtocolService
import stubs.engine.EngineStore

/** The calendar setting screen's data: the calendar accounts the member added (mail and CalDAV ones). */
class CalendarSettingViewModel : ViewModel() {
    suspend fun getAccountList(): List<WwCalendarProtocol.CalendarAccountInfo>? =
        EngineStore.get().list(CalendarProtocolService.TABLE_MAIL_ACCOUNT)
}
