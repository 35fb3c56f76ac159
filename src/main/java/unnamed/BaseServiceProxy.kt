package unnamed

import android.os.Bundle
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost

/**
 * A host-side proxy of the meeting service's common calls. The CommonService calls are answered
 * by the proxy's own calls of the same meaning.
 */
interface BaseServiceProxy : CommonService {
    fun initSDK(initParam: InitParams, callback: InitCallback)
    fun isInitializing(): Boolean
    fun refreshSDKToken(newSdkToken: String): Int
    fun getSDKConfig(): Bundle
    fun registerAppLifeCycleCallback(callback: AppLifeCycleCallback?)
    fun requestSDKConfig()
    fun setEventCallback(callback: SDKEventCallback?)
    fun collectLogs(beginTimeSecond: Long, endTimeSecond: Long, callback: CollectLogCallback?)
    fun preLoadTMSDK()

    override fun init(initParam: InitParams, callback: InitCallback) = initSDK(initParam, callback)

    override fun updateSdkToken(newSdkToken: String): Int = refreshSDKToken(newSdkToken)

    override fun getSdkInfo(): Bundle = getSDKConfig()

    override fun uploadLogs(beginTimeSecond: Long, endTimeSecond: Long, callback: CollectLogCallback?) =
        collectLogs(beginTimeSecond, endTimeSecond, callback)

    override fun initService() = preLoadTMSDK()

    override fun isReady(): Boolean = WeMeetServiceHost.isReady

    override fun unInit() {
        WeMeetServiceHost.stopAndUnbindService()
        MeetingState.reset()
    }

    override fun setEventCallback(callback: EventCallback?) = setEventCallback(callback as SDKEventCallback?)

    /** The listener hears onResume when the app comes to the foreground and onStop when it leaves. */
    override fun setLifecycleListener(callback: LifecycleCallback?) {
        if (callback == null) return
        registerAppLifeCycleCallback(object : AppLifeCycleCallback {
            override fun onForeground() = callback.onResume()
            override fun onBackground() = callback.onStop()
        })
    }
}
