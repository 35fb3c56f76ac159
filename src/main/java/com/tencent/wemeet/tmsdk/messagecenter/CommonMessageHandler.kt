package com.tencent.wemeet.tmsdk.messagecenter

import android.os.Bundle
import com.tencent.wemeet.tmsdk.util.logger.SDKLogUtils
import unnamed.InitCallback
import unnamed.MeetingState
import unnamed.SDKEventCallback

/**
 * Results of the common service (serviceType 1): action 1 is the set-up result, action 2 an event
 * for the host. Errors found on this side are reported to the event callback too.
 */
internal class CommonMessageHandler : unnamed.MessageHandler {
    private var initCallback: InitCallback? = null
    private var eventCallback: SDKEventCallback? = null

    var sdkToken: String? = null
        private set

    fun setInitCallback(callback: InitCallback?) {
        initCallback = callback
    }

    fun setEventCallback(callback: SDKEventCallback?) {
        eventCallback = callback
    }

    fun updateSdkToken(token: String) {
        sdkToken = token
    }

    override fun handleMessage(action: Int, errorCode: Int, msg: String?, result: Bundle?) {
        when (action) {
            1 -> {
                MeetingState.setInitializing(false)
                MeetingState.setInitialized(errorCode == 0)
                initCallback?.onInitialized(errorCode, msg)
            }
            2 -> eventCallback?.onEvent(result?.getInt("event") ?: errorCode, result)
            else -> SDKLogUtils.debug { "common message action=$action errorCode=$errorCode msg=$msg" }
        }
    }

    /** Reports an error found on the host side: logged, then given to the event callback. */
    fun report(level: Int, code: Int, msg: String, extra: Bundle?) {
        SDKLogUtils.warn { "report level=$level code=$code msg=$msg" }
        val params = Bundle(extra ?: Bundle()).apply {
            putInt("level", level)
            putString("msg", msg)
        }
        eventCallback?.onEvent(code, params)
    }
}
