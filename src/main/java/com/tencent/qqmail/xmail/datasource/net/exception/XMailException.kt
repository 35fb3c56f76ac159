package com.tencent.qqmail.xmail.datasource.net.exception

/** A failed xmail call: the server's (or the client's own, negative) error code and its description. */
open class XMailException(
    val errCode: Int,
    val description: String?,
    message: String? = description,
    cause: Throwable? = null
) : Exception(message, cause)
