package unnamed

import com.tencent.qqmail.utilities.GsonUtil

/** The data of a mail CGI request, sent as JSON. */
open class CgiRequestData {
    fun toJson(): String = GsonUtil.toJson(this)
}
