/*
 * Implements the common SDK calls by turning each into a numbered sync or async call on the
 * ServiceProxy base, while replies for this proxy come back through CommonMessageHandler,
 * registered with SDKMessageCenter. initSDK has to run first: it checks the credentials, gives the
 * callback to the handler, marks MeetingState as initializing and stores the params with the
 * service host before it sends call 1. A sync call that fails with SyncCallException becomes an
 * error code or an empty Bundle instead of propagating. Log collection runs locally and builds a
 * list of log file paths for a time window.
 */
package com.tencent.wemeet.tmsdk.proxy

import android.os.Bundle
import com.tencent.wemeet.sdk.wmp.PlatformExt
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig
import com.tencent.wemeet.tmsdk.impl.ApplicationLifeCycleManager
import com.tencent.wemeet.tmsdk.ipc.ServiceProxy
import com.tencent.wemeet.tmsdk.ipc.SyncCallException
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wemeet.tmsdk.messagecenter.CallHostMessageHandler
import com.tencent.wemeet.tmsdk.messagecenter.CommonMessageHandler
import com.tencent.wemeet.tmsdk.messagecenter.SDKMessageCenter
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import com.tencent.wemeet.tmsdk.util.logger.SdkFileLogger
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import unnamed.AppLifeCycleCallback
import unnamed.BaseServiceProxy
import unnamed.CollectLogCallback
import unnamed.InitCallback
import unnamed.MeetingState
import unnamed.SDKEventCallback

internal class CommonServiceProxy : ServiceProxy(1), BaseServiceProxy {

    /**
     * Receives the init callback, the event callback and each refreshed token from this class, so
     * these setters only forward to it.
     */
    val commonMessageHandler = CommonMessageHandler()

    /**
     * Registration happens on construction, so replies under ids 1 and 1000 are routed only once
     * an instance exists; 1 matches the id passed to ServiceProxy.
     */
    init {
        SDKMessageCenter.registerHandler(1, commonMessageHandler)
        SDKMessageCenter.registerHandler(1000, CallHostMessageHandler)
    }

    override fun initSDK(initParam: InitParams, callback: InitCallback): Unit {
        if (initParam.sdkId.isEmpty() || initParam.sdkToken.isEmpty()) {
            throw IllegalArgumentException("sdkId and sdkToken should not empty")
        }
        // The callback is handed over before call 1 is sent, so it is already in place when a
        // reply comes back.
        commonMessageHandler.setInitCallback(callback)
        SdkFileLogger.initialize()
        MeetingState.setInitializing(true)
        WeMeetServiceHost.setInitParams(initParam)
        callAsyncWithArg(1, initParam)
    }

    override fun isInitialized(): Boolean {
        return MeetingState.isInitialized
    }

    override fun isInitializing(): Boolean {
        return MeetingState.isInitializing
    }

    override fun refreshSDKToken(newSdkToken: String): Int {
        if (newSdkToken.isEmpty()) {
            throw IllegalArgumentException("newSdkToken should not be empty")
        }
        // The sync reply is read as a Number, and a SyncCallException yields its own code instead,
        // so any nonzero value means failure.
        val rst = try {
            (callSyncWithArg(3, newSdkToken) as Number).toInt()
        } catch (e: SyncCallException) {
            SDKLogUtils.logError { "refreshSDKToken failed, code=${e.code}" }
            e.code
        }
        // Only a zero result passes the new token to the handler; on failure the handler is not
        // told.
        if (rst == 0) {
            commonMessageHandler.updateSdkToken(newSdkToken)
        }
        return rst
    }

    override fun setNotificationConfig(notificationConfig: NotificationConfig) {
        callAsyncWithArg(
            7,
            notificationConfig
        )
    }

    override fun handleScheme(scheme: String, dataExt: Bundle?) {
        val realDataExt = dataExt ?: Bundle()
        // Only string, int, long, boolean and double values may be passed on
        dataExt?.let {
            for (key in it.keySet()) {
                val value = it.get(key)
                // A null value also fails this check, and the message then reads null.
                if (value !is String && value !is Int && value !is Long && value !is Boolean && value !is Double) {
                    throw IllegalArgumentException("unsupported value type:${value?.javaClass?.simpleName}")
                }
            }
        }
        callAsyncWithArgs(
            8,
            scheme,
            realDataExt
        )
    }

    override fun getSDKConfig(): Bundle {
        // Any SyncCallException gives an empty Bundle, so a failed call looks the same as an empty
        // config.
        return try {
            callSync(
                9
            ) as Bundle
        } catch (e: SyncCallException) {
            Bundle()
        }
    }

