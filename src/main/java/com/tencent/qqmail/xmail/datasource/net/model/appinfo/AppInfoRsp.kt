package com.tencent.qqmail.xmail.datasource.net.model.appinfo

/** The xmail server's answer to a nickname sync: one entry per address asked about. */
class EmailNicknameSyncRsp {
    private var info: ArrayList<NicknameInfo>? = null

    fun getInfo(): ArrayList<NicknameInfo>? = info

    class NicknameInfo {
        var email: String? = null
        var nickname: String? = null
    }
}

/** The language the xmail server found in a text. */
class CheckLangRsp {
    var lang: String? = null
}

/** A mail's subject and body translated by the xmail server. */
class TranslationRsp {
    var subject: String? = null
    var body: String? = null
}

/** The text the xmail server read from an image. */
class PhotoRecognitionRsp {
    var text: String? = null
}
