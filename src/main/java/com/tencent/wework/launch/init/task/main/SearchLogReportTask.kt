/*
 * Runs a resumable, multi-step upload of packaged client logs, started by a command that arrives
 * as an event payload and then driven by a periodic timer. onReceiveLogInfo turns an accepted
 * command into a LogInfo queued under the next key. runTask promotes it to the current key and
 * moves it through packaging, encryption, file upload and info upload, first with the SaaS flag
 * and then with the local flag. LogInfoCache persists each step to SharedPreferences, so a run
 * that stops early resumes at the same step on a later tick. An AtomicBoolean keeps the timer and
 * command-triggered launches from running the steps at the same time.
 */
package com.tencent.wework.launch.init.task.main

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.protobuf.nano.MessageNano
import com.tencent.luggage.util.isNotNull
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.IJsonData
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.Application
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.logic.GlobalScopeForLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import pb.AppReport
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AccountManager
import unnamed.AccountState
import unnamed.AppLogger
import unnamed.ClientCommandSender
import unnamed.ConfigManager
import unnamed.LaunchTask
import unnamed.LogUploadRequest
import unnamed.MessageDelegate
import unnamed.ThreadUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

class SearchLogReportTask(sceneStrategy: Int, processStrategy: Int, threadStrategy: Int) : LaunchTask(sceneStrategy, processStrategy,
    threadStrategy), MessageDelegate {

    /**
     * Resolved again from the current profile on every access rather than cached, so each call
     * reaches the service of whichever profile is current at that moment.
     */
    private val conversationService: ConversationService
        get() = Application.getInstance().GetProfileManager().GetCurrentProfile().serviceManager.GetConversationService()
    private val logInfoCache = LogInfoCache()
    /**
     * A single thread whose only job is to launch runTask coroutines on a fixed schedule; the
     * upload work itself runs in coroutines.
     */
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    /**
     * Set only by runTask and cleared in its finally block, so at most one runTaskSteps pass is
     * active at a time.
     */
    private val isRunning = AtomicBoolean(false)

    /**
     * Steps of the upload state machine, in the order runTaskSteps normally moves through them.
     * The value is stored in the persisted JSON, and Gson writes enum constants by name, so
     * renaming a constant would make saved records unreadable.
     */
    enum class UploadLogStatus {
        kUploadLogPackageZip,

        /**
         * 加密文件
         */
        kUploadLogEncryptLogZipFile,
        kUploadLogFileToSaaS,
        kUploadLogInfoToSaaS,
        kUploadLogFileToLocal,
        kUploadLogInfoToLocal,
        kUploadLogSuccess,
    }

    /**
     * One upload job. It is persisted as JSON after every step, so each field here must survive a
     * Gson round trip. cutOffTime is in seconds, and retryCount counts failed passes toward the
     * limit of 50.
     */
    class LogInfo(
        var uploadLogStatus: UploadLogStatus = UploadLogStatus.kUploadLogPackageZip,
        var logDayCnt: Int = 0,
        var logZipPath: String = "",
        var encryptFilePath: String = "",
        var cutOffTime: Int = 0,
        var originFileSize: Int = 0,
        var fileId: ByteArray = byteArrayOf(),
        var logFileSizeMaxLimit: Int = 0,
        var retryCount: Int = 0,
        var fileAes: ByteArray = byteArrayOf(),
        var aesKeyForLocalServer: ByteArray = byteArrayOf()
    ) : IJsonData {
        /**
         * Content-based over the byte arrays, matching equals, so two records with equal array
         * contents hash the same.
         */
        override fun hashCode(): Int {
            var result = logDayCnt
            result = 31 * result + logZipPath.hashCode()
            result = 31 * result + encryptFilePath.hashCode()
            result = 31 * result + cutOffTime
            result = 31 * result + originFileSize
            result = 31 * result + logFileSizeMaxLimit
            result = 31 * result + retryCount
            result = 31 * result + uploadLogStatus.hashCode()
            result = 31 * result + fileId.contentHashCode()
            result = 31 * result + fileAes.contentHashCode()
            result = 31 * result + aesKeyForLocalServer.contentHashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as LogInfo

            if (logDayCnt != other.logDayCnt) return false
            if (logZipPath != other.logZipPath) return false
            if (encryptFilePath != other.encryptFilePath) return false
            if (cutOffTime != other.cutOffTime) return false
            if (retryCount != other.retryCount) return false
            if (originFileSize != other.originFileSize) return false
            if (logFileSizeMaxLimit != other.logFileSizeMaxLimit) return false
            if (uploadLogStatus != other.uploadLogStatus) return false
            if (!fileId.contentEquals(other.fileId)) return false
            if (!fileAes.contentEquals(other.fileAes)) return false
            if (!aesKeyForLocalServer.contentEquals(other.aesKeyForLocalServer)) return false
            return true
        }

        /**
         * Builds the path from the current profile's directory plus cutOffTime and logDayCnt. For
         * example, cutOffTime 1700000000 and logDayCnt 3 give
         * ".../searchlog/android_log_1700000000_3".
         */
        fun buildLogZipPath(): String {
            return Application.getInstance().GetProfileManager().GetCurrentProfile().path() + File.separator + "searchlog" + File.separator + "android_log_" + cutOffTime + "_" + logDayCnt
        }

        override fun toString(): String {
            return StringBuilder().let {
                it.append("[LogInfo]: ")
                // 不输出密钥内容，只输出长度
                it.append("uploadLogStatus=").append(uploadLogStatus).append(" retryCount=").append(retryCount).append(" logDayCnt=").append(logDayCnt).append(" cutOffTime=").append(cutOffTime).append(" originFileSize=").append(originFileSize).append(" logFileSizeMaxLimit=").append(logFileSizeMaxLimit).append(" aesKeyForLocalServer.size=").append(aesKeyForLocalServer.size).append(" fileId=").append(fileId.toString()).append(" fileAes=").append(fileAes.toString())
                it.append("\n").append(" logZipPath=").append(logZipPath).append("\n").append(" encryptFilePath=").append(encryptFilePath)

                it.toString()
            }

        }

        /**
         * Converts seconds to milliseconds in Long arithmetic. For example, cutOffTime 1700000000
         * becomes 1700000000000 ms, and the record is valid only while now is earlier than that
         * and at least one day is requested.
         */
        fun isValid(): Boolean {
            return logDayCnt > 0 && System.currentTimeMillis() < cutOffTime * 1000L
        }

        fun toJson(): String {
            return Gson().toJson(this)
        }
    }

    /**
     * Write-through cache over the "log_upload_info" preferences file. targets marks keys already
     * read from disk, so each key is loaded from preferences at most once until it is read again
     * after a missing entry.
     */
    class LogInfoCache {
        private val logInfos = linkedMapOf<String, LogInfo?>()
        private val targets = linkedMapOf<String, Boolean>()

        /**
         * Deletes the persisted entry and both files of the given record. apply() writes
         * asynchronously, so the removal may reach disk after this returns.
         */
        fun removeLogInfo(info: LogInfo?, logInfoKey: String) {
            val shareEditor =
                WwUtil.appContext.getSharedPreferences("log_upload_info", Context.MODE_PRIVATE).edit()
            shareEditor.remove(logInfoKey)
            shareEditor.apply()

            if (info != null) {
                FileUtil.deleteFilePath(info.logZipPath)
                FileUtil.deleteFilePath(info.encryptFilePath)
            }
        }

        /**
         * The first call for a key reads and parses the preference. Afterwards the key is marked
         * as loaded, and later calls return only the in-memory value. A parse failure is logged
         * and leaves the memory entry unchanged, which is null for a key never set.
         */
        fun getLogInfo(key: String): LogInfo? {
            if (targets[key] != false) {
                val jsonStr =
                    WwUtil.appContext.getSharedPreferences("log_upload_info", Context.MODE_PRIVATE)
                        .getString(key, null)
                try {
                    if (!jsonStr.isNullOrEmpty()) {
                        logInfos[key] = Gson().fromJson(jsonStr, LogInfo::class.java)
                    }
                } catch (exception: Exception) {
                    AppLogger.logInfo("SearchLogReportTask", "getLogInfo failed, ${exception.message}")
                }
                targets[key] = false
            }
            return logInfos[key]
        }

        /**
         * Used after every state change in runTaskSteps so a restart resumes from the last
         * completed step.
         */
        fun saveLogInfo(logInfoKey: String, logInfo: LogInfo) {
            val shareEditor =
                WwUtil.appContext.getSharedPreferences("log_upload_info", Context.MODE_PRIVATE).edit()
            shareEditor.putString(logInfoKey, logInfo.toJson())
            shareEditor.apply()

            logInfos[logInfoKey] = logInfo
        }

        /**
         * A null value means the job is finished or dropped. That erases its preference entry and
         * deletes the files of the record currently held in memory for the key.
         */
        fun setLogInfo(logInfoKey: String, logInfo: LogInfo?) {
            logInfo ?.let {
                saveLogInfo(logInfoKey, it)
            } ?: run {
                removeLogInfo(logInfos[logInfoKey], logInfoKey)
            }

            logInfos[logInfoKey] = logInfo
        }
    }

    /**
     * Picks the job to work on. An existing current job wins. Otherwise a queued next job is
     * promoted, being saved under the current key before the next key is cleared. If neither
     * exists, the server is queried and the continuation is handed to SearchLogReportCallback
     * together with this task.
     */
    private suspend fun getNextLogInfo(): LogInfo? = suspendCoroutine {
        AppLogger.logWarn("SearchLogReportTask", "getNextLogInfo")
        if (logInfoCache.getLogInfo(CURRENT_LOG_INFO_KEY).isNotNull()) {
            it.resume(logInfoCache.getLogInfo(CURRENT_LOG_INFO_KEY))
        } else if (logInfoCache.getLogInfo(NEXT_LOG_INFO_KEY).isNotNull()) {
            logInfoCache.setLogInfo(CURRENT_LOG_INFO_KEY,logInfoCache.getLogInfo(NEXT_LOG_INFO_KEY) )
            logInfoCache.setLogInfo(NEXT_LOG_INFO_KEY,null )
            it.resume(logInfoCache.getLogInfo(CURRENT_LOG_INFO_KEY) )
        } else {
            AppLogger.logWarn("SearchLogReportTask", "SearchLogReport corpId:${AccountManager.getInstance().corpId} logId: ${conversationService.logId}")
            conversationService.SearchLogReport(AccountManager.getInstance().corpId, SearchLogReportCallback(it,this))
        }
    }

    /**
     * Accepts a command only if it is valid and strictly newer than both stored jobs. For example,
     * with current cutOffTime 1000 and no next job, which compares as 0, an incoming 1200 is
     * queued but an incoming 1000 is dropped.
     */
    fun onReceiveLogInfo(logInfo: AppReport.RetrieveLocalLog) {
        AppLogger.logWarn("SearchLogReportTask", "onReceiveLogInfo RetrieveLocalLog: $logInfo")
        val info = LogInfo(
            logDayCnt = logInfo.logDayCnt,
            cutOffTime = logInfo.cutOffTime.toInt(),
            logFileSizeMaxLimit = logInfo.limitSize
        )
        if (info.isValid().not()) {
            return
        }

        if ((logInfoCache.getLogInfo(CURRENT_LOG_INFO_KEY)?.cutOffTime ?: 0) < info.cutOffTime && (logInfoCache.getLogInfo(
                NEXT_LOG_INFO_KEY
            )?.cutOffTime ?: 0) < info.cutOffTime
        ) {
            SS.reportStat(79506588, "wwlocal_uploadlog_to_saas_command_for_client", 1)

            // Overwrites any older queued job; the current job keeps running untouched.
            logInfoCache.setLogInfo(NEXT_LOG_INFO_KEY, info )
            // The delayed run may find isRunning set and return at once; the queued job is then
            // picked up by a later scheduled tick.
            GlobalScopeForLocal.launch(Dispatchers.Main) {
                delay(8000)
                runTask()
            }
        }
    }

    /**
     * Runs only when all three account checks pass. It sends the first report with the flag set to
     * true and repeats it with false only when that attempt returns a nonzero error code.
     */
    private fun reportClientConfig() {
        if (!AccountState.isLoginInSaas() || !AccountState.isLoginInLocal() || !AccountState.isAccountReady()) {
            return
        }

        val corpId = AccountManager.getInstance().corpId
        val logId = conversationService.logId
        val serverVersion = WwUtil.getServerVersion()
        val appVersion = "${WwUtil.getAppVersionName()}.${WwUtil.getAppVersionBuild()}"
        // Maps the flag to 2 when it is set and to 1 when it is not.
        val appType = if (WwUtil.appTypeFlag) 2 else 1
        val newMsgPush = ConfigManager.getInstance().rcvNewNotice
        // True only when both the user setting and the corp's setting allow showing message
        // detail.
        val newMsgDetail = ConfigManager.getInstance().showMsgDetail && Application.getInstance().GetProfileManager().GetCurrentProfile().corpInfo.isShowAppmsgDetail
        // Maps the notice setting to a code. For example, 600 gives 3 and -2 gives 5, while any
        // value not listed gives 0.
        val newMsgWithPc = when (ConfigManager.getInstance().mobileNotice) {
            -1 -> 1
            300 -> 2
            600 -> 3
            900 -> 4
            -2 -> 5
            else -> 0
        }

        conversationService.ReportClientConfigInfo(true, logId, corpId, serverVersion, appVersion, appType, newMsgPush, newMsgDetail, newMsgWithPc) { errorCode, errMsg ->
            AppLogger.logInfo("SearchLogReportTask", "reportClientConfigInfo isSaaS error_code: $errorCode, errMsg: $errMsg")

            if (errorCode != 0) {
                conversationService.ReportClientConfigInfo(false, logId, corpId, serverVersion, appVersion, appType, newMsgPush, newMsgDetail, newMsgWithPc) { errorCode, errMsg ->
                    AppLogger.logInfo("SearchLogReportTask", "reportClientConfigInfo isLocal error_code: $errorCode, errMsg: $errMsg")
                }
            }
        }
    }

    private fun sendDayCount(logInfo: LogInfo) {
        val request = LogUploadRequest()

        request.dayCount = logInfo.logDayCnt
        // Integer division twice truncates to whole MiB. For example, 5500000 bytes becomes 5371
        // and then 5, and any file under 1 MiB reports "0". The number is sent as decimal text.
        request.value = (logInfo.originFileSize / 1024 / 1024).toString().toByteArray()
        request.key = "wwlocal_uploadlog_to_saas_day_count".toByteArray()
        ClientCommandSender.sendCommand(CMD_ID_UPLOADLOG_TO_SAAS, MessageNano.toByteArray(request))
    }

    /**
     * Acts only on a ByteArray payload with the registered topic. Parsing runs on Main, and a
     * malformed payload is logged and dropped instead of being thrown.
     */
    override fun onTPFEvent(topic: String, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
        (obj as? ByteArray)?.let { bytes ->
            if (topic != "event_topic_mail_plugin_unread_cnt_changed") {
                return
            }

            GlobalScopeForLocal.launch(context = Dispatchers.Main) {
                try {
                    onReceiveLogInfo(AppReport.RetrieveLocalLog.parseFrom(bytes))
                } catch (exception: Exception) {
                    AppLogger.logInfo("SearchLogReportTask", "onReceiveLogInfo parseFrom error: ${exception.message}")
                }
            }
        }
    }

    /**
     * When the flag is false and the local-report switch is off, the step resolves to false at
     * once without calling the service. Otherwise the continuation is resumed by the callbacks.
     */
    private suspend fun uploadLogFile(isSaaS: Boolean, curLogInfo: LogInfo): Boolean = suspendCoroutine {

        if (isSaaS || WwUtil.appService.isReportLocalUserLogEnabled()) {
            var path: String
            // Prefers the encrypted file whenever encryptFilePath has been set, and falls back to
            // the plain zip otherwise.
            if (TextUtils.isEmpty(curLogInfo.encryptFilePath)) {
                path = curLogInfo.logZipPath
            } else {
                path = curLogInfo.encryptFilePath
            }
            AppLogger.logWarn("SearchLogReportTask", "uploadFile path: $path")
            conversationService.UploadLogFile(path, isSaaS, UploadLogFileCallback(isSaaS, it, curLogInfo),UploadLogFileErrorCallback)
        } else {
            AppLogger.logInfo("SearchLogReportTask", "WWKAppLogReport startLocalLogUpload ww308_report_localuser_log is false")
            it.resume(false)
        }
    }

    private suspend fun uploadLogInfo(isSaaS: Boolean, curLogInfo: LogInfo): Boolean = suspendCoroutine {
        conversationService.UploadLogInfo(isSaaS, 1, curLogInfo.originFileSize, curLogInfo.logDayCnt, AccountManager.getInstance().corpId, curLogInfo.fileId, curLogInfo.fileAes, curLogInfo.aesKeyForLocalServer, UploadLogInfoCallback(isSaaS, it))
    }

    /**
     * Runs ZipFileContentBlock on the IO dispatcher; the string it returns is treated as the path
     * of the produced zip.
     */
    private suspend fun getZipFileContent(newZipPath: String): String = withContext(Dispatchers.IO, ZipFileContentBlock(newZipPath))

    /**
     * Returns false when the zip is missing or exceeds logFileSizeMaxLimit. An oversized zip is
     * deleted first, so the retry builds a fresh one.
     */
    private suspend fun packageLogZip(curLogInfo: LogInfo): Boolean {
        val zipFile = File(getZipFileContent(curLogInfo.buildLogZipPath()))

        if (!zipFile.exists()) {
            AppLogger.logInfo("SearchLogReportTask", "startLogUpload package log file exception")
            SS.reportStat(79506588, "wwlocal_uploadlog_to_saas_command_for_client", 4)
            return false
        }
        val fileSize = zipFile.length()
        AppLogger.logInfo("SearchLogReportTask", "startLogUpload package log file size: $fileSize, log file size max limit: ${curLogInfo.logFileSizeMaxLimit}")
        if (fileSize > curLogInfo.logFileSizeMaxLimit) {
            FileUtil.deleteFileQuietly(zipFile)
            return false
        }
        // This conversion keeps the exact value, because the check above has already bounded
        // fileSize by the Int limit.
        curLogInfo.originFileSize = fileSize.toInt()
        curLogInfo.logZipPath = zipFile.path
        sendDayCount(curLogInfo)
        return true
    }

    /**
     * Suspends on the IO dispatcher until EncryptLogZipFileCallback resumes with the result; that
     * callback also receives the record.
     */
    private suspend fun encryptLogZip(curLogInfo: LogInfo): Boolean = withContext(Dispatchers.IO) {
        suspendCoroutine {
            conversationService.EncryptLogZipFile(curLogInfo.logZipPath, EncryptLogZipFileCallback(curLogInfo, it))
        }
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }

    companion object {
        /**
         * Preference keys for the active job and the single queued job; at most one of each
         * exists.
         */
        private const val CURRENT_LOG_INFO_KEY = "currentLogInfoKey"
        private const val NEXT_LOG_INFO_KEY = "nextLogInfoKey"
        private const val CMD_ID_UPLOADLOG_TO_SAAS = 80003000

    }
    /**
     * Overlapping callers, namely the timer and the delayed launch from onReceiveLogInfo, return
     * immediately instead of waiting. The finally block clears the flag even if a step throws.
     */
    internal suspend fun runTask() {
        if (!isRunning.compareAndSet(false, true)) {
            return
        }
        try {
            runTaskSteps()
        } finally {
            isRunning.set(false)
        }
    }

    /**
     * Loops through the steps, saving the record after each successful transition, until the job
     * succeeds, expires, or fails a step. Each failure ends the pass, and the next tick resumes at
     * the saved step.
     */
    private suspend fun runTaskSteps() {
        if (!AccountState.isLoginInSaas() || !AccountState.isLoginInLocal() || !AccountState.isAccountReady()) {
            return
        }

        // A null result means there is no job and the server offered none, so the pass ends.
        var curLogInfo = getNextLogInfo() ?: return
        while (true) {
            AppLogger.logWarn("SearchLogReportTask", "SearchLogReportTask runTask $curLogInfo")

            curLogInfo.let {
                // Drops jobs that have passed their cutoff or failed 50 passes. Clearing the
                // current key also deletes the job's zip and encrypted files.
                if (!it.isValid() || it.retryCount >= 50) {
                    SS.reportStat(79506588, "wwlocal_uploadlog_to_saas_command_for_client", 7)
                    AppLogger.logInfo("SearchLogReportTask", "runTask cut_off_time: ${curLogInfo.cutOffTime}, current_time: ${System.currentTimeMillis()},retry_count: ${curLogInfo.retryCount}")
                    logInfoCache.setLogInfo(CURRENT_LOG_INFO_KEY,null)

                    return
                }

                when (it.uploadLogStatus) {
                    UploadLogStatus.kUploadLogPackageZip -> {
                        if (packageLogZip(it)) {
                            it.uploadLogStatus = UploadLogStatus.kUploadLogEncryptLogZipFile
                        } else {
                            // Failure at this step counts toward the retry limit and persists the
                            // count before stopping.
                            it.retryCount++
                            logInfoCache.saveLogInfo(CURRENT_LOG_INFO_KEY, it)
                            return
                        }
                    }

                    UploadLogStatus.kUploadLogEncryptLogZipFile -> {
                        if (encryptLogZip(it)) {
                            it.uploadLogStatus = UploadLogStatus.kUploadLogFileToSaaS
                        } else {
                            it.retryCount++
                            logInfoCache.saveLogInfo(CURRENT_LOG_INFO_KEY, it)
                            return
                        }
                    }

                    // A SaaS failure does not increase retryCount; it moves straight to the local
                    // path within the same pass.
                    UploadLogStatus.kUploadLogFileToSaaS -> {
                        if (uploadLogFile(true, it)) {
                            it.uploadLogStatus = UploadLogStatus.kUploadLogInfoToSaaS
                        } else {
                            it.uploadLogStatus = UploadLogStatus.kUploadLogFileToLocal
                        }
                    }

                    // A failure here also switches to the local path and uploads the file again
                    // with the local flag.
                    UploadLogStatus.kUploadLogInfoToSaaS -> {
                        if (uploadLogInfo(true, it)) {
                            it.uploadLogStatus = UploadLogStatus.kUploadLogSuccess
                        } else {
                            it.uploadLogStatus = UploadLogStatus.kUploadLogFileToLocal
                        }
                    }

                    UploadLogStatus.kUploadLogFileToLocal -> {
                        if (uploadLogFile(false, it)) {
                            it.uploadLogStatus = UploadLogStatus.kUploadLogInfoToLocal
                        } else {
                            it.retryCount++
                            logInfoCache.saveLogInfo(CURRENT_LOG_INFO_KEY, it)
                            return
                        }
                    }

                    UploadLogStatus.kUploadLogInfoToLocal -> {
                        if (uploadLogInfo(false, it)) {
                            it.uploadLogStatus = UploadLogStatus.kUploadLogSuccess
                        } else {
                            it.retryCount++
                            logInfoCache.saveLogInfo(CURRENT_LOG_INFO_KEY, it)
                            return
                        }
                    }

                    // The job finished; the reported stat distinguishes a first-pass success from
                    // one that needed retries. Clearing the job deletes its files.
                    UploadLogStatus.kUploadLogSuccess -> {
                        if (it.retryCount != 0) {
                            SS.reportStat(79506588, "wwlocal_uploadlog_to_saas_command_for_client", 3)
                        } else {
                            SS.reportStat(79506588, "wwlocal_uploadlog_to_saas_command_for_client", 2)
                        }

                        logInfoCache.setLogInfo(CURRENT_LOG_INFO_KEY,null )
                        return
                    }
                }

                // Persists each transition before the loop continues, so a crash mid-pipeline
                // resumes at the next step instead of repeating finished ones.
                logInfoCache.saveLogInfo(CURRENT_LOG_INFO_KEY, it)
            }
        }
    }

    /**
     * Listener registration and the config report are posted through ThreadUtil.post. The timer
     * fires first after 8 seconds and then every 300000 ms, which is 5 minutes.
     */
    override fun run(application: android.app.Application) {
        AppLogger.logWarn("SearchLogReportTask", "SearchLogReportTask run")
        ThreadUtil.post {
            WwUtil.getSingletonHelper().addListener(this, arrayOf("event_topic_mail_plugin_unread_cnt_changed"))
            reportClientConfig()
        }
        // Each tick only launches a coroutine on Main; the isRunning guard in runTask absorbs
        // ticks that overlap a pass still in progress.
        scheduler.scheduleAtFixedRate({
            GlobalScopeForLocal.launch(context = Dispatchers.Main, block = RunTaskBlock(this@SearchLogReportTask))
        }, 8000L, 300000L, TimeUnit.MILLISECONDS)
    }

    override fun getTaskName(): String {
        return "SearchLogReportTask"
    }

    override fun getTaskId(): Int {
        return 226
    }

    /**
     * Delegates the mode choice to TpfEventDispatcher for this task.
     */
    override fun useNewMode(): Boolean {
        return TpfEventDispatcher.isNewMode(this)
    }
}
