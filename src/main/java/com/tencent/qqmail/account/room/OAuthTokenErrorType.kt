package com.tencent.qqmail.account.room

/** The OAuth server's error kinds on a token refresh: sign in again, ask the admin, or unknown. */
enum class OAuthTokenErrorType(val type: String) {
    REAUTH("1"),
    CONTACTADMIN("2"),
    UNKNOWN("3")
}
