package com.tencent.wemeet.tmsdk.data

/** A cookie that the host hands the meeting service for a meeting document's page. */
data class CookieInfo(val key: String, val value: String, val expires: Long, val domain: String, val path: String)
