package com.tencent.qqmail.xmail.datasource.net.model.appconfig

/** Asks the xmail server which kind of mailbox each address is. */
class QueryemailtypeReq {
    var email_infos: ArrayList<EmailInfo>? = null

    class EmailInfo {
        var email: String? = null
    }
}

/** The xmail server's answer: the kind of each address asked about. */
class QueryemailtypeRsp {
    var email_type_infos: ArrayList<EmailTypeInfo>? = null

    class EmailTypeInfo {
        var email: String? = null
        var email_type: Int? = null
    }
}

/** A change of the push settings sent to the xmail server. */
class PushConfigHandle {
    var config: String? = null
}

/** The push settings the xmail server holds after a change. */
class PushconfighandleRsp {
    var config: String? = null
}
