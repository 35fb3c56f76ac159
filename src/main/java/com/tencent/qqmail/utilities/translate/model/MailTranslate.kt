package com.tencent.qqmail.utilities.translate.model

/** A mail's subject and text in the language asked for. */
class MailTranslate(val mailId: Long, val language: String?, val subject: String?, val content: String?)
