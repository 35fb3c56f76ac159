package com.tencent.qqmail.account.model

import unnamed.MailOAuthServices

/** A mail address and the OAuth answer (tokens) the sign-in got for it. */
class QQMailAuthData(val mail: String, val auth: MailOAuthServices.OAuthInfo)
