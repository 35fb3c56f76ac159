package com.tencent.qqmail.account.model

import unnamed.MailOAuthServices

/** A mail address and the OAuth answer (tokens) the sign-in got for it. */
class QQMailAuthData(val mail: String, val auth: MailOAuthServices.OAuthInfo) {
    /** The kind of mailbox the address is (1 and 4: reached by its own protocol, with client_sync its servers). */
    var email_type: Int = 0

    var client_sync: com.tencent.qqmail.account.login.exmail.net.model.ProtocolSyncMail? = null

    /** The address the mail server signs the member in as. */
    var actual_login_alias: String? = null
}
