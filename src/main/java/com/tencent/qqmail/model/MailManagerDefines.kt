package com.tencent.qqmail.model

import stubs.engine.EngineStore

/** Where the mail server's CGIs are, and their names. */
object MailManagerDefines {
    /** The mail CGI root: the setting "mail.cgi.host" (the mail server this machine talks to). */
    val HOST_MAIL_CGI: String
        get() = EngineStore.get().getSetting("mail.cgi.host", "http://127.0.0.1:8089/cgi-bin/")

    const val CGI_DEVICEMANAGEMENT = "device_management"

    const val CGI_CALENDAR = "calendar"

    const val CGI_VIEWFILE = "viewfile"

    /** The mail manager's CGI (mail action reports). */
    const val CGI_MGR = "mail_mgr"
}
