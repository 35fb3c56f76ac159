package com.tencent.qqmail.xmail.datasource.net.exception

/** The xmail CGI answered with an error code. */
class XMailCgiException(errCode: Int, description: String?, message: String?) : XMailException(errCode, description, message)
