package com.tencent.qqmail.xmail.datasource.net.exception

/** An xmail account could not be signed in (the client's own negative code says at which step). */
class XMailLoginException(errCode: Int) : XMailException(errCode, "xmail login error $errCode")