    override fun registerAppLifeCycleCallback(callback: AppLifeCycleCallback?) {
        ApplicationLifeCycleManager.getInstance()?.addCallback(callback)
    }

    override fun requestSDKConfig() {
        // Sends the same code 9 as getSDKConfig, but does not wait for a reply.
        callAsync(9)
    }

    override fun setEventCallback(callback: SDKEventCallback?) {
        commonMessageHandler.setEventCallback(callback)
    }

    override fun collectLogs(beginTimeSecond: Long, endTimeSecond: Long, callback: CollectLogCallback?) {
        // Seconds become milliseconds, e.g. 1700 s gives 1,700,000 ms, the unit collectLogFiles
        // expects.
        val result = collectLogFiles(beginTimeSecond * 1000, endTimeSecond * 1000)
        callback?.onLogFilesCollected(result)
    }

    override fun preLoadTMSDK() {
        SDKLogUtils.logDebug { "preLoadTMSDK" }
        WeMeetServiceHost.postHeartbeat()
    }

    override fun setProxyInfo(proxyInfo: String) {
        callAsyncWithArg(13, proxyInfo)
    }

    override fun crashTest() {
        callAsync(10)
    }

    override fun showLogs() {
        callAsync(5)
    }

    override fun crashTestNative() {
        callAsync(12)
    }

    /**
     * Collects the log files written per hour and per day between the given times (in milliseconds).
     */
    fun collectLogFiles(beginTime: Long, endTime: Long): List<File> {
        val format1 = SimpleDateFormat("yyyyMMddHH", Locale.CHINA)
        val format2 = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val result = ArrayList<File>()
        // The window is widened by one hour at its end throughout; a begin more than an hour past
        // the end yields an empty list.
        if (beginTime > endTime + 3600 * 1000) {
            return result
        }
        val logDir = PlatformExt.getLogDir()
        // These fixed names are added whether or not the files exist.
        commonLogFiles.forEach {
            result.add(File(logDir, it))
        }
        var time = beginTime
        // Steps one hour at a time from beginTime; the extra hour in the bound takes in the hour
        // that holds endTime, e.g. begin 10:30 and end 12:10 give the suffixes for hours 10, 11
        // and 12.
        while (time < endTime + 3600 * 1000) {
            val suffix = format1.format(time)
            logFilePrefixes.forEach {
                // If the plain .log is missing, the path of its .zip is added without checking
                // that the .zip exists.
                var file = File(logDir, "$it$suffix.log")
                if (file.exists()) {
                    result.add(file)
                } else {
                    result.add(File(file.absolutePath + ".zip"))
                }
            }
            tracePrefixes.forEach {
                val file = File(logDir, "$it$suffix.log")
                if (file.exists()) {
                    result.add(file)
                }
            }
            // The .xpl path is added unchecked, and its .bak only if it exists.
            result.add(File(logDir, "xcast_${suffix}.xpl"))
            var xplBak = File(logDir, "xcast_${suffix}.xpl.bak")
            if (xplBak.exists()) {
                result.add(xplBak)
            }
            time += 3600 * 1000
        }
        time = beginTime
        // A second pass steps one day at a time from beginTime, formatted as yyyyMMdd in the
        // default time zone.
        while (time < endTime + 3600 * 1000) {
            val suffix = format2.format(time)
            var imsdkFile = File(logDir, "imsdk_$suffix.xlog")
            if (imsdkFile.exists()) {
                result.add(imsdkFile)
            }
            imsdkFile = File(logDir, "imsdk_C_$suffix.xlog")
            if (imsdkFile.exists()) {
                result.add(imsdkFile)
            }
            time += 24 * 3600 * 1000
            // A step that passes over the end day lands on endTime so that day is still covered.
            if (time > endTime && time < endTime + 24 * 3600 * 1000 && format2.format(endTime) != suffix) {
                time = endTime
            }
        }
        return result
    }

    companion object {
        /**
         * Added for every collection, resolved against the log directory.
         */
        val commonLogFiles = listOf(
            "crash_count.log",
            "tbs_core.log",
            "wmp.log.mmap3",
            "launcher.log.mmap3",
            "transcode.log.mmap3",
            "imsdk.mmap3"
        )
        /**
         * Each prefix is joined with an hourly suffix and falls back to a .zip path.
         */
        val logFilePrefixes = listOf(
            "wmp_",
            "xcast_",
            "quic_"
        )
        /**
         * These hourly files are added only when they exist.
         */
        val tracePrefixes = listOf(
            "trace_main_",
            "trace_wmp.io_",
            "trace_wmp.worker_",
            "trace_wmp.file_",
            "trace_wmp.log_",
            "logcat_"
        )
    }
}
