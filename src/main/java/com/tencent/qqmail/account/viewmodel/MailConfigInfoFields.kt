package com.tencent.qqmail.account.viewmodel

import com.tencent.wework.foundation.model.pb.MailConfig

/*
 * The engine's mail config (MailConfig.MailConfigInfo) read as the servers' settings: the receive
 * server's port and SSL flag, the send (SMTP) server, its port and SSL flag, and the mail domain.
 * The config keeps them as text bytes ("1" = SSL on); a missing or non-numeric port reads as 0.
 */

private fun text(bytes: ByteArray?): String = if (bytes == null) "" else String(bytes, Charsets.UTF_8)

val MailConfig.MailConfigInfo.recvPort: Int
    get() = text(port).toIntOrNull() ?: 0

val MailConfig.MailConfigInfo.recvSsl: Boolean
    get() = text(ssl) == "1"

val MailConfig.MailConfigInfo.sendHost: String
    get() = text(smtpServer)

val MailConfig.MailConfigInfo.sendPort: Int
    get() = text(smtpPort).toIntOrNull() ?: 0

val MailConfig.MailConfigInfo.sendSsl: Boolean
    get() = text(smtpSsl) == "1"

val MailConfig.MailConfigInfo.serverDomain: String
    get() = text(domain)
