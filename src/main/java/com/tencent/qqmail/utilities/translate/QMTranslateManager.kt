package com.tencent.qqmail.utilities.translate

import com.tencent.qqmail.model.mail.QMMailManager
import com.tencent.qqmail.utilities.translate.model.MailTranslate
import com.tencent.qqmail.xmail.datasource.net.model.appinfo.TranslationRsp
import java.net.URLEncoder

/** Translation of mails by the account's mail server (CGI "mail_translate"); a refusal is thrown. */
class QMTranslateManager private constructor() {

    companion object {
        private val INSTANCE = QMTranslateManager()

        @JvmStatic
        fun getInstance(): QMTranslateManager = INSTANCE
    }

    private fun enc(text: String?) = URLEncoder.encode(text ?: "", Charsets.UTF_8)

    /** The text in the member's language. */
    fun translateText(accountId: Int, text: String): TranslationRsp {
        val body = QMMailManager.callCgi(accountId, "mail_translate", "&body=" + enc(text))
        return TranslationRsp().apply { this.body = body.get("body")?.asString }
    }

    /** The mail's subject and text in the language. */
    fun translateMail(
        content: String?, subject: String?, accountId: Int, mailId: Long, language: String?, hasAttach: Boolean, scale: Float
    ): MailTranslate {
        val body = QMMailManager.callCgi(
            accountId, "mail_translate", "&subject=" + enc(subject) + "&body=" + enc(content) + "&lang=" + enc(language)
        )
        return MailTranslate(mailId, language, body.get("subject")?.asString, body.get("body")?.asString)
    }
}
