package unnamed

import com.tencent.qqmail.utilities.osslog.wexinosslog.BaseReportData
import stubs.engine.EngineStore

/** Reports about the mail CGIs (retries and their outcome) to the report server (the engine store's table "mail_cgi_report"). */
class CgiReporter private constructor() {

    fun report(data: BaseReportData) {
        val store = EngineStore.get()
        store.put("mail_cgi_report", store.nextId(), data)
    }

    /** The CGI a request address names: its last path segment, without the query ("" when none). */
    fun cgiName(url: String): String = url.substringBefore('?').trimEnd('/').substringAfterLast('/')

    companion object {
        @JvmField
        val instance = CgiReporter()
    }
}
