package com.tencent.qqmail.account.room

/** A token refresh failed in a way only signing in again mends. */
class OAuthTokenErrorReAuth : Exception("oauth token needs re-auth")
