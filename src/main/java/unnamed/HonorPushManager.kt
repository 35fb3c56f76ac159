/*
 * Sets up Honor push and keeps a flag that records whether the device supports it. autoRegister
 * initializes the client and then checks support. It stores the result, then either requests a
 * Honor token or falls back to the Huawei token path. Any exception is caught and logged, so the
 * caller never sees it.
 */
package unnamed

import com.hihonor.push.sdk.HonorPushClient
import com.tencent.wework.common.utils.WwUtil

object HonorPushManager {
    private const val tag = "HonorPushUtil"

    /**
     * Stays true until autoRegister stores a check result. If init2 or checkSupport throws, the
     * previous value is kept.
     */
    var supported = true

    fun autoRegister() {
        try {
            init2()

            val isHonorSupported = checkSupport()

            AppLogger.logWarn(tag, "isSupport", isHonorSupported)

            // 保存当前设备是否支持
            supported = isHonorSupported

            // 获取token
            if (isHonorSupported) {

                registerPushToken()
            } else {
                AppLogger.logInfo(tag, "current phone is not support honor push!")

                PushHelper.getHuaweiToken()
            }
        } catch (e: Exception) {
            AppLogger.logError(tag, "autoRegister fail", e)
        }
    }

    /**
     * 获取荣耀 Push Token
     */
    fun registerPushToken() {
        AppLogger.logWarn(tag, "registerPushToken")

        // The token is requested asynchronously, and the result arrives through the
        // PushTokenCallback.
        HonorPushClient.getInstance().getPushToken(PushTokenCallback())
    }

    fun deletePushToken2() {
        HonorPushClient.getInstance().deletePushToken(DeletePushTokenCallback())
    }

    fun isSupported(): Boolean {
        return supported
    }

    fun init2() {
        // 初始化Honor Push Client
        HonorPushClient.getInstance().init(WwUtil.APPLICATION_CONTEXT, true)
    }

    fun checkSupport(): Boolean {
        return HonorPushClient.getInstance().checkSupportHonorPush(WwUtil.APPLICATION_CONTEXT)
    }
}
