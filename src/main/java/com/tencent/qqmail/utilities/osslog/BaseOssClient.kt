/*
 * Provides a reporter whose four report callbacks do nothing and whose log callback forwards to
 * QMLog. It also exposes, through a companion, a client descriptor string built once plus pauseAll
 * and resumeAll, which fan out to four OSS clients. pauseAll clears or flushes their caches, and
 * resumeAll schedules their uploads. Both do nothing while the OSS feature flag is off.
 */
package com.tencent.qqmail.utilities.osslog

import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.protocolreporter.WecubeOssClient
import kotlin.jvm.JvmStatic
import moai.oss.ReportType
import unnamed.AppInfo
import unnamed.BuildInfo
import unnamed.CorpFeatures
import unnamed.DeviceInfo
import unnamed.FeatureFlags
import unnamed.OssReporter

/**
 * OSS client whose report callbacks do nothing and whose log messages go to [QMLog].
 */
open class BaseOssClient : OssReporter {

    companion object {
        /**
         * Built once when the companion initializes by joining the app name, version name, build
         * number, device description and build tag with "_", "__", "&&" and "##".
         * XMailBaseOssClient sends it, through client, as the system field of each upload request.
         */
        private val clientTag = CorpFeatures.getInstance().appName + "_" +
                CorpFeatures.getInstance().versionName + "__" +
                CorpFeatures.getInstance().buildNumber + "&&" +
                DeviceInfo.getDescription() + "##" +
                BuildInfo.getBuildTag()
        /**
         * Read once and exposed through codeVersion2, which XMailBaseOssClient.parseVersionCode
         * turns into the numeric clientversion of a request.
         */
        private val codeVersion: String = AppInfo.getCodeVersion()

        val codeVersion2: String
            get() = codeVersion

        val client: String
            get() = clientTag

        /**
         * Flushes the cached logs of all OSS clients.
         */
        @JvmStatic
        fun pauseAll() {
            // With OSS disabled, no client is touched, so cached logs stay where they are.
            if (!FeatureFlags.isOssEnabled()) {
                return
            }
            XMailOssClient.instance.clearCache()
            XMailReportOssClient.instance.clearCache()
            QMOssClient.instance.flush()
            WecubeOssClient.flush()
        }

        /**
         * Schedules uploads on all OSS clients.
         */
        @JvmStatic
        fun resumeAll() {
            if (!FeatureFlags.isOssEnabled()) {
                return
            }
            // For the XMail clients this posts normalUploadTask after 1000 ms and cancels any
            // queued instant upload.
            XMailOssClient.instance.scheduleNormalUpload()
            XMailReportOssClient.instance.scheduleNormalUpload()
            QMOssClient.instance.scheduleUpload()
            WecubeOssClient.scheduleUpload()
        }
    }

    override fun reportParams(logId: Int, type: ReportType, params: String, checkSum: String) {
    }

    override fun reportItem(accountId: Int, logId: Int, itemName: String, reportType: ReportType, params: String) {
    }

    /**
     * This is the only callback here with an effect, and subclasses may override the no-op report
     * callbacks.
     */
    override fun log(msg: String?) {
        QMLog.log(5, "BaseOssClient", msg)
    }

    override fun reportStat(statKey: Int, itemName: String, num: Double, type: ReportType, checkSum: String) {
    }

    override fun reportIdValue(accountId: Int, idKey: Int, subLogId: Int, value: Int) {
    }
}
