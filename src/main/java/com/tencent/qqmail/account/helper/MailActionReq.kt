package com.tencent.qqmail.account.helper

import com.google.gson.Gson
import java.net.URLEncoder

/** One mail action reported to the mail manager's CGI: what was done to which mail, and where it went. */
class MailAction {
    var subject: String? = null
    var mail_action: String? = null
    var mail_status: String? = null
    var utc: Int = 0
    var from_folder_name: String? = null
    var to_folder_name: String? = null
    var to_alias: List<String> = emptyList()
    var md5: String? = null

    fun setFromFolderName(name: String?) {
        from_folder_name = name
    }

    fun setToFolderName(name: String?) {
        to_folder_name = name
    }
}

/** The report of an account's (alias) mail actions, as the query of the mail manager's CGI. */
class MailActionReq {
    var alias: String? = null
    var mailActionList: List<MailAction> = emptyList()

    fun toRequest(): String =
        "alias=" + URLEncoder.encode(alias ?: "", "UTF-8") +
            "&mail_action_list=" + URLEncoder.encode(Gson().toJson(mailActionList), "UTF-8")
}
