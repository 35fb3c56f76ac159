package com.tencent.wework.tencent_meeting.api

import android.os.Bundle

/** Who waits for the meeting SDK's info (TencentMeetingApiImpl asks; TMWeWorkBusinessCallbacks hands the answer on). */
object TmSdkInfoManager {
    fun interface Callback {
        /** code 0 with the SDK's info; -1 with none when no meeting runs. */
        fun onResult(code: Int, info: Bundle?)

        fun onSdkInfo(code: Int, info: Bundle?) = onResult(code, info)
    }

    @Volatile
    private var callback: Callback? = null

    @JvmStatic
    fun getCallback(): Callback? = callback

    @JvmStatic
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}

/** The same waiting place under the name the SDK's request handler uses. */
typealias SdkInfoCallbackManager = TmSdkInfoManager
