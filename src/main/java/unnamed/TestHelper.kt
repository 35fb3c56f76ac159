/*
 * Gathers build, account and environment details into a text block, copies it to the clipboard,
 * shows a toast and writes a log line, for internal testing. copyTestInfo appends a JSON dump of
 * any object and returns early unless the coverage-test or debug-build check passes. copyDebugInfo
 * copies without that check.
 */
package unnamed

import com.google.gson.Gson
import com.tencent.qqmail.model.mail.QMSettingManager
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.osslog.BaseOssClient

/**
 * 此类为内部测试使用
 */
object TestHelper {

    /**
     * Uses the same check as isTestEnvironment.
     */
    @JvmStatic
    fun isActive(): Boolean = AppEnv.covtest || AppEnv.isDebugBuild()

    /**
     * Java callers see this as a static getter named isDebugMode.
     */
    @JvmStatic
    @get:JvmName("isDebugMode")
    var debugMode = false

    @JvmStatic
    fun copyDebugInfo() {
        val debugInfo = buildTestInfo()
        FeatureFlags.copyToClipboard(debugInfo)
        ToastUtil.showToastResourceWithDuration(StringRes7.copySuccessTip, 0)
        QMLog.log(4, "TestHelper", "copyDebugInfo $debugInfo")
    }

    fun copyTestInfo(detail: Any?) {
        if (!isTestEnvironment()) {
            // 正式上线版本还是默认关闭此功能
            return
        }
        // Gson serialises a null detail as the text null.
        val detailJson = Gson().toJson(detail)
        val debugInfo = buildTestInfo() + '\n' + detailJson
        FeatureFlags.copyToClipboard(debugInfo)
        ToastUtil.showToastResourceWithDuration(StringRes7.copySuccessTip, 0)
        QMLog.log(4, "TestHelper", "copyTestInfo $debugInfo")
    }

    fun buildTestInfo(): String {
        val exmailFreego = QMSettingManager.sharedInstance().exmailFreego
        // defaultAccount may be null, and the safe calls below then print its fields as null.
        val account = AccountManager.sharedInstance().accountList.defaultAccount
        // trimIndent strips the shared leading indentation, so each key:value pair starts its own
        // line.
        return """
            freego:$exmailFreego
            WWDocker:${DockerService.getInstance().currentDockerId}
            h5freego:${QMSettingManager.sharedInstance().h5Freego}
            time:${DateFormatUtil.formatTime(System.currentTimeMillis())}
            pipeline:3.0.8_mailplugin_patch
            buildNum:1
            system:$systemName
            corpid:${AccountManager.sharedInstance().getCorpId()}
            vid:${AccountManager.sharedInstance().getVid(0)}
            accountid:${account?.id}
            email:${account?.emailAddress}
            uin:${account?.uin}
            """.trimIndent()
    }

    private val systemName: String = BaseOssClient.client

    @JvmStatic
    fun isTestEnvironment(): Boolean {
        return AppEnv.covtest || AppEnv.isDebugBuild()
    }

    /**
     * Gives Java callers a static getInstance() that returns the object itself.
     */
    @JvmStatic
    val instance: TestHelper
        get() = this
}
