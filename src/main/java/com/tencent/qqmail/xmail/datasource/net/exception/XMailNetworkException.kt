package com.tencent.qqmail.xmail.datasource.net.exception

/** An xmail request failed on the way (HTTP status or connection), with what was known of it. */
class XMailNetworkException(errCode: Int, description: String?, message: String?, cause: Throwable?) :
    XMailException(errCode, description, message ?: description, cause)
