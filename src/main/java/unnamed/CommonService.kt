/*
 * Declares the meeting SDK's common service: setup and teardown, init with a callback, lifecycle
 * and event callbacks, and log upload over a seconds range. It also covers scheme handling, SDK
 * info, crash tests, readiness, token update, and notification and proxy settings.
 */
package unnamed

import android.os.Bundle
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.NotificationConfig

/** The meeting SDK's common service: set-up, token, logs, schemes and process state. */
interface CommonService {
    fun initService()
    fun isInitialized(): Boolean
    fun unInit()
    fun init(initParam: InitParams, callback: InitCallback)
    fun setLifecycleListener(callback: LifecycleCallback?)
    fun setEventCallback(callback: EventCallback?)
    fun uploadLogs(beginTimeSecond: Long, endTimeSecond: Long, callback: CollectLogCallback?)
    fun handleScheme(scheme: String, bundle: Bundle?)
    fun getSdkInfo(): Bundle
    fun crashTest()
    fun crashTestNative()
    fun isReady(): Boolean
    fun updateSdkToken(newSdkToken: String): Int
    fun showLogs()
    fun setNotificationConfig(notificationConfig: NotificationConfig)
    fun setProxyInfo(proxyInfo: String)
}
