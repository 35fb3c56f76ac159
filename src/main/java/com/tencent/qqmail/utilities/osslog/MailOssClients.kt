package com.tencent.qqmail.utilities.osslog

import moai.oss.ReportType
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

class XMailOssClient private constructor() : MailOssLog("xmail") {
    companion object {
        @JvmStatic
        val instance = XMailOssClient()
    }
}

class XMailReportOssClient private constructor() : MailOssLog("xmail_report") {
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
