package unnamed

/*
 * The mail test steps name the mail module's log (com.tencent.qqmail.utilities.log.QMLog: log, logThrowable,
 * logWithThrowable by priority and tag) as Log and MailLog.
 */
typealias Log = com.tencent.qqmail.utilities.log.QMLog
typealias MailLog = com.tencent.qqmail.utilities.log.QMLog
