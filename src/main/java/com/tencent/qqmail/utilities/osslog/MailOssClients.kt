package com.tencent.qqmail.utilities.osslog

import moai.oss.ReportType
import com.tencent.qqmail.xmail.datasource.net.model.info.ReportItem
import unnamed.AccountList
import unnamed.AppConfig3
import unnamed.LogUploadHandler

/**
 * An OSS client of the mail module: its reports are kept as lines of its own log ([name]) until they are
 * uploaded. clearCache and flush write the buffered lines out.
 */
open class MailOssLog(name: String) : BaseOssClient() {
    private val handler = LogUploadHandler(AppConfig3.getInstance().logFilePrefix + "_" + name)

    override fun reportItem(accountId: Int, logId: Int, itemName: String, reportType: ReportType, params: String) {
        handler.writeLine("$accountId|$logId|$itemName|$reportType|$params", false, false)
    }

    override fun reportIdValue(accountId: Int, idKey: Int, subLogId: Int, value: Int) {
        handler.writeLine("$accountId|$idKey|$subLogId|$value", false, false)
    }

    fun clearCache() = handler.flush()

    fun flush() = handler.flush()

    fun scheduleNormalUpload() = handler.flush()

    fun scheduleUpload() = handler.flush()
}

/**
 * The xmail clients keep their rows as "log id,sub id or item name,xmail account,count" lines (the count in column 3) in
 * their logs (beside the other report logs, under names of their own), merge them and send them with the xmail report
 * CGI; a row written to the fallback store is sent at once.
 */
private fun xmailStore(name: String) =
    LogUploadHandler(java.io.File(AppConfig3.getInstance().logFilePrefix).parent + java.io.File.separator + name)

private fun parseRow(logLine: String, named: Boolean): ReportItem? {
    val cols = logLine.split(",")
    if (cols.size < 4) {
        return null
    }
    return ReportItem().apply {
        logid = cols[0].toLongOrNull() ?: return null
        if (named) itemname = cols[1] else sublogid = cols[1].toIntOrNull()
        xmuin = cols[2].toLongOrNull()
        value = cols[3].toIntOrNull() ?: 0
    }
}

/** AccountList is a java.util.ArrayList, whose size() Kotlin reads as a property. */
internal fun AccountList.size(): Int = size

class XMailOssClient private constructor() : XMailBaseOssClient() {
    override val logTag = "XMailOssClient"
    override val funcId = 1
    override val reportColumnIndex = 3
    override val ossStore: LogUploadHandler? = xmailStore("xmail")
    override val fallbackStore: LogUploadHandler? = xmailStore("xmail_instant")

    override fun parseReportItem(logLine: String): ReportItem? = parseRow(logLine, true)

    /** An error report is sent at once; the others wait for the next upload. */
    override fun reportItem(accountId: Int, logId: Int, itemName: String, reportType: ReportType, params: String) {
        writeLog("$logId,$itemName,${resolveAccountId(accountId)},1", false, false, reportType == ReportType.E)
    }

    companion object {
        @JvmStatic
        val instance = XMailOssClient()
    }
}

class XMailReportOssClient private constructor() : XMailBaseOssClient() {
    override val logTag = "XMailReportOssClient"
    override val funcId = 2
    override val reportColumnIndex = 3
    override val ossStore: LogUploadHandler? = xmailStore("xmreport")
    override val fallbackStore: LogUploadHandler? = xmailStore("xmreport_instant")

    override fun parseReportItem(logLine: String): ReportItem? = parseRow(logLine, false)

    override fun reportIdValue(accountId: Int, idKey: Int, subLogId: Int, value: Int) {
        writeLog("$idKey,$subLogId,${resolveAccountId(accountId)},$value", false, false, false)
    }

    companion object {
        @JvmStatic
        val instance = XMailReportOssClient()
    }
}

class QMOssClient private constructor() : MailOssLog("qm") {
    companion object {
        @JvmStatic
        val instance = QMOssClient()
    }
}
